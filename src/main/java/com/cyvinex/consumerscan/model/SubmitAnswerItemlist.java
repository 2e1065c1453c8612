/*
 * Holds one submitted answer built around a list of ItemlistResult entries, along with scan,
 * typed-code, search, checkbox and picture fields, the caller strings, an integer type and
 * optional attributes. Gson annotations map each field to a capitalised JSON key. writeToParcel
 * flattens every field into an Android Parcel, and CREATOR rebuilds an instance by reading the
 * fields back in the same order. The two lists go through writeList and readList, while every
 * other field goes through writeValue and readValue, which keep null as null.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SubmitAnswerItemlist implements Parcelable {

    @SerializedName("QuestionName")
    @Expose
    private String questionName;
    @SerializedName("ButtonID")
    @Expose
    private String ButtonID;
    /**
     * Starts as an empty list so that createFromParcel can append the parcelled results into it. A
     * setter call can replace it, including with null.
     */
    @SerializedName("Result")
    @Expose
    private ArrayList<ItemlistResult> mItemlistResult = new ArrayList<>();
    @SerializedName("ScanCode")
    @Expose
    private Integer scanCode;
    @SerializedName("BarcodeType")
    @Expose
    private String barcodeType;
    @SerializedName("TypedCode")
    @Expose
    private String typedCode;
    @SerializedName("SearchTerm")
    @Expose
    private String searchTerm;
    @SerializedName("SearchLevel")
    @Expose
    private String searchLevel;
    @SerializedName("CheckboxId")
    @Expose
    private Integer checkboxId;
    @SerializedName("CheckboxState")
    @Expose
    private String checkboxState;
    /**
     * Unlike the result list, this field has no initializer and stays null until it is set or read
     * from JSON or a Parcel.
     */
    @SerializedName("Pictures")
    @Expose
    private List<String> pictures;
    @SerializedName("CalledBy")
    @Expose
    private String calledBy;
    @SerializedName("CalledByQType")
    @Expose
    private String calledByQType;
    @SerializedName("CalledByPrioLevel")
    @Expose
    private String calledByPrioLevel;
    @SerializedName("Qtype")
    @Expose
    private Integer qType;
    @SerializedName("OptionalAttributes")
    @Expose
    private OptionalAttributes optionalAttributes;

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getButtonID() {
        return ButtonID;
    }

    public void setButtonID(String buttonID) {
        ButtonID = buttonID;
    }

    /**
     * Returns the held list itself, so changes the caller makes to it appear in this object and in
     * any later serialisation.
     */
    public ArrayList<ItemlistResult> getItemlistResult() {
        return mItemlistResult;
    }

    public void setItemlistResult(ArrayList<ItemlistResult> mItemlistResult) {
        this.mItemlistResult = mItemlistResult;
    }

    public Integer getScanCode() {
        return scanCode;
    }

    public void setScanCode(Integer scanCode) {
        this.scanCode = scanCode;
    }

    public String getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(String barcodeType) {
        this.barcodeType = barcodeType;
    }

    public String getTypedCode() {
        return typedCode;
    }

    public void setTypedCode(String typedCode) {
        this.typedCode = typedCode;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public String getSearchLevel() {
        return searchLevel;
    }

    public void setSearchLevel(String searchLevel) {
        this.searchLevel = searchLevel;
    }

    public Integer getCheckboxId() {
        return checkboxId;
    }

    public void setCheckboxId(Integer checkboxId) {
        this.checkboxId = checkboxId;
    }

    public String getCheckboxState() {
        return checkboxState;
    }

    public void setCheckboxState(String checkboxState) {
        this.checkboxState = checkboxState;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public String getCalledBy() {
        return calledBy;
    }

    public void setCalledBy(String calledBy) {
        this.calledBy = calledBy;
    }

    public String getCalledByQType() {
        return calledByQType;
    }

    public void setCalledByQType(String calledByQType) {
        this.calledByQType = calledByQType;
    }

    public String getCalledByPrioLevel() {
        return calledByPrioLevel;
    }

    public void setCalledByPrioLevel(String calledByPrioLevel) {
        this.calledByPrioLevel = calledByPrioLevel;
    }

    public Integer getqType() {
        return qType;
    }

    public void setqType(Integer qType) {
        this.qType = qType;
    }

    public OptionalAttributes getOptionalAttributes() {
        return optionalAttributes;
    }

    public void setOptionalAttributes(OptionalAttributes optionalAttributes) {
        this.optionalAttributes = optionalAttributes;
    }

    /**
     * Builds a fresh instance and assigns its private fields one by one, reading them in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<SubmitAnswerItemlist> CREATOR = new Parcelable.Creator<SubmitAnswerItemlist>() {

        @Override
        public SubmitAnswerItemlist createFromParcel(Parcel source) {
            SubmitAnswerItemlist instance = new SubmitAnswerItemlist();
            instance.questionName = ((String) source.readValue((String.class.getClassLoader())));
            instance.ButtonID = ((String) source.readValue((String.class.getClassLoader())));
            // Appends into the list created by the field initializer. A result list written as
            // null is read back as an empty list.
            source.readList(instance.mItemlistResult, ItemlistResult.class.getClassLoader());
            instance.scanCode = ((Integer) source.readValue((Integer.class.getClassLoader())));
            instance.barcodeType = ((String) source.readValue((String.class.getClassLoader())));
            instance.typedCode = ((String) source.readValue((String.class.getClassLoader())));
            instance.searchTerm = ((String) source.readValue((String.class.getClassLoader())));
            instance.searchLevel = ((String) source.readValue((String.class.getClassLoader())));
            instance.checkboxId = ((Integer) source.readValue((Integer.class.getClassLoader())));
            instance.checkboxState = ((String) source.readValue((String.class.getClassLoader())));
            // readList needs a target list to add the parcelled pictures to
            instance.pictures = new ArrayList<>();
            // If the pictures were written as null, they come back here as an empty list, so null
            // and empty are the same after a round trip.
            source.readList(instance.pictures, String.class.getClassLoader());
            instance.calledBy = ((String) source.readValue((String.class.getClassLoader())));
            instance.calledByQType = ((String) source.readValue((String.class.getClassLoader())));
            instance.calledByPrioLevel = ((String) source.readValue((String.class.getClassLoader())));
            instance.qType = ((Integer) source.readValue((Integer.class.getClassLoader())));
            // The OptionalAttributes class loader is passed so that readValue can resolve a
            // parcelled class of that type.
            instance.optionalAttributes = ((OptionalAttributes) source.readValue((OptionalAttributes.class.getClassLoader())));
            return instance;
        }

        @Override
        public SubmitAnswerItemlist[] newArray(int size) {
            return (new SubmitAnswerItemlist[size]);
        }

    };

    /**
     * Returns 0, which marks the parcelled contents as holding no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the wire format that createFromParcel depends on. Inserting a
     * field in one method but not the other would shift every later read onto the wrong value or
     * type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(questionName);
        dest.writeValue(ButtonID);
        dest.writeList(mItemlistResult);
        dest.writeValue(scanCode);
        dest.writeValue(barcodeType);
        dest.writeValue(typedCode);
        dest.writeValue(searchTerm);
        dest.writeValue(searchLevel);
        dest.writeValue(checkboxId);
        dest.writeValue(checkboxState);
        // writeList writes the list size and then each string through writeValue. A null list is
        // written as a length marker with no elements.
        dest.writeList(pictures);
        dest.writeValue(calledBy);
        dest.writeValue(calledByQType);
        dest.writeValue(calledByPrioLevel);
        dest.writeValue(qType);
        // writeValue accepts this object only if its runtime type is one Parcel can write, such as
        // a Parcelable or Serializable. Otherwise it throws, and null is written as a null tag.
        dest.writeValue(optionalAttributes);
    }

}
