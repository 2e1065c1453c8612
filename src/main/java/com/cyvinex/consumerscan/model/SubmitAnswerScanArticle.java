/*
 * Holds one submitted scan answer: a question name, a button id, the scanned code as a string, one
 * Answer, a barcode type, three caller strings, an integer type and optional attributes. Gson
 * annotations map each field to a capitalised JSON key. writeToParcel flattens every field into an
 * Android Parcel with writeValue, and CREATOR reads the fields back with readValue in the same
 * order. The nested Answer is therefore written as a single tagged value rather than as a list.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitAnswerScanArticle implements Parcelable {


    @SerializedName("QuestionName")
    @Expose
    private String questionName;
    @SerializedName("ButtonID")
    @Expose
    private String buttonID;
    @SerializedName("ScanCode")
    @Expose
    private String scanCode;
    /**
     * Holds one Answer rather than a list, so it is parcelled with writeValue. That works only if
     * Answer is a type Parcel can write, such as a Parcelable or Serializable.
     */
    @SerializedName("Result")
    @Expose
    private Answer result;
    @SerializedName("BarcodeType")
    @Expose
    private String barcodeType;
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
        return buttonID;
    }

    public void setButtonID(String buttonId) {
        this.buttonID = buttonId;
    }

    public String getScanCode() {
        return scanCode;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    public String getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(String barcodeType) {
        this.barcodeType = barcodeType;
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

    public Answer getResult() {
        return result;
    }

    public void setResult(Answer result) {
        this.result = result;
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
     * Rebuilds an instance through the no-argument constructor and then assigns each private field
     * from the Parcel, in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<SubmitAnswerScanArticle> CREATOR = new Parcelable.Creator<SubmitAnswerScanArticle>() {
        @Override
        public SubmitAnswerScanArticle createFromParcel(Parcel source) {
            SubmitAnswerScanArticle instance = new SubmitAnswerScanArticle();
            instance.questionName = ((String) source.readValue((String.class.getClassLoader())));
            instance.buttonID = ((String) source.readValue((String.class.getClassLoader())));
            instance.scanCode = ((String) source.readValue((String.class.getClassLoader())));
            // Passing the Answer class loader lets readValue resolve the parcelled Answer class. A
            // null written for result comes back as null.
            instance.result = ((Answer) source.readValue((Answer.class.getClassLoader())));
            instance.barcodeType = ((String) source.readValue((String.class.getClassLoader())));
            instance.calledBy = ((String) source.readValue((String.class.getClassLoader())));
            instance.calledByQType = ((String) source.readValue((String.class.getClassLoader())));
            instance.calledByPrioLevel = ((String) source.readValue((String.class.getClassLoader())));
            instance.qType = ((Integer) source.readValue((Integer.class.getClassLoader())));
            instance.optionalAttributes = ((OptionalAttributes) source.readValue((OptionalAttributes.class.getClassLoader())));
            return instance;
        }

        @Override
        public SubmitAnswerScanArticle[] newArray(int size) {
            return (new SubmitAnswerScanArticle[size]);
        }
    };

    /**
     * Returns 0, which flags the contents as holding no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * These writes define the Parcel layout that createFromParcel reads by position. For example,
     * result is the fourth value, so a reordering or a new field has to be mirrored there, or
     * later reads pick up the wrong values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(questionName);
        dest.writeValue(buttonID);
        dest.writeValue(scanCode);
        dest.writeValue(result);
        dest.writeValue(barcodeType);
        dest.writeValue(calledBy);
        dest.writeValue(calledByQType);
        dest.writeValue(calledByPrioLevel);
        dest.writeValue(qType);
        dest.writeValue(optionalAttributes);
    }
}
