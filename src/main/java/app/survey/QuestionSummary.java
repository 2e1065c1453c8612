/*
 * Holds a question screen whose subtype attributes are survey texts. Gson parses it from JSON, and
 * components pass it to each other as a Parcelable. The constructor creates the answers and
 * buttons lists, and createFromParcel then fills them in place. Write and read order is: common
 * attributes, answers, buttons, optional attributes, subtype attributes.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionSummary implements Parcelable {

    @Expose
    @SerializedName("CommonAttributes")
    private Screen commonAttributes = null;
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
     * This field has no explicit initializer, but as an object field it still starts as null until
     * Gson or the parcel sets it.
     */
    @SerializedName("SubtypeAttributes")
    @Expose
    private SurveyTexts subtypeAttributes;

    public QuestionSummary() {
        this.answers = new ArrayList<>();
        this.buttons = new ArrayList<>();
    }

    public Screen getCommonAttributes() {
        return commonAttributes;
    }

    public SurveyTexts getSubtypeAttributes() {
        return subtypeAttributes;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<QuestionSummary> CREATOR = new Creator<QuestionSummary>() {
        @Override
        public QuestionSummary createFromParcel(Parcel in) {
            // Going through the constructor gives readList the two lists it adds items into.
            QuestionSummary q = new QuestionSummary();
            q.commonAttributes = (Screen) in.readValue(Screen.class.getClassLoader());
            in.readList(q.answers, Answer.class.getClassLoader());
            in.readList(q.buttons, ButtonItem.class.getClassLoader());
            q.optionalAttributes = (QuestionProgress) in.readValue(QuestionProgress.class.getClassLoader());
            q.subtypeAttributes = (SurveyTexts) in.readValue(SurveyTexts.class.getClassLoader());
            return q;
        }

        @Override
        public QuestionSummary[] newArray(int size) {
            return new QuestionSummary[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(commonAttributes);
        dest.writeList(answers);
        dest.writeList(buttons);
        dest.writeValue(optionalAttributes);
        // Written last here, while the other screen classes write subtype attributes second.
        // createFromParcel reads it last to match.
        dest.writeValue(subtypeAttributes);
    }
}
