/*
 * Holds a question response as Gson reads it from JSON: scalar fields, a Result list and a
 * PersistQuestions list. It is parceled for passing between Android components. The four scalars
 * go through writeValue and the two lists through writeList, and the Parcel constructor reads them
 * back in that same order. calledByPrioLevel is declared as a String here, while the same JSON key
 * maps to an Integer in QuestionProgress.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionResponse implements Parcelable {

    @SerializedName("CalledBy")
    @Expose
    private String calledBy;
    @SerializedName("CalledByPrioLevel")
    @Expose
    private String calledByPrioLevel;
    @SerializedName("Result")
    @Expose
    private ArrayList<AnswerResult> result = null;
    @SerializedName("QuestionName")
    @Expose
    private String questionName;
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

    public ArrayList<AnswerResult> getResult() {
        return result;
    }

    protected QuestionResponse(Parcel in) {
        this.calledBy = (String) in.readValue(String.class.getClassLoader());
        this.calledByPrioLevel = (String) in.readValue(String.class.getClassLoader());
        this.questionName = (String) in.readValue(String.class.getClassLoader());
        this.qtype = (Integer) in.readValue(Integer.class.getClassLoader());
        this.persistQuestions = in.readArrayList(String.class.getClassLoader());
        // readArrayList gives null when a null list was written and a new list otherwise. The
        // AnswerResult loader is passed so the list elements can be rebuilt.
        this.result = in.readArrayList(AnswerResult.class.getClassLoader());
    }

    public static final Creator<QuestionResponse> CREATOR = new Creator<QuestionResponse>() {
        @Override
        public QuestionResponse createFromParcel(Parcel in) {
            return new QuestionResponse(in);
        }

        @Override
        public QuestionResponse[] newArray(int size) {
            return new QuestionResponse[size];
        }
    };

    public QuestionResponse() {
        // Empty public no args constructor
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
        dest.writeValue(calledBy);
        dest.writeValue(calledByPrioLevel);
        dest.writeValue(questionName);
        dest.writeValue(qtype);
        // The lists are written after the scalars. The constructor reads persistQuestions before
        // result, matching this order.
        dest.writeList(this.persistQuestions);
        dest.writeList(result);
    }
}
