/*
 * Carries the question name, calledBy, calledByPrioLevel and qType for one question, with no
 * answer, search term, buttonID or input flag. Gson fills it from JSON through the no-args
 * constructor, and it is passed between components as a Parcelable.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerInputSummary implements Parcelable {

    @SerializedName("QuestionName")
    @Expose
    private String questionName;
    @SerializedName("CalledBy")
    @Expose
    private String calledBy;
    @SerializedName("CalledByPrioLevel")
    @Expose
    private String calledByPrioLevel;
    /**
     * A boxed Integer, so it is null when the JSON omits Qtype, and unboxing it into an int then
     * throws NullPointerException.
     */
    @SerializedName("Qtype")
    @Expose
    private Integer qType;

    public AnswerInputSummary() {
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
        // The four values are written in declaration order, and the parcel constructor reads them
        // in that same order, so the two lists must stay aligned.
        dest.writeValue(questionName);
        dest.writeValue(calledBy);
        dest.writeValue(calledByPrioLevel);
        dest.writeValue(qType);
    }

    protected AnswerInputSummary(Parcel in) {
        questionName = (String) in.readValue(String.class.getClassLoader());
        calledBy = (String) in.readValue(String.class.getClassLoader());
        calledByPrioLevel = (String) in.readValue(String.class.getClassLoader());
        qType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<AnswerInputSummary> CREATOR = new Parcelable.Creator<AnswerInputSummary>() {
        @Override
        public AnswerInputSummary createFromParcel(Parcel in) {
            return new AnswerInputSummary(in);
        }

        @Override
        public AnswerInputSummary[] newArray(int size) {
            return new AnswerInputSummary[size];
        }
    };
}
