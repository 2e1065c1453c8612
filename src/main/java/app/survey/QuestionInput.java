/*
 * Holds the answer-input settings of a page as parsed from JSON: the button, the calling question
 * and its priority level, the input-field flag, the question name, Qtype and the PersistQuestions
 * strings. As a Parcelable, its Parcel constructor consumes the seven values in the same sequence
 * that writeToParcel produces them. CREATOR only forwards to that constructor, so changing the
 * order on one side alone misassigns every later field.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionInput implements Parcelable{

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

    protected QuestionInput(Parcel in) {
        buttonId = (String) in.readValue(String.class.getClassLoader());
        calledBy = (String) in.readValue(String.class.getClassLoader());
        calledByPrioLevel = (String) in.readValue(String.class.getClassLoader());
        inputFieldUsed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        questionName = (String) in.readValue(String.class.getClassLoader());
        qType = (Integer) in.readValue(Integer.class.getClassLoader());
        // readList adds to whatever list it is given, so an empty one is made first; a null list
        // that was written is read back as empty, not null.
        persistQuestions = new ArrayList<>();
        in.readList(persistQuestions, String.class.getClassLoader());
    }

    /**
     * Gson uses this no-argument constructor and then sets each field present in the JSON, leaving
     * the rest null.
     */
    public QuestionInput() {

    }

    public static final Creator<QuestionInput> CREATOR = new Creator<QuestionInput>() {
        @Override
        public QuestionInput createFromParcel(Parcel in) {
            return new QuestionInput(in);
        }

        @Override
        public QuestionInput[] newArray(int size) {
            return new QuestionInput[size];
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
