/*
 * Holds one question screen that Gson reads from JSON and that Android components pass to each
 * other as a Parcelable. The SerializedName keys map the JSON properties onto the six fields. The
 * no-argument constructor starts both lists empty, so Gson and the parcel reader each find a list
 * to fill. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order:
 * common attributes, subtype attributes, answers, buttons, answer input, optional attributes.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AnswerQuestion implements Parcelable {

    @Expose
    @SerializedName("CommonAttributes")
    private Screen commonAttributes = null;
    @Expose
    @SerializedName("SubtypeAttributes")
    private ArticleAttributes subtypeAttributes = null;
    @Expose
    @SerializedName("AnswerInput")
    private QuestionResponse answerInput = null;
    @Expose
    @SerializedName("Answers")
    private List<AnswerResult> answers = null;
    @Expose
    @SerializedName("Buttons")
    private ArrayList<ButtonItem> buttons = null;

    @Expose
    @SerializedName("OptionalAttributes")
    private QuestionProgress optionalAttributes = null;

    /**
     * Gson uses this constructor when one exists, so answers and buttons are empty lists rather
     * than null when the JSON has no Answers or Buttons. The parcel reader also depends on these
     * lists, because readList adds items to an existing list instead of creating one.
     */
    public AnswerQuestion() {
        this.answers = new ArrayList<>();
        this.buttons = new ArrayList<>();
    }

    public Screen getCommonAttributes() {
        return commonAttributes;
    }

    public ArticleAttributes getSubtypeAttributes() {
        return subtypeAttributes;
    }


    public QuestionResponse getAnswerInput() {
        return answerInput;
    }

    public List<AnswerResult> getAnswers() {
        return answers;
    }

    /**
     * Replaces the list object itself and stores the caller's list without copying it, so later
     * changes to that list show up here.
     */
    public void setAnswers(List<AnswerResult> answers) {
        this.answers = answers;
    }

    public ArrayList<ButtonItem> getButtons() {
        return buttons;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<AnswerQuestion> CREATOR = new Creator<AnswerQuestion>() {
        @Override
        public AnswerQuestion createFromParcel(Parcel in) {
            // Built through the public constructor so that q.answers and q.buttons exist before
            // readList adds items to them.
            AnswerQuestion q = new AnswerQuestion();
            q.commonAttributes = (Screen) in.readValue(Screen.class.getClassLoader());
            q.subtypeAttributes = (ArticleAttributes) in.readValue(ArticleAttributes.class.getClassLoader());
            in.readList(q.answers, AnswerResult.class.getClassLoader());
            in.readList(q.buttons, ButtonItem.class.getClassLoader());
            q.answerInput = (QuestionResponse) in.readValue(QuestionResponse.class.getClassLoader());
            q.optionalAttributes = (QuestionProgress) in.readValue(QuestionProgress.class.getClassLoader());
            return q;
        }

        @Override
        public AnswerQuestion[] newArray(int size) {
            return new AnswerQuestion[size];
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
