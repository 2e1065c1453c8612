/*
 * Holds one adjust-article question as parsed from JSON: common attributes, subtype attributes, an
 * item-list answer input, answers, buttons and optional attributes. It is Parcelable so a whole
 * question can be handed between Android components. Nested objects go through
 * writeValue/readValue, which store each object's class alongside it, and the two lists go through
 * writeList/readList. Writer and reader follow the same six-step order and must be edited
 * together.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetQuestionAdjustArticle implements Parcelable {

    @SerializedName("CommonAttributes")
    @Expose
    private CommonAttributes commonAttributes;

    @SerializedName("SubtypeAttributes")
    @Expose
    private SubtypeAttributesAdjustArticle mSubtypeAttributesAdjustArticle;

    @SerializedName("AnswerInput")
    @Expose
    private AnswerInputItemList answerInput;

    @SerializedName("Answers")
    @Expose
    private List<Answer> answers = new ArrayList<Answer>();

    @SerializedName("Buttons")
    @Expose
    private ArrayList<Button> buttons = new ArrayList<Button>();

    @SerializedName("OptionalAttributes")
    @Expose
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

    public SubtypeAttributesAdjustArticle getSubtypeAttributesItemlist() {
        return mSubtypeAttributesAdjustArticle;
    }

    public void setSubtypeAttributesItemlist(SubtypeAttributesAdjustArticle mSubtypeAttributesAdjustArticle) {
        this.mSubtypeAttributesAdjustArticle = mSubtypeAttributesAdjustArticle;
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


    /**
     * Restores fields in the order writeToParcel stored them. Each nested value is rebuilt through
     * the class name that writeValue recorded, looked up with the given loader.
     */
    public static final Parcelable.Creator<GetQuestionAdjustArticle> CREATOR = new Creator<GetQuestionAdjustArticle>() {
        @SuppressWarnings({
                "unchecked"
        })
        public GetQuestionAdjustArticle createFromParcel(Parcel in) {
            GetQuestionAdjustArticle instance = new GetQuestionAdjustArticle();
            // readValue gives back null where writeValue stored null, so sections absent before
            // parcelling stay absent.
            instance.commonAttributes = ((CommonAttributes) in.readValue((CommonAttributes.class.getClassLoader())));
            instance.mSubtypeAttributesAdjustArticle = ((SubtypeAttributesAdjustArticle) in.readValue((SubtypeAttributesItemlist.class.getClassLoader())));
            instance.answerInput = ((AnswerInputItemList) in.readValue((AnswerInputItemList.class.getClassLoader())));
            // Appends into the empty lists from the field initialisers, so answers and buttons are
            // non-null after unparcelling even if null lists were written.
            in.readList(instance.answers, (Answer.class.getClassLoader()));
            in.readList(instance.buttons, (Button.class.getClassLoader()));
            instance.optionalAttributes = ((OptionalAttributes) in.readValue((OptionalAttributes.class.getClassLoader())));
            return instance;
        }

        public GetQuestionAdjustArticle[] newArray(int size) {
            return (new GetQuestionAdjustArticle[size]);
        }

    };

    /**
     * Sequence is commonAttributes, subtype attributes, answerInput, answers, buttons,
     * optionalAttributes. createFromParcel reads back in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeValue(commonAttributes);
        dest.writeValue(mSubtypeAttributesAdjustArticle);
        dest.writeValue(answerInput);
        dest.writeList(answers);
        dest.writeList(buttons);
        dest.writeValue(optionalAttributes);

    }

    /**
     * Returns 0 because no file descriptors are parcelled.
     */
    @Override
    public int describeContents() {
        return 0;
    }


}
