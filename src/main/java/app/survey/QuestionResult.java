/*
 * Gathers in one record the fields used by different kinds of answer: scan code and barcode type,
 * typed code, search term and level, checkbox id and state, picture strings, item list results,
 * and the calling question's name, type and priority level. It is filled through setters, turned
 * into JSON by Gson under the SerializedName keys, and moved between components as a Parcelable.
 * The parcel order does not follow the field declarations: result comes third, right after
 * questionName and buttonId. writeToParcel and the parcel constructor must both keep that order.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.cyvinex.consumerscan.model.ItemlistResult;

import java.util.ArrayList;
import java.util.List;

public class QuestionResult implements Parcelable {


    /**
     * Starts result as an empty list, so it is non-null for iteration and Gson writes it as an
     * empty JSON array even if setResult is never called.
     */
    public QuestionResult() {
        this.result = new ArrayList<>();
    }

    public void setQtype(Integer qtype) {
        this.qtype = qtype;
    }

    @Expose
    @SerializedName("QuestionName")
    private String questionName = null;
    @Expose
    @SerializedName("ButtonID")
    private String buttonId = null;
    /**
     * ScanCode is an Integer here, while BarcodeQuestion and SearchQuestion store it as a String.
     * Gson therefore reads and writes it as a JSON number in this class.
     */
    @Expose
    @SerializedName("ScanCode")
    private Integer scanCode = null;
    @Expose
    @SerializedName("BarcodeType")
    private String barcodeType = null;
    @Expose
    @SerializedName("TypedCode")
    private String typedCode = null;
    @Expose
    @SerializedName("SearchTerm")
    private String searchTerm = null;
    @Expose
    @SerializedName("SearchLevel")
    private String searchLevel = null;
    @Expose
    @SerializedName("CheckboxId")
    private Integer checkboxId = null;
    @Expose
    @SerializedName("CheckboxState")
    private String checkboxState = null;
    @Expose
    @SerializedName("Pictures")
    private List<String> pictures = null;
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
     * Declared last but written to the parcel third. Only the order inside the two parcel methods
     * matters, not the order of declaration.
     */
    @SerializedName("Result")
    @Expose
    private ArrayList<ItemlistResult> result = null;

    @Override
    public int describeContents() {
        return 0;
    }

    protected QuestionResult(Parcel in) {
        // The field initializer has just set result to null, and readList adds items to a given
        // list rather than creating one. This list must therefore exist before that call.
        this.result = new ArrayList<>();
        this.questionName = (String) in.readValue(String.class.getClassLoader());
        this.buttonId = (String) in.readValue(String.class.getClassLoader());
        // Read third to mirror writeToParcel, which writes result right after buttonId.
        in.readList(this.result, ItemlistResult.class.getClassLoader());

        this.scanCode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.barcodeType = (String) in.readValue(String.class.getClassLoader());
        this.typedCode = (String) in.readValue(String.class.getClassLoader());
        this.searchTerm = (String) in.readValue(String.class.getClassLoader());
        this.searchLevel = (String) in.readValue(String.class.getClassLoader());
        this.checkboxId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.checkboxState = (String) in.readValue(String.class.getClassLoader());
        // pictures and persistQuestions use readArrayList, which returns a new list, so neither
        // needs a list created beforehand.
        this.pictures = in.readArrayList(java.lang.String.class.getClassLoader());
        this.calledBy = (String) in.readValue(String.class.getClassLoader());
        this.calledByQType = (String) in.readValue(String.class.getClassLoader());
        this.calledByPrioLevel = (String) in.readValue(String.class.getClassLoader());
        this.qtype = (Integer) in.readValue(Integer.class.getClassLoader());
        this.optionalAttributes = (QuestionProgress) in.readValue(QuestionProgress.class.getClassLoader());
        this.persistQuestions = in.readArrayList(java.lang.String.class.getClassLoader());
    }

    public static final Parcelable.Creator<QuestionResult> CREATOR = new Parcelable.Creator<QuestionResult>() {
        @Override
        public QuestionResult createFromParcel(Parcel in) {
            return new QuestionResult(in);
        }

        @Override
        public QuestionResult[] newArray(int size) {
            return new QuestionResult[size];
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

    /**
     * Stores the caller's list directly. If null is passed, writeToParcel writes a null list. The
     * parcel constructor then reads no items into its new list, so result comes back empty rather
     * than null.
     */
    public void setResult(ArrayList<ItemlistResult> result) {
        this.result = result;
    }

    public void setOptionalAttributes(QuestionProgress optionalAttributes) {
        this.optionalAttributes = optionalAttributes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(questionName);
        dest.writeValue(buttonId);
        dest.writeList(result);
        dest.writeValue(scanCode);
        dest.writeValue(barcodeType);
        dest.writeValue(typedCode);
        dest.writeValue(searchTerm);
        dest.writeValue(searchLevel);
        dest.writeValue(checkboxId);
        dest.writeValue(checkboxState);
        dest.writeList(pictures);
        dest.writeValue(calledBy);
        dest.writeValue(calledByQType);
        dest.writeValue(calledByPrioLevel);
        dest.writeValue(qtype);
        dest.writeValue(optionalAttributes);
        // Final write, paired with the final readArrayList in the parcel constructor.
        dest.writeList(persistQuestions);
    }

    public void setPersistQuestions(List<String> persistQuestions) {
        this.persistQuestions = persistQuestions;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }
}
