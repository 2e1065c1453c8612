/*
 * Carries the same eleven fields as BarcodeQuestion under the same JSON keys: question and button,
 * scan code and barcode type, the calling question's name, type and priority level, Qtype,
 * optional attributes, one Answer result and the question names to keep. Callers set values
 * through setters, Gson maps them to JSON, and the Parcelable members copy them between Android
 * components. writeToParcel and the parcel constructor pair values by position, so both list the
 * fields in the same order and must change together.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchQuestion implements Parcelable {

    /**
     * Leaves every field null, so only values given to the setters are non-null; unset fields are
     * written and read back as null.
     */
    public SearchQuestion(){

    }
    @Expose
    @SerializedName("QuestionName")
    private String questionName = null;
    @Expose
    @SerializedName("ButtonID")
    private String buttonId = null;
    @Expose
    @SerializedName("ScanCode")
    private String scanCode = null;
    @Expose
    @SerializedName("BarcodeType")
    private String barcodeType = null;
    @Expose
    @SerializedName("CalledBy")
    private String calledBy = null;
    /**
     * CalledByQType has no setter, so only Gson or the parcel constructor fills it.
     */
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
    /**
     * A single Answer, not a list. It is written with writeValue and restored with a cast on the
     * result of readValue.
     */
    @Expose
    @SerializedName("Result")
    private Answer result = null;
    @Expose
    @SerializedName("PersistQuestions")
    private List<String> persistQuestions = null;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads seven strings, then qtype, optionalAttributes, result and persistQuestions, in the
     * order writeToParcel writes them. A mismatch would load a value into the wrong field and
     * could make its cast throw.
     */
    protected SearchQuestion(Parcel in) {
        this.questionName = (String) in.readValue(String.class.getClassLoader());
        this.buttonId = (String) in.readValue(String.class.getClassLoader());
        this.scanCode = (String) in.readValue(String.class.getClassLoader());
        this.barcodeType = (String) in.readValue(String.class.getClassLoader());
        this.calledBy = (String) in.readValue(String.class.getClassLoader());
        this.calledByQType = (String) in.readValue(String.class.getClassLoader());
        this.calledByPrioLevel = (String) in.readValue(String.class.getClassLoader());
        this.qtype = (Integer) in.readValue(Integer.class.getClassLoader());
        this.optionalAttributes = (QuestionProgress) in.readValue(QuestionProgress.class.getClassLoader());
        this.result = (Answer) in.readValue(Answer.class.getClassLoader());
        // readArrayList creates the list itself, so no list has to be prepared first.
        this.persistQuestions = in.readArrayList(java.lang.String.class.getClassLoader());
    }

    public static final Creator<SearchQuestion> CREATOR = new Creator<SearchQuestion>() {
        @Override
        public SearchQuestion createFromParcel(Parcel in) {
            return new SearchQuestion(in);
        }

        @Override
        public SearchQuestion[] newArray(int size) {
            return new SearchQuestion[size];
        }
    };

    public void setBarcodeType(String barcodeType) {
        this.barcodeType = barcodeType;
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

    public void setOptionalAttributes(QuestionProgress optionalAttributes) {
        this.optionalAttributes = optionalAttributes;
    }

    public void setPersistQuestions(List<String> persistQuestions) {
        this.persistQuestions = persistQuestions;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public void setResult(Answer result) {
        this.result = result;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    public void setQtype(Integer qtype) {
        this.qtype = qtype;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(questionName);
        dest.writeValue(buttonId);
        dest.writeValue(scanCode);
        dest.writeValue(barcodeType);
        dest.writeValue(calledBy);
        dest.writeValue(calledByQType);
        dest.writeValue(calledByPrioLevel);
        dest.writeValue(qtype);
        dest.writeValue(optionalAttributes);
        dest.writeValue(result);
        dest.writeList(persistQuestions);
    }
}
