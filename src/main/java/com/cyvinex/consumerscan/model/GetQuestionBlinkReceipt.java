/*
 * Holds one blink-receipt question as parsed from JSON: common attributes, answers, buttons,
 * optional attributes and a subtype section of its own type. It is Parcelable, with writeToParcel
 * and CREATOR.createFromParcel sharing a five-slot order in which the subtype attributes come
 * last, after optional attributes. That order differs from the field declaration order, so
 * position in the parcel is set by those two methods alone. Nested objects travel with
 * writeValue/readValue and the lists with writeList/readList.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetQuestionBlinkReceipt implements Parcelable {

    @SerializedName("CommonAttributes")
    @Expose
    private CommonAttributes commonAttributes;
    /**
     * Initialised so readList in createFromParcel has a list to append to. The same holds for
     * buttons below.
     */
    @SerializedName("Answers")
    @Expose
    private List<Answer> answers = new ArrayList<Answer>();
    @SerializedName("Buttons")
    @Expose
    private ArrayList<Button> buttons = new ArrayList<Button>();

    @SerializedName("OptionalAttributes")
    @Expose
    private OptionalAttributes optionalAttributes;

    /**
     * Subtype section specific to this question type, read from the JSON key SubtypeAttributes.
     */
    @SerializedName("SubtypeAttributes")
    @Expose
    private SubtypeAttributesBlinkReceipt subtypeAttributesBlinkReceipt;

    public SubtypeAttributesBlinkReceipt getSubtypeAttributesBlinkReceipt() {
        return subtypeAttributesBlinkReceipt;
    }

    public void setSubtypeAttributesBlinkReceipt(SubtypeAttributesBlinkReceipt subtypeAttributesBlinkReceipt) {
        this.subtypeAttributesBlinkReceipt = subtypeAttributesBlinkReceipt;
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

    /**
     * Rebuilds an instance for Android by filling the fields of a default-constructed object
     * directly.
     */
    public static final Parcelable.Creator<GetQuestionBlinkReceipt> CREATOR = new Creator<GetQuestionBlinkReceipt>() {


        @SuppressWarnings({
                "unchecked"
        })
        public GetQuestionBlinkReceipt createFromParcel(Parcel in) {
            GetQuestionBlinkReceipt instance = new GetQuestionBlinkReceipt();
            instance.commonAttributes = ((CommonAttributes) in.readValue((CommonAttributes.class.getClassLoader())));
            // Lists are appended into their initialised empty lists, so they come back non-null
            // even when null lists were written.
            in.readList(instance.answers, (Answer.class.getClassLoader()));
            in.readList(instance.buttons, (Button.class.getClassLoader()));
            instance.optionalAttributes = ((OptionalAttributes) in.readValue((OptionalAttributes.class.getClassLoader())));

            // Read last to match writeToParcel, which writes this field after optionalAttributes.
            instance.subtypeAttributesBlinkReceipt = ((SubtypeAttributesBlinkReceipt) in.readValue((SubtypeAttributesBlinkReceipt.class.getClassLoader())));
            return instance;
        }

        public GetQuestionBlinkReceipt[] newArray(int size) {
            return (new GetQuestionBlinkReceipt[size]);
        }

    };

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes commonAttributes, answers, buttons, optionalAttributes and then the subtype section.
     * Adding a field means inserting it at the same slot in createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(commonAttributes);
        dest.writeList(answers);
        dest.writeList(buttons);
        dest.writeValue(optionalAttributes);
        dest.writeValue(subtypeAttributesBlinkReceipt);
    }
}
