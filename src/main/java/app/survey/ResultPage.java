/*
 * Collects the outcome of one page: question name, pressed button, a list of Answer entries, the
 * calling question with its Qtype and priority level, the page's own Qtype, progress data and the
 * PersistQuestions strings. Callers fill it through the setters, and its fields map to the shown
 * JSON keys. It can also cross Android component boundaries as a Parcelable. writeToParcel and the
 * CREATOR go through the nine fields in the same order, so a new field must be added at the same
 * spot on both sides.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.cyvinex.consumerscan.model.ItemlistResult;

import java.util.ArrayList;
import java.util.List;

public class ResultPage
        implements Parcelable {

    @SerializedName("QuestionName")
    @Expose
    private String questionName;
    @SerializedName("ButtonID")
    @Expose
    private String buttonId;
    /**
     * Starts empty so readList in the CREATOR can append into it; setResult replaces this list
     * object instead of copying entries into it.
     */
    @SerializedName("Result")
    @Expose
    private ArrayList<Answer> result = new ArrayList<>();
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
    private QuestionProgress optionalAttributes;
    @SerializedName("PersistQuestions")
    @Expose
    private List<String> persistQuestions;
    public final static Parcelable.Creator<ResultPage> CREATOR = new Creator<ResultPage>() {


        @SuppressWarnings({
                "unchecked"
        })
        public ResultPage createFromParcel(Parcel in) {
            ResultPage instance = new ResultPage();
            instance.questionName = ((String) in.readValue((String.class.getClassLoader())));
            instance.buttonId = ((String) in.readValue((String.class.getClassLoader())));
            in.readList(instance.result, (ItemlistResult.class.getClassLoader()));
            instance.calledBy = ((String) in.readValue((String.class.getClassLoader())));
            instance.calledByQType = ((String) in.readValue((String.class.getClassLoader())));
            instance.calledByPrioLevel = ((String) in.readValue((String.class.getClassLoader())));
            instance.qType = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.optionalAttributes = ((QuestionProgress) in.readValue((QuestionProgress.class.getClassLoader())));
            // persistQuestions has no initializer, so a new list is created before readList
            // appends the stored entries.
            instance.persistQuestions = new ArrayList<>();
            in.readList(instance.persistQuestions, (String.class.getClassLoader()));
            return instance;
        }


        public ResultPage[] newArray(int size) {
            return (new ResultPage[size]);
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Leaves every field except result null until the setters below fill in what the caller needs.
     */
    public ResultPage() {
    }

    public void setResult(ArrayList<Answer> result) {
        this.result = result;
    }

    public void setButtonId(String buttonId) {
        this.buttonId = buttonId;
    }

    public void setCalledBy(String calledBy) {
        this.calledBy = calledBy;
    }

    public void setCalledByPrioLevel(String calledByPrioLevel) {
        this.calledByPrioLevel = calledByPrioLevel;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show up in this
     * page.
     */
    public void setPersistQuestions(List<String> persistQuestions) {
        this.persistQuestions = persistQuestions;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public void setQType(Integer qType) {
        this.qType = qType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(questionName);
        dest.writeValue(buttonId);
        dest.writeList(result);
        dest.writeValue(calledBy);
        dest.writeValue(calledByQType);
        dest.writeValue(calledByPrioLevel);
        dest.writeValue(qType);
        dest.writeValue(optionalAttributes);
        dest.writeList(persistQuestions);
    }

}
