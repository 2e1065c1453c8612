/*
 * Holds the same six values as AnswerInputScanArticle (the question name, buttonID, calledBy,
 * calledByPrioLevel, an input flag and qType) with no answer payload. Gson fills it from JSON
 * through the no-args constructor. It moves between components as a Parcelable, and its protected
 * constructor reads the values back in the exact sequence that writeToParcel writes them.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerInputScanQrCode implements Parcelable {

    @SerializedName("QuestionName")
    @Expose
    private String questionName;
    /**
     * Only Gson, from ButtonID, and the parcel round trip set this field, since the class has no
     * accessor for it.
     */
    @SerializedName("ButtonID")
    @Expose
    private String buttonID;
    @SerializedName("CalledBy")
    @Expose
    private String calledBy;
    @SerializedName("CalledByPrioLevel")
    @Expose
    private String calledByPrioLevel;
    @SerializedName("InputFieldUsed")
    @Expose
    private Boolean inputFieldUsed;
    /**
     * A boxed Integer, so it is null when the JSON omits Qtype; unboxing getqType into an int then
     * throws NullPointerException.
     */
    @SerializedName("Qtype")
    @Expose
    private Integer qType;

    public AnswerInputScanQrCode() {
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getCalledBy() {
        return calledBy;
    }

    public void setCalledBy(String calledBy) {
        this.calledBy = calledBy;
    }

    public String getCalledByPrioLevel() {
        return calledByPrioLevel;
    }

    public void setCalledByPrioLevel(String calledByPrioLevel) {
        this.calledByPrioLevel = calledByPrioLevel;
    }

    public Boolean getInputFieldUsed() {
        return inputFieldUsed;
    }

    public void setInputFieldUsed(Boolean inputFieldUsed) {
        this.inputFieldUsed = inputFieldUsed;
    }

    public Integer getqType() {
        return qType;
    }

    public void setqType(Integer qType) {
        this.qType = qType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence aligned with the parcel constructor: readValue returns values purely
        // by position, so a moved line shifts every later field.
        dest.writeValue(questionName);
        dest.writeValue(buttonID);
        dest.writeValue(calledBy);
        dest.writeValue(calledByPrioLevel);
        dest.writeValue(inputFieldUsed);
        dest.writeValue(qType);
    }

    protected AnswerInputScanQrCode(Parcel in) {
        questionName = (String) in.readValue(String.class.getClassLoader());
        buttonID = (String) in.readValue(String.class.getClassLoader());
        calledBy = (String) in.readValue(String.class.getClassLoader());
        calledByPrioLevel = (String) in.readValue(String.class.getClassLoader());
        inputFieldUsed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        qType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<AnswerInputScanQrCode> CREATOR = new Parcelable.Creator<AnswerInputScanQrCode>() {
        @Override
        public AnswerInputScanQrCode createFromParcel(Parcel in) {
            return new AnswerInputScanQrCode(in);
        }

        @Override
        public AnswerInputScanQrCode[] newArray(int size) {
            return new AnswerInputScanQrCode[size];
        }
    };
}
