/*
 * Carries one JSON object whose CommonAttributes, SubtypeAttributes, Answers, Buttons, AnswerInput
 * and OptionalAttributes keys Gson maps onto six fields, and makes it Parcelable so it can be
 * flattened into an Android Parcel. The getters and setters expose the stored references directly,
 * so a list obtained from getAnswers or getButtons is the same one writeToParcel later flattens.
 * Writing and reading follow one fixed sequence of six entries, and CREATOR depends on that
 * sequence matching writeToParcel exactly.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetQuestionItemList implements Parcelable {


    @Expose
    @SerializedName("CommonAttributes")
    private CommonAttributes commonAttributes;

    @Expose
    @SerializedName("SubtypeAttributes")
    private SubtypeAttributesItemlist mSubtypeAttributesItemlist;

    @Expose
    @SerializedName("Answers")
    private List<Answer> answers = new ArrayList<>();


    /**
     * Declared as ArrayList and created eagerly so the parcel reader can append into it; a Buttons
     * array in the JSON replaces it during parsing.
     */
    @Expose
    @SerializedName("Buttons")
    private ArrayList<Button> buttons = new ArrayList<>();


    @Expose
    @SerializedName("AnswerInput")
    private AnswerInputItemList answerInput;

    @Expose
    @SerializedName("OptionalAttributes")
    private OptionalAttributes optionalAttributes;


    public AnswerInputItemList getAnswerInput() {
        return answerInput;
    }

    public void setAnswerInput(AnswerInputItemList answerInput) {
        this.answerInput = answerInput;
    }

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

    public SubtypeAttributesItemlist getSubtypeAttributesItemlist() {
        return this.mSubtypeAttributesItemlist;
    }

    public void setSubtypeAttributesItemlist(SubtypeAttributesItemlist value) {
        this.mSubtypeAttributesItemlist = value;
    }

    public OptionalAttributes getOptionalAttributes() {
        return optionalAttributes;
    }

    public void setOptionalAttributes(OptionalAttributes optionalAttributes) {
        this.optionalAttributes = optionalAttributes;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    public static final Creator<GetQuestionItemList> CREATOR = new Parcelable.Creator<GetQuestionItemList>() {
        @Override
        public GetQuestionItemList createFromParcel(Parcel in) {
            // A fresh instance already has empty answers and buttons lists, which the two readList
            // calls below fill.
            GetQuestionItemList list = new GetQuestionItemList();
            list.commonAttributes = (CommonAttributes) in.readValue(CommonAttributes.class.getClassLoader());
            // Null subtype, answer-input or optional attributes survive the trip, because
            // writeValue records a null marker that readValue turns back into null.
            list.mSubtypeAttributesItemlist = (SubtypeAttributesItemlist) in.readValue(SubtypeAttributesItemlist.class.getClassLoader());
            list.answerInput = (AnswerInputItemList) in.readValue(AnswerInputItemList.class.getClassLoader());
            in.readList(list.answers, Answer.class.getClassLoader());
            in.readList(list.buttons, Button.class.getClassLoader());
            // Read last because writeToParcel writes it last; reordering either side alone would
            // hand every later value to the wrong field.
            list.optionalAttributes = (OptionalAttributes) in.readValue(OptionalAttributes.class.getClassLoader());
            return list;
        }

        @Override
        public GetQuestionItemList[] newArray(int size) {
            return new GetQuestionItemList[size];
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
        dest.writeValue(mSubtypeAttributesItemlist);
        dest.writeValue(answerInput);
        dest.writeList(answers);
        dest.writeList(buttons);
        dest.writeValue(optionalAttributes);
    }


}
