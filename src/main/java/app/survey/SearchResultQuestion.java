/*
 * Holds a search question's answer with a list of results, parsed by Gson from JSON and parceled
 * in the same field order by writeToParcel and the Parcel constructor. Both lists, result and
 * persistQuestions, go through writeList and readArrayList. The other seven fields go through
 * writeValue and readValue, so nulls in any of them survive a round trip. Getters exist only for
 * the CalledBy strings, the results, the PersistQuestions list and the question type.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchResultQuestion implements Parcelable {
    @SerializedName("ButtonID")
    @Expose
    private String buttonId;
    @SerializedName("CalledBy")
    @Expose
    private String calledBy;
    @SerializedName("CalledByPrioLevel")
    @Expose
    private String calledByPrioLevel;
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
    @SerializedName("Qtype")
    @Expose
    private Integer qtype;
    @SerializedName("PersistQuestions")
    @Expose
    private List<String> persistQuestions;

    public String getCalledBy() {
        return calledBy;
    }

    public String getCalledByPrioLevel() {
        return calledByPrioLevel;
    }

    public List<String> getPersistQuestions() {
        return persistQuestions;
    }

    public ArrayList<Answer> getResult() {
        return result;
    }

    protected SearchResultQuestion(Parcel in) {
        this.buttonId = (String) in.readValue(String.class.getClassLoader());
        this.calledBy = (String) in.readValue(String.class.getClassLoader());
        this.calledByPrioLevel = (String) in.readValue(String.class.getClassLoader());
        this.inputFieldUsed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Answer's class loader is passed so the list elements can be rebuilt. A list written as
        // null reads back as null.
        this.result = in.readArrayList(Answer.class.getClassLoader());
        this.questionName = (String) in.readValue(String.class.getClassLoader());
        this.searchTerm = (String) in.readValue(String.class.getClassLoader());
        this.qtype = (Integer) in.readValue(Integer.class.getClassLoader());
        this.persistQuestions = in.readArrayList(String.class.getClassLoader());
    }

    public static final Creator<SearchResultQuestion> CREATOR = new Creator<SearchResultQuestion>() {
        @Override
        public SearchResultQuestion createFromParcel(Parcel in) {
            return new SearchResultQuestion(in);
        }

        @Override
        public SearchResultQuestion[] newArray(int size) {
            return new SearchResultQuestion[size];
        }
    };

    public SearchResultQuestion() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getQtype() {
        return qtype;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(buttonId);
        dest.writeValue(calledBy);
        dest.writeValue(calledByPrioLevel);
        dest.writeValue(inputFieldUsed);
        // Here result is written with writeList in fifth position, matching the readArrayList in
        // the Parcel constructor.
        dest.writeList(this.result);
        dest.writeValue(questionName);
        dest.writeValue(searchTerm);
        dest.writeValue(qtype);
        dest.writeList(this.persistQuestions);
    }
}
