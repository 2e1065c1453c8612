/*
 * Holds a question screen with numeric subtype attributes and a search result as its answer input.
 * Gson reads it from JSON, and components pass it to each other as a Parcelable. Both constructors
 * create the answers and buttons lists before anything fills them. The parcel constructor reads in
 * the order writeToParcel writes: common attributes, subtype attributes, answers, buttons, answer
 * input, optional attributes.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionWithAnswers implements Parcelable {

    @SerializedName("CommonAttributes")
    @Expose
    private Screen commonAttributes;
    @SerializedName("SubtypeAttributes")
    @Expose
    private NumericAttributes subtypeAttributes;
    @SerializedName("AnswerInput")
    @Expose
    private SearchResultQuestion answerInput;
    @SerializedName("OptionalAttributes")
    @Expose
    private QuestionProgress optionalAttributes;
    @SerializedName("Answers")
    @Expose
    private List<Answer> answers = null;
    @SerializedName("Buttons")
    @Expose
    private ArrayList<ButtonItem> buttons = null;

    /**
     * Gson calls this constructor, so lists absent from the JSON stay empty rather than null.
     */
    public QuestionWithAnswers() {
        this.answers = new ArrayList<>();
        this.buttons = new ArrayList<>();
    }

    public Screen getCommonAttributes() {
        return commonAttributes;
    }

    public NumericAttributes getSubtypeAttributes() {
        return subtypeAttributes;
    }


    public SearchResultQuestion getAnswerInput() {
        return answerInput;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    /**
     * Keeps the caller's list object without copying it. A null list is written to the parcel as
     * null, and the parcel constructor reads it back as an empty list.
     */
    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    public ArrayList<ButtonItem> getButtons() {
        return buttons;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    protected QuestionWithAnswers(Parcel in) {
        // The field initializers set answers and buttons to null in this constructor too. readList
        // only adds items to an existing list, so both lists must be created here before reading.
        this.answers = new ArrayList<>();
        this.buttons = new ArrayList<>();
        this.commonAttributes = (Screen) in.readValue(Screen.class.getClassLoader());
        this.subtypeAttributes = (NumericAttributes) in.readValue(NumericAttributes.class.getClassLoader());
        in.readList(this.answers, Answer.class.getClassLoader());
        in.readList(this.buttons, ButtonItem.class.getClassLoader());
        this.answerInput = (SearchResultQuestion) in.readValue(SearchResultQuestion.class.getClassLoader());
        this.optionalAttributes = (QuestionProgress) in.readValue(QuestionProgress.class.getClassLoader());
    }

    public static final Creator<QuestionWithAnswers> CREATOR = new Creator<QuestionWithAnswers>() {
        @Override
        public QuestionWithAnswers createFromParcel(Parcel in) {
            return new QuestionWithAnswers(in);
        }

        @Override
        public QuestionWithAnswers[] newArray(int size) {
            return new QuestionWithAnswers[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(commonAttributes);
        dest.writeValue(subtypeAttributes);
        dest.writeList(answers);
        dest.writeList(buttons);
        dest.writeValue(answerInput);
        dest.writeValue(optionalAttributes);
    }
}
