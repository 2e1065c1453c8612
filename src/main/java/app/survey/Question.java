/*
 * Models one selection question screen: shared Screen attributes, a SelectionAttributes subtype,
 * an optional SearchResultQuestion answer input, answer and button lists, and progress data, all
 * mapped from capitalized JSON keys. The getters hand out the live fields, so changes to the
 * returned lists show up in the Question and in its next parcel. The CREATOR rebuilds the six
 * values in writeToParcel's order.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Question implements Parcelable
{
    public static final Creator<Question> CREATOR = new Creator<Question>()
    {
        @Override
        public Question createFromParcel(Parcel in)
        {
            // Starts from a fresh instance whose initializers supply the empty answers and buttons
            // lists that readList appends to.
            Question instance = new Question();
            instance.commonAttributes = (Screen) in.readValue(Screen.class.getClassLoader());
            instance.subtypeAttributes = (SelectionAttributes) in.readValue(SelectionAttributes.class.getClassLoader());
            instance.answerInput = (SearchResultQuestion) in.readValue(SearchResultQuestion.class.getClassLoader());
            in.readList(instance.answers, Answer.class.getClassLoader());
            in.readList(instance.buttons, ButtonItem.class.getClassLoader());
            instance.optionalAttributes = (QuestionProgress) in.readValue(QuestionProgress.class.getClassLoader());
            return instance;
        }

        @Override
        public Question[] newArray(int size)
        {
            return new Question[size];
        }
    };
    /**
     * Starts empty so that a JSON object without Answers still yields a usable list.
     */
    @Expose @SerializedName("Answers")
    private List<Answer> answers = new ArrayList<Answer>();
    @Expose @SerializedName("CommonAttributes")
    private Screen commonAttributes;
    @Expose @SerializedName("SubtypeAttributes")
    private SelectionAttributes subtypeAttributes;
    @Expose @SerializedName("Buttons")
    private ArrayList<ButtonItem> buttons = new ArrayList<>();
    @Expose @SerializedName("OptionalAttributes")
    private QuestionProgress optionalAttributes;
    @Expose @SerializedName("AnswerInput")
    private SearchResultQuestion answerInput;

    public List<Answer> getAnswers()
    {
        return answers;
    }

    /**
     * Replaces the list reference rather than copying it; a later writeToParcel writes whatever
     * list is set here.
     */
    public void setAnswers(List<Answer> answers)
    {
        this.answers = answers;
    }

    public Screen getCommonAttributes()
    {
        return commonAttributes;
    }

    public ArrayList<ButtonItem> getButtons()
    {
        return buttons;
    }

    public QuestionProgress getOptionalAttributes()
    {
        return optionalAttributes;
    }

    public SelectionAttributes getSubtypeAttributes()
    {
        return subtypeAttributes;
    }

    public SearchResultQuestion getAnswerInput() {
        return answerInput;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order is three values, two lists, then one value; createFromParcel depends on this
        // exact sequence.
        dest.writeValue(commonAttributes);
        dest.writeValue(subtypeAttributes);
        dest.writeValue(answerInput);
        dest.writeList(answers);
        dest.writeList(buttons);
        dest.writeValue(optionalAttributes);
    }
}
