/*
 * Holds a screen with shared Screen attributes, a QuestionAnswer input, a button list and progress
 * data, read by Gson from capitalized keys and passed as a Parcelable. Unlike the other screen
 * classes here, it writes and reads the button list as a single value rather than with writeList
 * and readList.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Screen2 implements Parcelable {
    public static final Parcelable.Creator<Screen2> CREATOR = new Parcelable.Creator<Screen2>() {
        @Override
        public Screen2 createFromParcel(Parcel in) {
            Screen2 instance = new Screen2();
            instance.commonAttributes = (Screen) in.readValue(Screen.class.getClassLoader());
            // readValue rebuilds a written list as an ArrayList, which this unchecked cast depends
            // on. A null buttons field comes back as null and replaces the empty initializer list.
            instance.buttons = (ArrayList<ButtonItem>) in.readValue(ButtonItem.class.getClassLoader());
            instance.optionalAttributes = (QuestionProgress) in.readValue(QuestionProgress.class.getClassLoader());
            instance.answerInput = (QuestionAnswer) in.readValue(QuestionAnswer.class.getClassLoader());
            return instance;
        }

        @Override
        public Screen2[] newArray(int size) {
            return new Screen2[size];
        }
    };
    @Expose @SerializedName("CommonAttributes")
    private Screen commonAttributes;
    @Expose @SerializedName("AnswerInput")
    private QuestionAnswer answerInput;
    /**
     * Empty by default, so a response without Buttons still gives a non-null list from getButtons.
     */
    @Expose @SerializedName("Buttons")
    private ArrayList<ButtonItem> buttons = new ArrayList<>();
    @Expose @SerializedName("OptionalAttributes")
    private QuestionProgress optionalAttributes;

    public QuestionAnswer getAnswerInput() {
        return answerInput;
    }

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

    public QuestionProgress getOptionalAttributes() {
        return optionalAttributes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order commonAttributes, buttons, optionalAttributes, answerInput matches
        // createFromParcel.
        dest.writeValue(commonAttributes);
        dest.writeValue(buttons);
        dest.writeValue(optionalAttributes);
        dest.writeValue(answerInput);
    }
}
