/*
 * Groups what one page needs, parsed from JSON: the shared screen texts, the buttons, progress
 * data, answer-input settings and subtype settings. It travels between Android components as a
 * Parcelable. Nested objects go through writeValue/readValue and the buttons through
 * writeList/readList. Both sides use the same order: common attributes, buttons, optional
 * attributes, answer input, subtype attributes.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Page implements Parcelable{

    @SerializedName("CommonAttributes")
    @Expose
    private Screen commonAttributes;
    /**
     * Starts as an empty list for two reasons: readList in the CREATOR needs a list to append to,
     * and a page whose JSON has no Buttons key still returns a non-null list.
     */
    @SerializedName("Buttons")
    @Expose
    private ArrayList<ButtonItem> buttons = new ArrayList<>();
    @SerializedName("OptionalAttributes")
    @Expose
    private QuestionProgress optionalAttributes;
    @SerializedName("AnswerInput")
    @Expose
    private QuestionInput answerInput;
    @SerializedName("SubtypeAttributes")
    @Expose
    private ScanQrInputSettings subtypeAttributes;

    public final static Parcelable.Creator<Page> CREATOR = new Creator<Page>() {

        @SuppressWarnings({
                "unchecked"
        })
        public Page createFromParcel(Parcel in) {
            Page instance = new Page();
            instance.commonAttributes = ((Screen) in.readValue((Screen.class.getClassLoader())));
            // readList appends to the existing list and uses the ButtonItem loader to find each
            // element's CREATOR.
            in.readList(instance.buttons, (ButtonItem.class.getClassLoader()));
            instance.optionalAttributes = ((QuestionProgress) in.readValue((QuestionProgress.class.getClassLoader())));
            instance.answerInput = ((QuestionInput) in.readValue((QuestionInput.class.getClassLoader())));
            instance.subtypeAttributes = ((ScanQrInputSettings) in.readValue((ScanQrInputSettings.class.getClassLoader())));
            return instance;
        }

        public Page[] newArray(int size) {
            return (new Page[size]);
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    public QuestionInput getAnswerInput() {
        return answerInput;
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

    public ScanQrInputSettings getSubtypeAttributes() { return subtypeAttributes; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(commonAttributes);
        dest.writeList(buttons);
        dest.writeValue(optionalAttributes);
        dest.writeValue(answerInput);
        dest.writeValue(subtypeAttributes);
    }

}
