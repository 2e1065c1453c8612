/*
 * Carries four optional JSON attributes of a question response and moves them through Android
 * parcels. Gson fills the fields from the keys named in @SerializedName. writeToParcel and the
 * Parcel constructor, used by CREATOR, handle the fields in declaration order: calledBy,
 * calledByPrioLevel, qtype, questionListLastDoneQName. Here the priority level is an Integer, so a
 * non-numeric value under "CalledByPrioLevel" makes Gson parsing fail.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OptionalAttributes  implements Parcelable{

    @SerializedName("CalledBy")
    @Expose
    private String calledBy;
    /**
     * Integer rather than int, so an absent key stays null, and unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("CalledByPrioLevel")
    @Expose
    private Integer calledByPrioLevel;
    @SerializedName("Qtype")
    @Expose
    private Integer qtype;
    @SerializedName("QuestionListLastDoneQName")
    @Expose
    private String questionListLastDoneQName;

    public OptionalAttributes() {
    }

    /**
     * Read order must mirror writeToParcel. calledByPrioLevel and qtype are both Integer, so
     * swapping their order would go unnoticed rather than throw.
     */
    protected OptionalAttributes(Parcel in) {
        calledBy = (String) in.readValue(String.class.getClassLoader());
        calledByPrioLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        qtype = (Integer) in.readValue(Integer.class.getClassLoader());
        questionListLastDoneQName = (String) in.readValue(String.class.getClassLoader());
    }

    public String getCalledBy() {
        return calledBy;
    }

    public void setCalledBy(String calledBy) {
        this.calledBy = calledBy;
    }

    public Integer getCalledByPrioLevel() {
        return calledByPrioLevel;
    }

    public void setCalledByPrioLevel(Integer calledByPrioLevel) {
        this.calledByPrioLevel = calledByPrioLevel;
    }

    public Integer getQtype() {
        return qtype;
    }

    public void setQtype(Integer qtype) {
        this.qtype = qtype;
    }

    public String getQuestionListLastDoneQName() {
        return questionListLastDoneQName;
    }

    public void setQuestionListLastDoneQName(String questionListLastDoneQName) {
        this.questionListLastDoneQName = questionListLastDoneQName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(calledBy);
        dest.writeValue(calledByPrioLevel);
        dest.writeValue(qtype);
        dest.writeValue(questionListLastDoneQName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OptionalAttributes> CREATOR = new Parcelable.Creator<OptionalAttributes>() {
        @Override
        public OptionalAttributes createFromParcel(Parcel source) {
            return new OptionalAttributes(source);
        }

        @Override
        public OptionalAttributes[] newArray(int size) {
            return new OptionalAttributes[size];
        }
    };
}
