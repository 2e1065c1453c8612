/*
 * Maps a JSON object with the keys CommonAttributes, SubtypeAttributes, Answers, Buttons,
 * AnswerInput and OptionalAttributes onto six fields through Gson annotations, and lets the same
 * object be flattened into an Android Parcel and rebuilt from it. Gson writes the fields directly,
 * and other code reads and replaces them through getters and setters that hand out the stored
 * objects and lists themselves. CREATOR rebuilds an instance by reading the six entries in the
 * order writeToParcel writes them, so a field added to one must be added to the other at the same
 * position.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetQuestionInputField implements Parcelable {

    @Expose
    @SerializedName("CommonAttributes")
    private CommonAttributes commonAttributes;

    @Expose
    @SerializedName("SubtypeAttributes")
    private SubtypeAttributesInputField mSubtypeAttributesInputField;

    /**
     * Starts as an empty list instead of null because createFromParcel fills it in place; Gson
     * replaces it when the JSON carries an Answers key.
     */
    @Expose
    @SerializedName("Answers")
    private List<Answer> answers = new ArrayList<>();


    @Expose
    @SerializedName("Buttons")
    private ArrayList<Button> buttons = new ArrayList<>();


    @Expose
    @SerializedName("AnswerInput")
    private AnswerInputInputField answerInput;

    @Expose
    @SerializedName("OptionalAttributes")
    private OptionalAttributes optionalAttributes;


    public AnswerInputInputField getAnswerInput() {
        return answerInput;
    }

    public void setAnswerInput(AnswerInputInputField answerInput) {
        this.answerInput = answerInput;
    }

    public CommonAttributes getCommonAttributes() {
        return commonAttributes;
    }

    public void setCommonAttributes(CommonAttributes commonAttributes) {
        this.commonAttributes = commonAttributes;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this object and in what
     * writeToParcel later writes.
     */
    public ArrayList<Button> getButtons() {
        return buttons;
    }

    public void setButtons(ArrayList<Button> buttons) {
        this.buttons = buttons;
    }

    public SubtypeAttributesInputField getSubtypeAttributesInputField() {
        return this.mSubtypeAttributesInputField;
    }

    public void setSubtypeAttributesInputField(SubtypeAttributesInputField value) {
        this.mSubtypeAttributesInputField = value;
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

    public static final Creator<GetQuestionInputField> CREATOR = new Parcelable.Creator<GetQuestionInputField>() {
        @Override
        public GetQuestionInputField createFromParcel(Parcel in) {
            // Built with the no-argument constructor so answers and buttons already hold empty
            // lists for readList to add to.
            GetQuestionInputField field = new GetQuestionInputField();
            // readValue checks the type tag that writeValue stored, so a null field comes back as
            // null; if the read order drifts from the write order, a cast here fails or a field
            // receives another entry's data.
            field.commonAttributes = (CommonAttributes) in.readValue(CommonAttributes.class.getClassLoader());
            field.mSubtypeAttributesInputField = (SubtypeAttributesInputField) in.readValue(SubtypeAttributesInputField.class.getClassLoader());
            field.answerInput = (AnswerInputInputField) in.readValue(AnswerInputInputField.class.getClassLoader());
            // readList appends to the list already in the field instead of assigning a new one,
            // which is why the field is initialised where it is declared.
            in.readList(field.answers, Answer.class.getClassLoader());
            in.readList(field.buttons, Button.class.getClassLoader());
            field.optionalAttributes = (OptionalAttributes) in.readValue(OptionalAttributes.class.getClassLoader());
            return field;
        }

        @Override
        public GetQuestionInputField[] newArray(int size) {
            return new GetQuestionInputField[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order and list encoding as createFromParcel reads them
        dest.writeValue(commonAttributes);
        dest.writeValue(mSubtypeAttributesInputField);
        dest.writeValue(answerInput);
        dest.writeList(answers);
        dest.writeList(buttons);
        dest.writeValue(optionalAttributes);
    }
}
