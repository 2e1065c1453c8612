/*
 * Carries one Answer result together with a search term, the question name, qType, calledBy and
 * calledByPrioLevel. Gson fills it from JSON, and it crosses component boundaries as a Parcelable.
 * The parcel constructor reads the eight values back in exactly the order writeToParcel writes
 * them, so the two must change together.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerInputInputField implements Parcelable {

    @SerializedName("InputFieldUsed")
    @Expose
    private Boolean inputFieldUsed = Boolean.valueOf(false);

    @SerializedName("Result")
    @Expose
    private Answer result = null;

    @SerializedName("QuestionName")
    @Expose
    private String questionName;

    @SerializedName("SearchTerm")
    @Expose
    private String searchTerm;

    @SerializedName("ButtonID")
    @Expose
    private String buttonID;

    @SerializedName("CalledBy")
    @Expose
    private String calledBy;

    @SerializedName("CalledByPrioLevel")
    @Expose
    private String calledByPrioLevel;
    @SerializedName("Qtype")
    @Expose
    private Integer qType;

    public AnswerInputInputField() {
    }

    public Boolean getInputFieldUsed() {
        return this.inputFieldUsed;
    }

    public void setInputFieldUsed(Boolean inputFieldUsed) {
        this.inputFieldUsed = inputFieldUsed;
    }

    public Answer getResult() {
        return this.result;
    }

    public void setResult(Answer result) {
        this.result = result;
    }

    public String getQuestionName() {
        return this.questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getSearchTerm() {
        return this.searchTerm;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public String getCalledBy() {
        return this.calledBy;
    }

    public void setCalledBy(String calledBy) {
        this.calledBy = calledBy;
    }

    public String getCalledByPrioLevel() {
        return this.calledByPrioLevel;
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
        // writeValue stores the Answer as a Parcelable tagged with its class name, and it writes a
        // null marker when no result is set.
        dest.writeValue(result);
        dest.writeValue(questionName);
        dest.writeValue(searchTerm);
        dest.writeValue(buttonID);
        dest.writeValue(calledBy);
        dest.writeValue(calledByPrioLevel);
        // inputFieldUsed is declared first but written after the strings. The parcel order, not
        // the declaration order, is what the constructor must follow.
        dest.writeValue(inputFieldUsed);
        dest.writeValue(qType);
    }

    protected AnswerInputInputField(Parcel in) {
        result = (Answer) in.readValue(AnswerInputResult.class.getClassLoader());
        questionName = (String) in.readValue(String.class.getClassLoader());
        searchTerm = (String) in.readValue(String.class.getClassLoader());
        buttonID = (String) in.readValue(String.class.getClassLoader());
        calledBy = (String) in.readValue(String.class.getClassLoader());
        calledByPrioLevel = (String) in.readValue(String.class.getClassLoader());
        // Restores whatever value was written, so a null set through setInputFieldUsed survives
        // the round trip as null rather than false.
        inputFieldUsed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        qType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<AnswerInputInputField> CREATOR = new Parcelable.Creator<AnswerInputInputField>() {
        @Override
        public AnswerInputInputField createFromParcel(Parcel in) {
            return new AnswerInputInputField(in);
        }

        @Override
        public AnswerInputInputField[] newArray(int size) {
            return new AnswerInputInputField[size];
        }
    };
}
