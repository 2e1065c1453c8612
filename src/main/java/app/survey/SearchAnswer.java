/*
 * Holds a single search answer as Gson maps it from JSON. It has a button id, two CalledBy
 * strings, an input-field flag, one result, a question name, a search term, a question type and a
 * PersistQuestions list. Eight fields are parceled with writeValue and persistQuestions with
 * writeList, and the Parcel constructor reads them back in that exact order. There are no setters.
 * buttonId, questionName and searchTerm also have no getters, so they leave the object only
 * through Gson or a Parcel.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchAnswer implements Parcelable {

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
    private Boolean inputFieldUsed = false;
    @SerializedName("Result")
    @Expose
    private Answer result = null;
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

    protected SearchAnswer(Parcel in) {
        this.buttonId = (String) in.readValue(String.class.getClassLoader());
        this.calledBy = (String) in.readValue(String.class.getClassLoader());
        this.calledByPrioLevel = (String) in.readValue(String.class.getClassLoader());
        this.inputFieldUsed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // readValue restores the result from the type tag that writeValue recorded, so a null
        // result comes back as null.
        result = (Answer) in.readValue(AnswerOption.class.getClassLoader());
        this.questionName = (String) in.readValue(String.class.getClassLoader());
        this.searchTerm = (String) in.readValue(String.class.getClassLoader());
        this.qtype = (Integer) in.readValue(Integer.class.getClassLoader());
        // The last value read. It is null if a null list was written, and otherwise a fresh list.
        this.persistQuestions = in.readArrayList(String.class.getClassLoader());
    }

    public static final Creator<SearchAnswer> CREATOR = new Creator<SearchAnswer>() {
        @Override
        public SearchAnswer createFromParcel(Parcel in) {
            return new SearchAnswer(in);
        }

        @Override
        public SearchAnswer[] newArray(int size) {
            return new SearchAnswer[size];
        }
    };

    public String getCalledBy() {
        return calledBy;
    }

    public String getCalledByPrioLevel() {
        return calledByPrioLevel;
    }

    public Boolean getInputFieldUsed() {
        return inputFieldUsed;
    }

    public List<String> getPersistQuestions() {
        return persistQuestions;
    }

    public SearchAnswer() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Answer getResult() {
        return result;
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
        dest.writeValue(result);
        dest.writeValue(questionName);
        dest.writeValue(searchTerm);
        dest.writeValue(qtype);
        // persistQuestions uses writeList and must stay last to match the final readArrayList in
        // the Parcel constructor.
        dest.writeList(this.persistQuestions);
    }
}
