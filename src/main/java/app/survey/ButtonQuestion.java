/*
 * Holds a question screen whose subtype attributes describe an input field and whose answer input
 * is a SearchAnswer. Gson reads it from JSON, and Android components pass it to each other as a
 * Parcelable. The constructor creates the answers and buttons lists, which are filled in place
 * when the object is read from a parcel. writeToParcel and createFromParcel share one field order:
 * common attributes, subtype attributes, answers, buttons, answer input, optional attributes.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.cyvinex.consumerscan.model.SubtypeAttributesInputField;

import java.util.ArrayList;
import java.util.List;

public class ButtonQuestion implements Parcelable {

    @Expose
    @SerializedName("CommonAttributes")
    private Screen commonAttributes = null;
    @Expose
    @SerializedName("SubtypeAttributes")
    private SubtypeAttributesInputField subtypeAttributes = null;
    @Expose
    @SerializedName("AnswerInput")
    private SearchAnswer answerInput = null;
    @Expose
    @SerializedName("Answers")
    private List<Answer> answers = null;
    @Expose
    @SerializedName("Buttons")
    private ArrayList<ButtonItem> buttons = null;

    @Expose
    @SerializedName("OptionalAttributes")
    private QuestionProgress optionalAttributes = null;

    /**
     * Creating both lists here means callers can iterate answers and buttons without null checks
     * when the JSON leaves them out. It also gives readList a list to add items into.
     */
    public ButtonQuestion() {
        this.answers = new ArrayList<>();
        this.buttons = new ArrayList<>();
    }

    public Screen getCommonAttributes() {
        return commonAttributes;
    }

    public SubtypeAttributesInputField getSubtypeAttributes() {
        return subtypeAttributes;
    }


    public SearchAnswer getAnswerInput() {
        return answerInput;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it also changes this
     * object.
     */
    public ArrayList<ButtonItem> getButtons() {
        return buttons;
    }

    public QuestionProgress getOptionalAttributes() {
        return optionalAttributes;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<ButtonQuestion> CREATOR = new Creator<ButtonQuestion>() {
        @Override
        public ButtonQuestion createFromParcel(Parcel in) {
            // Created through the constructor, not field by field, so that both lists exist before
            // readList runs.
            ButtonQuestion bq = new ButtonQuestion();
            bq.commonAttributes = (Screen) in.readValue(Screen.class.getClassLoader());
            bq.subtypeAttributes = (SubtypeAttributesInputField) in.readValue(SubtypeAttributesInputField.class.getClassLoader());
            in.readList(bq.answers, Answer.class.getClassLoader());
            in.readList(bq.buttons, ButtonItem.class.getClassLoader());
            bq.answerInput = (SearchAnswer) in.readValue(SearchAnswer.class.getClassLoader());
            bq.optionalAttributes = (QuestionProgress) in.readValue(QuestionProgress.class.getClassLoader());
            return bq;
        }

        @Override
        public ButtonQuestion[] newArray(int size) {
            return new ButtonQuestion[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(commonAttributes);
        // Each write here must stay in step with createFromParcel. Swapping any two writes makes a
        // value load into the wrong field or fail its cast.
        dest.writeValue(subtypeAttributes);
        dest.writeList(answers);
        dest.writeList(buttons);
        dest.writeValue(answerInput);
        dest.writeValue(optionalAttributes);
    }
}
