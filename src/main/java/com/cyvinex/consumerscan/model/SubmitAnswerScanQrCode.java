/*
 * Holds one submitted QR code scan answer with the same fields as the other scan answer: a
 * question name, a button id, a string scan code, one Answer, a barcode type, three caller
 * strings, an integer type and optional attributes. Gson annotations map each field to a
 * capitalised JSON key. writeToParcel writes every field to an Android Parcel with writeValue, and
 * CREATOR restores them with readValue in identical order. A null field stays null across the
 * round trip because each value carries a type tag.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitAnswerScanQrCode implements Parcelable {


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
     * A single Answer that is parcelled with writeValue, so its runtime type must be one Parcel
     * can handle, such as a Parcelable or Serializable. Otherwise writing throws.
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
     * Starts from a new, empty instance and sets the private fields directly, reading them in the
     * sequence that writeToParcel produces.
     */
    public static final Parcelable.Creator<SubmitAnswerScanQrCode> CREATOR = new Creator<SubmitAnswerScanQrCode>() {
        @Override
        public SubmitAnswerScanQrCode createFromParcel(Parcel source) {
            SubmitAnswerScanQrCode instance = new SubmitAnswerScanQrCode();
            instance.questionName = ((String) source.readValue((String.class.getClassLoader())));
            instance.buttonID = ((String) source.readValue((String.class.getClassLoader())));
            instance.scanCode = ((String) source.readValue((String.class.getClassLoader())));
            // readValue uses the Answer class loader to load the parcelled Answer class. It
            // returns null when null was written.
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
        public SubmitAnswerScanQrCode[] newArray(int size) {
            return (new SubmitAnswerScanQrCode[size]);
        }
    };

    /**
     * Returns 0, meaning nothing in the parcelled contents is flagged as a file descriptor or
     * other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence is the contract with createFromParcel. With ten values, moving
     * barcodeType ahead of result in only one method would make the reader cast an Answer to
     * String and fail.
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
        // As with result, writeValue throws if this object's runtime type is not one Parcel
        // supports, and null is written as a null tag.
        dest.writeValue(optionalAttributes);
    }
}
