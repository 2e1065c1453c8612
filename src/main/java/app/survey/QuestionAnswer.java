/*
 * Carries the context of an answered question, parsed from JSON: the pressed button, the calling
 * question and its priority level, whether an input field was used, the question name, its Qtype
 * and a list of strings under PersistQuestions. The Parcel constructor reads the seven fields in
 * exactly the order writeToParcel writes them. CREATOR simply delegates to that constructor, so
 * both orders must stay matched.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswer implements Parcelable{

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
    @SerializedName("QuestionName")
    @Expose
    private String questionName;
    @SerializedName("Qtype")
    @Expose
    private Integer qType;
    @SerializedName("PersistQuestions")
    @Expose
    private List<String> persistQuestions;

    protected QuestionAnswer(Parcel in) {
        buttonId = (String) in.readValue(String.class.getClassLoader());
        calledBy = (String) in.readValue(String.class.getClassLoader());
        calledByPrioLevel = (String) in.readValue(String.class.getClassLoader());
        inputFieldUsed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        questionName = (String) in.readValue(String.class.getClassLoader());
        qType = (Integer) in.readValue(Integer.class.getClassLoader());
        // A fresh list is created because readList appends into its target; a list written as null
        // comes back as this empty list rather than null.
        persistQuestions = new ArrayList<>();
        in.readList(persistQuestions, String.class.getClassLoader());
    }

    /**
     * Gson builds instances through this constructor, so fields stay null until filled from the
     * JSON keys.
     */
    public QuestionAnswer() {

    }

    public static final Creator<QuestionAnswer> CREATOR = new Creator<QuestionAnswer>() {
        @Override
        public QuestionAnswer createFromParcel(Parcel in) {
            return new QuestionAnswer(in);
        }

        @Override
        public QuestionAnswer[] newArray(int size) {
            return new QuestionAnswer[size];
        }
    };

    public String getCalledBy() {
        return calledBy;
    }

    public String getCalledByPrioLevel() {
        return calledByPrioLevel;
    }

    public List<String> getPersistQuestions() {
        return persistQuestions;
    }

    public Integer getQtype() {
        return qType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(buttonId);
        dest.writeValue(calledBy);
        dest.writeValue(calledByPrioLevel);
        dest.writeValue(inputFieldUsed);
        dest.writeValue(questionName);
        dest.writeValue(qType);
        dest.writeList(persistQuestions);
    }
}
