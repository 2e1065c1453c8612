/*
 * Models one question as Gson parses it: the button and caller that trigger it, whether an input
 * field is used, its result items, its name, a search term, a numeric type and a list of question
 * names to persist. The object is moved across an Android Parcel by the Parcel constructor and
 * writeToParcel, which must keep the same field order. The two lists go through writeList and
 * readList; every other field goes through writeValue and readValue.
 */
package app.questions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Question implements Parcelable {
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
    /**
     * This stays null until Gson or setResults assigns it. After unparceling it is always a
     * non-null list, because the constructor creates one before reading.
     */
    @SerializedName("Result")
    @Expose
    private ArrayList<ResultItem> results = null;
    @SerializedName("QuestionName")
    @Expose
    private String questionName;
    @SerializedName("SearchTerm")
    @Expose
    private String searchTerm;
    /**
     * Boxed, so an absent Qtype key stays null. It is parceled with writeValue like the string
     * fields.
     */
    @SerializedName("Qtype")
    @Expose
    private Integer questionType;
    /**
     * There is no initializer, so JSON without a PersistQuestions key leaves this null until
     * setPersistQuestions is called.
     */
    @SerializedName("PersistQuestions")
    @Expose
    private List<String> persistQuestions;

    public List<String> getPersistQuestions() {                return persistQuestions; }
    public void setPersistQuestions(List<String> persistQuestions) { this.persistQuestions = persistQuestions; }
    public String getButtonId() { return buttonId; }
    public void setButtonId(String buttonId) { this.buttonId = buttonId; }
    public String getCalledBy() { return calledBy; }
    public void setCalledBy(String calledBy) { this.calledBy = calledBy; }
    public String getCalledByPrioLevel() { return calledByPrioLevel; }
    public void setCalledByPrioLevel(String calledByPrioLevel) { this.calledByPrioLevel = calledByPrioLevel; }
    public Boolean getInputFieldUsed() { return inputFieldUsed; }
    public void setInputFieldUsed(Boolean inputFieldUsed) { this.inputFieldUsed = inputFieldUsed; }
    public ArrayList<ResultItem> getResults() { return results; }
    public void setResults(ArrayList<ResultItem> results) { this.results = results; }
    public String getQuestionName() { return questionName; }
    public void setQuestionName(String questionName) { this.questionName = questionName; }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    protected Question(Parcel in) {
        // Read in the same order as writeToParcel writes
        buttonId = (String)in.readValue(String.class.getClassLoader());
        calledBy = (String)in.readValue(String.class.getClassLoader());
        calledByPrioLevel = (String)in.readValue(String.class.getClassLoader());
        inputFieldUsed = (Boolean)in.readValue(Boolean.class.getClassLoader());
        // A fresh list is created first because readList appends into the list it is given;
        // persistQuestions below is handled the same way.
        results = new ArrayList<>();
        // Passing ResultItem's class loader lets readList rebuild the elements as ResultItem
        // objects.
        in.readList(results, ResultItem.class.getClassLoader());
        questionName = (String)in.readValue(String.class.getClassLoader());
        searchTerm = (String)in.readValue(String.class.getClassLoader());
        questionType = (Integer)in.readValue(Integer.class.getClassLoader());
        persistQuestions = new ArrayList<>();
        in.readList(persistQuestions, String.class.getClassLoader());
    }

    /**
     * Kept for Gson and for callers that fill the object through setters, since declaring the
     * Parcel constructor removes the implicit no-argument constructor.
     */
    public Question() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order must match the constructor exactly: four values, the results list, three values,
     * then the persist list.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(buttonId);
        dest.writeValue(calledBy);
        dest.writeValue(calledByPrioLevel);
        dest.writeValue(inputFieldUsed);
        dest.writeList(results);
        dest.writeValue(questionName);
        dest.writeValue(searchTerm);
        dest.writeValue(questionType);
        dest.writeList(persistQuestions);
    }
}
