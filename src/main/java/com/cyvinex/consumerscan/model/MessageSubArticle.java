/*
 * Maps the SubtypeAttributes, CommonAttributes, Checkboxes, Buttons and OptionalAttributes keys of
 * a JSON object onto five Gson fields and makes the object Parcelable. Its checkbox and button
 * lists start null, so getCheckboxes and getButtons return null until Gson parses those keys or a
 * setter assigns them, and callers need to check. writeToParcel and CREATOR pass the five entries
 * in the order common attributes, checkboxes, subtype attributes, buttons, optional attributes.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageSubArticle implements Parcelable {

    @Expose
    @SerializedName("SubtypeAttributes")
    private SubtypeAttributesMessage subtypeAttributesMessage;

    @Expose
    @SerializedName("CommonAttributes")
    private CommonAttributes commonAttributes;

    /**
     * Left null instead of an empty list, so JSON without a Checkboxes key leaves this field null.
     */
    @Expose
    @SerializedName("Checkboxes")
    private List<Checkbox> checkboxes =  null;

    @Expose
    @SerializedName("Buttons")
    private List<Button> buttons = null;

    @Expose
    @SerializedName("OptionalAttributes")
    private OptionalAttributes optionalAttributes;

    public CommonAttributes getCommonAttributes() {
        return commonAttributes;
    }

    public void setCommonAttributes(CommonAttributes commonAttributes) {
        this.commonAttributes = commonAttributes;
    }

    public List<Checkbox> getCheckboxes() {
        return checkboxes;
    }

    public void setCheckboxes(List<Checkbox> checkboxes) {
        this.checkboxes = checkboxes;
    }

    public SubtypeAttributesMessage getSubtypeAttributes() {
        return subtypeAttributesMessage;
    }

    public void setSubtypeAttributes(SubtypeAttributesMessage subtypeAttributesMessage) {
        this.subtypeAttributesMessage = subtypeAttributesMessage;
    }

    /**
     * May return null, since the field has no default list and is only set by Gson, the setter or
     * createFromParcel.
     */
    public List<Button> getButtons() {
        return buttons;
    }

    public void setButtons(List<Button> buttons) {
        this.buttons = buttons;
    }

    public OptionalAttributes getOptionalAttributes() {
        return optionalAttributes;
    }

    public void setOptionalAttributes(OptionalAttributes optionalAttributes) {
        this.optionalAttributes = optionalAttributes;
    }


    public static final Creator<MessageSubArticle> CREATOR = new Parcelable.Creator<MessageSubArticle>() {
        @Override
        public MessageSubArticle createFromParcel(Parcel in) {
            MessageSubArticle article = new MessageSubArticle();
            article.commonAttributes = (CommonAttributes) in.readValue(CommonAttributes.class.getClassLoader());
            // The lists start out null, so they are created while reading (null stays null)
            article.checkboxes = in.readArrayList(Checkbox.class.getClassLoader());
            article.subtypeAttributesMessage = (SubtypeAttributesMessage) in.readValue(SubtypeAttributesMessage.class.getClassLoader());
            article.buttons = in.readArrayList(Button.class.getClassLoader());
            article.optionalAttributes = (OptionalAttributes) in.readValue(OptionalAttributes.class.getClassLoader());
            return article;
        }

        @Override
        public MessageSubArticle[] newArray(int size) {
            return new MessageSubArticle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep the read order of createFromParcel; writeList pairs with readArrayList there,
        // which builds a new list rather than filling an existing one.
        dest.writeValue(commonAttributes);
        dest.writeList(checkboxes);
        dest.writeValue(subtypeAttributesMessage);
        dest.writeList(buttons);
        dest.writeValue(optionalAttributes);
    }
}
