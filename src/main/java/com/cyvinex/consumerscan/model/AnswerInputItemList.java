/*
 * Carries a list of Answer results together with the question name, search term, qType, calledBy
 * and calledByPrioLevel. Gson fills it from JSON through the no-args constructor. It crosses
 * component boundaries as a Parcelable, and its parcel constructor reads values in the same order
 * that writeToParcel writes them.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AnswerInputItemList implements Parcelable {

    @SerializedName("InputFieldUsed")
    @Expose
    private Boolean inputFieldUsed;
    @SerializedName("Result")
    @Expose
    private ArrayList<Answer> result = null;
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

    /**
     * No args constructor for use in serialization
     */
    public AnswerInputItemList() {
    }


    public ArrayList<Answer> getResult() {
        // Returns the live list, not a copy, so changes the caller makes affect this object and
        // whatever is parcelled later.
        return result;
    }

    public void setResult(ArrayList<Answer> result) {
        this.result = result;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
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
        // writeList writes the list size and then each Answer through writeValue, so every element
        // travels as a Parcelable tagged with its class.
        dest.writeList(result);
        dest.writeValue(questionName);
        dest.writeValue(searchTerm);
        dest.writeValue(buttonID);
        dest.writeValue(calledBy);
        dest.writeValue(calledByPrioLevel);
        dest.writeValue(inputFieldUsed);
        dest.writeValue(qType);
    }

    protected AnswerInputItemList(Parcel in) {
        // readList appends into an existing list, so a fresh empty list must be created first. The
        // Answer class loader lets each element be rebuilt through Answer.CREATOR.
        result = new ArrayList<Answer>();
        in.readList(result, Answer.class.getClassLoader());
        questionName = (String) in.readValue(String.class.getClassLoader());
        searchTerm = (String) in.readValue(String.class.getClassLoader());
        buttonID = (String) in.readValue(String.class.getClassLoader());
        calledBy = (String) in.readValue(String.class.getClassLoader());
        calledByPrioLevel = (String) in.readValue(String.class.getClassLoader());
        inputFieldUsed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        qType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<AnswerInputItemList> CREATOR = new Parcelable.Creator<AnswerInputItemList>() {
        @Override
        public AnswerInputItemList createFromParcel(Parcel parcel) {
            return new AnswerInputItemList(parcel);
        }

        @Override
        public AnswerInputItemList[] newArray(int size) {
            return new AnswerInputItemList[size];
        }
    };
}
