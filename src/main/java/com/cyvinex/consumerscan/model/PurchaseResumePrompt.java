/*
 * Models a prompt made of shared attributes, subtype-specific attributes and a list of buttons,
 * filled by Gson from the keys "CommonAttributes", "SubtypeAttributes" and "Buttons". It crosses
 * Android component boundaries as a Parcelable. writeToParcel stores the two nested objects with
 * writeValue and the buttons with writeList. The Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PurchaseResumePrompt implements Parcelable {

    @SerializedName("CommonAttributes")
    @Expose
    private CommonAttributes commonAttributes;
    @SerializedName("SubtypeAttributes")
    @Expose
    private SubtypeAttributesPurchaseResumePrompt subtypeAttributes;
    @SerializedName("Buttons")
    @Expose
    private List<Button> buttons = null;

    public PurchaseResumePrompt() {

    }

    /**
     * Each readValue is given the loader of the expected class so the nested object can be
     * rebuilt. The buttons list is created first because readList only fills a list it is handed,
     * so a null list on write becomes an empty one here.
     */
    protected PurchaseResumePrompt(Parcel in) {
        commonAttributes = (CommonAttributes) in.readValue(CommonAttributes.class.getClassLoader());
        subtypeAttributes = (SubtypeAttributesPurchaseResumePrompt) in.readValue(SubtypeAttributesPurchaseResumePrompt.class.getClassLoader());
        buttons = new ArrayList<>();
        in.readList(buttons, Button.class.getClassLoader());
    }

    public CommonAttributes getCommonAttributes() {
        return commonAttributes;
    }

    public void setCommonAttributes(CommonAttributes commonAttributes) {
        this.commonAttributes = commonAttributes;
    }

    public SubtypeAttributesPurchaseResumePrompt getSubtypeAttributes() {
        return subtypeAttributes;
    }

    public void setSubtypeAttributes(SubtypeAttributesPurchaseResumePrompt subtypeAttributes) {
        this.subtypeAttributes = subtypeAttributes;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    public void setButtons(List<Button> buttons) {
        this.buttons = buttons;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(commonAttributes);
        dest.writeValue(subtypeAttributes);
        dest.writeList(buttons);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PurchaseResumePrompt> CREATOR = new Creator<PurchaseResumePrompt>() {
        @Override
        public PurchaseResumePrompt createFromParcel(Parcel source) {
            return new PurchaseResumePrompt(source);
        }

        @Override
        public PurchaseResumePrompt[] newArray(int size) {
            return new PurchaseResumePrompt[size];
        }
    };
}
