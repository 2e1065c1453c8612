/*
 * Holds one submitted answer: a question name, a button id, a list of Answer objects, three caller
 * strings, an integer type and optional attributes. Gson annotations map each field to a
 * capitalised JSON key, such as Result for the answer list. writeToParcel flattens the same fields
 * into an Android Parcel and CREATOR rebuilds them. CREATOR must read the fields back in exactly
 * the order they were written, because a Parcel stores values by position, not by name.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubmitAnswerAdjustArticle implements Parcelable {

    @SerializedName("QuestionName")
    @Expose
    private String questionName;
    @SerializedName("ButtonID")
    @Expose
    private String ButtonID;
    /**
     * Starts as an empty list so that createFromParcel has a list to append into with readList.
     * setAnswers can replace it with another list or with null.
     */
    @SerializedName("Result")
    @Expose
    private ArrayList<Answer> answers = new ArrayList<>();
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

    public ArrayList<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<Answer> answers) {
        this.answers = answers;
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
     * Rebuilds an instance through the no-argument constructor and then fills each private field
     * directly, which this anonymous class can do because it is nested in the class.
     */
    public static final Parcelable.Creator<SubmitAnswerAdjustArticle> CREATOR = new Parcelable.Creator<SubmitAnswerAdjustArticle>() {
        @Override
        public SubmitAnswerAdjustArticle createFromParcel(Parcel source) {
            SubmitAnswerAdjustArticle instance = new SubmitAnswerAdjustArticle();
            instance.questionName = ((String) source.readValue((String.class.getClassLoader())));
            instance.ButtonID = ((String) source.readValue((String.class.getClassLoader())));
            // readList appends to the list made by the field initializer, so that initializer must
            // stay. A list that was written as null comes back here as an empty list, not as null.
            source.readList(instance.answers, ItemlistResult.class.getClassLoader());
            instance.calledBy = ((String) source.readValue((String.class.getClassLoader())));
            instance.calledByQType = ((String) source.readValue((String.class.getClassLoader())));
            instance.calledByPrioLevel = ((String) source.readValue((String.class.getClassLoader())));
            instance.qType = ((Integer) source.readValue((Integer.class.getClassLoader())));
            instance.optionalAttributes = ((OptionalAttributes) source.readValue((OptionalAttributes.class.getClassLoader())));
            return instance;
        }

        @Override
        public SubmitAnswerAdjustArticle[] newArray(int size) {
            return (new SubmitAnswerAdjustArticle[size]);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same order that createFromParcel reads them, so any field added,
     * removed or moved must be changed in both places. writeValue tags each value with its type,
     * which lets null strings and a null qType survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(questionName);
        dest.writeValue(ButtonID);
        dest.writeList(answers);
        dest.writeValue(calledBy);
        dest.writeValue(calledByQType);
        dest.writeValue(calledByPrioLevel);
        dest.writeValue(qType);
        dest.writeValue(optionalAttributes);
    }
}
