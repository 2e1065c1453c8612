/*
 * Records a checkbox answer in ten values: the question and checkbox, the result value, the
 * button, the calling question's name, type and priority level, Qtype, optional progress data and
 * a list of question names to keep. Instances are filled through the setters, mapped to JSON by
 * Gson using the SerializedName keys, and copied between components as a Parcelable. The protected
 * parcel constructor must read the values in the same order that writeToParcel writes them.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckboxResult implements Parcelable {

    @Expose
    @SerializedName("QuestionName")
    private String questionName = null;
    /**
     * CheckboxID is a String here under an upper-case key. QuestionResult stores an Integer under
     * the key CheckboxId. Gson matches keys by exact case, so the two classes map to different
     * JSON properties.
     */
    @Expose
    @SerializedName("CheckboxID")
    private String checkboxId = null;
    @Expose
    @SerializedName("ResultValue")
    private String resultValue = null;
    @Expose
    @SerializedName("ButtonID")
    private String buttonId = null;
    @Expose
    @SerializedName("CalledBy")
    private String calledBy = null;
    @Expose
    @SerializedName("CalledByQType")
    private String calledByQType = null;
    @Expose
    @SerializedName("CalledByPrioLevel")
    private String calledByPrioLevel = null;
    @Expose
    @SerializedName("Qtype")
    private Integer qtype = null;
    @Expose
    @SerializedName("OptionalAttributes")
    private QuestionProgress optionalAttributes = null;
    @SerializedName("PersistQuestions")
    @Expose
    private List<String> persistQuestions = null;

    /**
     * Leaves all fields null. Anything not set before writeToParcel is written as null and read
     * back as null.
     */
    public CheckboxResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in write order: seven strings from questionName through calledByPrioLevel, then qtype,
     * optionalAttributes and the kept question names.
     */
    protected CheckboxResult(Parcel in) {
        this.questionName = (String) in.readValue(String.class.getClassLoader());
        this.checkboxId = (String) in.readValue(String.class.getClassLoader());
        this.resultValue = (String) in.readValue(String.class.getClassLoader());
        this.buttonId = (String) in.readValue(String.class.getClassLoader());
        this.calledBy = (String) in.readValue(String.class.getClassLoader());
        this.calledByQType = (String) in.readValue(String.class.getClassLoader());
        this.calledByPrioLevel = (String) in.readValue(String.class.getClassLoader());
        this.qtype = (Integer) in.readValue(Integer.class.getClassLoader());
        this.optionalAttributes = (QuestionProgress) in.readValue(QuestionProgress.class.getClassLoader());
        // readArrayList returns a new list, so no list has to exist before this call.
        this.persistQuestions = in.readArrayList(java.lang.String.class.getClassLoader());
    }

    public static final Parcelable.Creator<CheckboxResult> CREATOR = new Parcelable.Creator<CheckboxResult>() {
        @Override
        public CheckboxResult createFromParcel(Parcel in) {
            return new CheckboxResult(in);
        }

        @Override
        public CheckboxResult[] newArray(int size) {
            return new CheckboxResult[size];
        }
    };

    public void setButtonId(String buttonId) {
        this.buttonId = buttonId;
    }

    public void setCalledBy(String calledBy) {
        this.calledBy = calledBy;
    }

    public void setCalledByPrioLevel(String calledByPrioLevel) {
        this.calledByPrioLevel = calledByPrioLevel;
    }

    public void setCheckboxId(String checkboxId) {
        this.checkboxId = checkboxId;
    }

    public void setOptionalAttributes(QuestionProgress optionalAttributes) {
        this.optionalAttributes = optionalAttributes;
    }

    public void setPersistQuestions(List<String> persistQuestions) {
        this.persistQuestions = persistQuestions;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public void setResultValue(String resultValue) {
        this.resultValue = resultValue;
    }

    public void setQtype(Integer qtype) {
        this.qtype = qtype;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(questionName);
        dest.writeValue(checkboxId);
        dest.writeValue(resultValue);
        dest.writeValue(buttonId);
        dest.writeValue(calledBy);
        dest.writeValue(calledByQType);
        dest.writeValue(calledByPrioLevel);
        dest.writeValue(qtype);
        dest.writeValue(optionalAttributes);
        // Last write, matching the last read in the parcel constructor; a new field belongs at the
        // same position in both methods.
        dest.writeList(persistQuestions);
    }
}
