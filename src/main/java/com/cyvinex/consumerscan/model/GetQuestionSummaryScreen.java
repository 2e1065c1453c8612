/*
 * Maps the CommonAttributes, SubtypeAttributes, Answers, Buttons and OptionalAttributes keys of a
 * JSON object onto five fields with Gson, with no answer-input field, and makes the result
 * Parcelable. Callers get and set each field directly, and the list getters return the live lists.
 * writeToParcel and CREATOR move the five entries in one shared order: common attributes, subtype
 * attributes, answers, buttons, optional attributes.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetQuestionSummaryScreen implements Parcelable {

    @Expose
    @SerializedName("CommonAttributes")
    private CommonAttributes commonAttributes;

    @Expose
    @SerializedName("SubtypeAttributes")
    private SubtypeAttributesSummary mSubtypeAttributesSummary;

    /**
     * Non-null from construction so that readList in createFromParcel can append the parcelled
     * answers to it.
     */
    @Expose
    @SerializedName("Answers")
    private List<Answer> answers = new ArrayList<>();


    @Expose
    @SerializedName("Buttons")
    private ArrayList<Button> buttons = new ArrayList<>();

    @Expose
    @SerializedName("OptionalAttributes")
    private OptionalAttributes optionalAttributes;


    public CommonAttributes getCommonAttributes() {
        return commonAttributes;
    }

    public void setCommonAttributes(CommonAttributes commonAttributes) {
        this.commonAttributes = commonAttributes;
    }

    public ArrayList<Button> getButtons() {
        return buttons;
    }

    public void setButtons(ArrayList<Button> buttons) {
        this.buttons = buttons;
    }

    /**
     * Returns the SubtypeAttributesSummary value that Gson maps from the SubtypeAttributes key;
     * the setter below replaces that same field.
     */
    public SubtypeAttributesSummary getSubtypeAttributesInputField() {
        return this.mSubtypeAttributesSummary;
    }

    public void setSubtypeAttributesInputField(SubtypeAttributesSummary value) {
        this.mSubtypeAttributesSummary = value;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    public OptionalAttributes getOptionalAttributes() {
        return optionalAttributes;
    }

    public void setOptionalAttributes(OptionalAttributes optionalAttributes) {
        this.optionalAttributes = optionalAttributes;
    }

    public static final Creator<GetQuestionSummaryScreen> CREATOR = new Parcelable.Creator<GetQuestionSummaryScreen>() {
        @Override
        public GetQuestionSummaryScreen createFromParcel(Parcel in) {
            // Relies on the field initialisers for empty answers and buttons lists before reading
            // into them.
            GetQuestionSummaryScreen screen = new GetQuestionSummaryScreen();
            screen.commonAttributes = (CommonAttributes) in.readValue(CommonAttributes.class.getClassLoader());
            screen.mSubtypeAttributesSummary = (SubtypeAttributesSummary) in.readValue(SubtypeAttributesSummary.class.getClassLoader());
            in.readList(screen.answers, Answer.class.getClassLoader());
            in.readList(screen.buttons, Button.class.getClassLoader());
            screen.optionalAttributes = (OptionalAttributes) in.readValue(OptionalAttributes.class.getClassLoader());
            return screen;
        }

        @Override
        public GetQuestionSummaryScreen[] newArray(int size) {
            return new GetQuestionSummaryScreen[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order createFromParcel reads; the lists go through writeList so readList
        // can append them back into the new object's empty lists.
        dest.writeValue(commonAttributes);
        dest.writeValue(mSubtypeAttributesSummary);
        dest.writeList(answers);
        dest.writeList(buttons);
        dest.writeValue(optionalAttributes);
    }
}
