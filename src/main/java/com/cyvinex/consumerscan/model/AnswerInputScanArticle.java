/*
 * Carries the question name, buttonID, calledBy, calledByPrioLevel, an input flag and qType for
 * one question, with no answer payload of its own. Gson fills it from JSON through the no-args
 * constructor. It passes between components as a Parcelable whose constructor reads the six values
 * in exactly the order writeToParcel writes them.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerInputScanArticle implements Parcelable {

    @SerializedName("QuestionName")
    @Expose
    private String questionName;
    /**
     * No getter or setter touches this field; Gson sets it from ButtonID, and the parcel round
     * trip preserves it.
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
    /**
     * Has no default, so it is null when the JSON omits InputFieldUsed, and it stays null across a
     * parcel round trip.
     */
    @SerializedName("InputFieldUsed")
    @Expose
    private Boolean inputFieldUsed;
    @SerializedName("Qtype")
    @Expose
    private Integer qType;

   public AnswerInputScanArticle() {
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
        // This order must match the parcel constructor value for value, because readValue carries
        // no field names. A String read where an Integer cast is expected would throw
        // ClassCastException.
        dest.writeValue(questionName);
        dest.writeValue(buttonID);
        dest.writeValue(calledBy);
        dest.writeValue(calledByPrioLevel);
        dest.writeValue(inputFieldUsed);
        dest.writeValue(qType);
    }

    protected AnswerInputScanArticle(Parcel in) {
        questionName = (String) in.readValue(String.class.getClassLoader());
        buttonID = (String) in.readValue(String.class.getClassLoader());
        calledBy = (String) in.readValue(String.class.getClassLoader());
        calledByPrioLevel = (String) in.readValue(String.class.getClassLoader());
        inputFieldUsed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        qType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<AnswerInputScanArticle> CREATOR = new Parcelable.Creator<AnswerInputScanArticle>() {
        @Override
        public AnswerInputScanArticle createFromParcel(Parcel in) {
            return new AnswerInputScanArticle(in);
        }

        @Override
        public AnswerInputScanArticle[] newArray(int size) {
            return new AnswerInputScanArticle[size];
        }
    };
}
