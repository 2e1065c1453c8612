/*
 * Holds the JSON-mapped description of which question comes next, with boxed flags and names that
 * Gson fills from keys such as "Qtype" and "CalledBy", and carries them between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor, reached through CREATOR, walk the six
 * fields in one fixed sequence that differs from their declaration order. Any field that is added
 * or moved has to be changed in both places at once. All fields are boxed, so a key missing from
 * the JSON stays null, and writeValue/readValue carry that null through the parcel intact.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NextQuestionData implements Parcelable {

    /**
     * Boxed Boolean, so callers must tell an absent key (null) from false before unboxing, or they
     * get a NullPointerException.
     */
    @SerializedName("SilentQuestion")
    @Expose
    private Boolean silentQuestion;

    @SerializedName("Qtype")
    @Expose
    private Integer qType;

    @SerializedName("QuestionListLastDoneQName")
    @Expose
    private String questionListLastDoneQName;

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
     * Reads values back in exactly the order writeToParcel writes them, questionName first and
     * qType last. A mismatch would either throw ClassCastException or silently swap two String
     * fields.
     */
    protected NextQuestionData(Parcel in) {
        this.questionName = (String) in.readValue(String.class.getClassLoader());
        this.calledBy = (String) in.readValue(String.class.getClassLoader());
        this.calledByPrioLevel = (String) in.readValue(String.class.getClassLoader());
        this.silentQuestion = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.questionListLastDoneQName = (String) in.readValue(String.class.getClassLoader());
        this.qType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Gson uses this constructor before setting fields by reflection, and callers use it before
     * filling fields through the setters.
     */
    public NextQuestionData() {
    }

    public Integer getqType() {
        return qType;
    }

    public void setqType(Integer qType) {
        this.qType = qType;
    }

    public void setSilentQuestion(Boolean silentQuestion) {
        this.silentQuestion = silentQuestion;
    }

    public Boolean getSilentQuestion() {
        return silentQuestion;
    }

    public String getQuestionListLastDoneQName() {
        return questionListLastDoneQName;
    }

    public void setQuestionListLastDoneQName(String questionListLastDoneQName) {
        this.questionListLastDoneQName = questionListLastDoneQName;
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


    /**
     * Each writeValue prefixes a type tag, which lets readValue restore nulls and the boxed types
     * without extra presence flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(questionName);
        dest.writeValue(calledBy);
        dest.writeValue(calledByPrioLevel);
        dest.writeValue(silentQuestion);
        dest.writeValue(questionListLastDoneQName);
        dest.writeValue(qType);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NextQuestionData> CREATOR = new Parcelable.Creator<NextQuestionData>() {
        @Override
        public NextQuestionData createFromParcel(Parcel source) {
            return new NextQuestionData(source);
        }

        @Override
        public NextQuestionData[] newArray(int size) {
            return new NextQuestionData[size];
        }
    };
}
