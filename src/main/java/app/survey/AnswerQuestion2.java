/*
 * Holds one answer-type screen as received through Gson, pairing shared Screen attributes, a
 * ShopArticles subtype block, answer and button lists, and progress data. Every field maps to a
 * capitalized JSON key, and the class can also move between Android components as a Parcelable.
 * The CREATOR reads the five values back in exactly the order writeToParcel writes them.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AnswerQuestion2 implements Parcelable {
    public static final Parcelable.Creator<AnswerQuestion2> CREATOR = new Parcelable.Creator<AnswerQuestion2>() {
        @Override
        public AnswerQuestion2 createFromParcel(Parcel in) {
            // The no-argument constructor runs the field initializers, so answers and buttons are
            // already empty lists that readList then appends to; reading into a null list would
            // throw.
            AnswerQuestion2 instance = new AnswerQuestion2();
            instance.commonAttributes = (Screen) in.readValue(Screen.class.getClassLoader());
            instance.subtypeAttributes = (ShopArticles) in.readValue(ShopArticles.class.getClassLoader());
            in.readList(instance.answers, Answer.class.getClassLoader());
            in.readList(instance.buttons, ButtonItem.class.getClassLoader());
            instance.optionalAttributes = (QuestionProgress) in.readValue(QuestionProgress.class.getClassLoader());
            return instance;
        }

        @Override
        public AnswerQuestion2[] newArray(int size) {
            return new AnswerQuestion2[size];
        }
    };
    @Expose @SerializedName("CommonAttributes")
    private Screen commonAttributes;
    @Expose @SerializedName("SubtypeAttributes")
    private ShopArticles subtypeAttributes;
    @Expose @SerializedName("Answers")
    private List<Answer> answers = new ArrayList<>();
    @Expose @SerializedName("Buttons")
    private ArrayList<ButtonItem> buttons = new ArrayList<>();
    @Expose @SerializedName("OptionalAttributes")
    private QuestionProgress optionalAttributes;

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<ButtonItem> getButtons() {
        return buttons;
    }

    public Screen getCommonAttributes() {
        return commonAttributes;
    }

    public ShopArticles getSubtypeAttributes() {
        return subtypeAttributes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence value, value, list, list, value must match createFromParcel; swapping two
        // writes would hand each field the other's data or cause a class-cast failure on read.
        dest.writeValue(commonAttributes);
        dest.writeValue(subtypeAttributes);
        dest.writeList(answers);
        dest.writeList(buttons);
        dest.writeValue(optionalAttributes);
    }
}
