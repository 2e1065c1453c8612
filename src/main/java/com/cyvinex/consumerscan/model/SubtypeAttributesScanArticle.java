/*
 * Describes how an article-scan step behaves: whether manual typing is allowed, plus the caption
 * and button text for manual input. Gson reads these from JSON, and the Parcelable code carries
 * them between components. writeToParcel and createFromParcel share one field order: allowTyping,
 * then the caption, then the button text.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubtypeAttributesScanArticle implements Parcelable {

    @Expose
    @SerializedName("AllowTyping")
    private boolean allowTyping;
    @Expose
    @SerializedName("ManualInputCaption")
    private String manualInputCaption;
    @Expose
    @SerializedName("ManualInputButton")
    private String manualInputButton;

    public boolean isAllowTyping() {
        return allowTyping;
    }
    public void setAllowTyping(boolean allowTyping) {
        this.allowTyping = allowTyping;
    }

    public String getManualInputCaption() {
        return manualInputCaption;
    }

    public void setManualInputCaption(String manualInputCaption) {
        this.manualInputCaption = manualInputCaption;
    }

    public String getManualInputButton() {
        return manualInputButton;
    }

    public void setManualInputButton(String manualInputButton) {
        this.manualInputButton = manualInputButton;
    }

    /**
     * Implementation for {@link Parcelable} to pass object by parcel
     */

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // The boolean is boxed to a Boolean here, so the reading side always gets a non-null value
        // to unbox.
        out.writeValue(allowTyping);
        out.writeValue(manualInputCaption);
        out.writeValue(manualInputButton);
    }

    public static final Parcelable.Creator<SubtypeAttributesScanArticle> CREATOR = new Parcelable.Creator<SubtypeAttributesScanArticle>() {
        @Override
        public SubtypeAttributesScanArticle createFromParcel(Parcel in) {
            SubtypeAttributesScanArticle instance = new SubtypeAttributesScanArticle();
            // The value read here is unboxed from Boolean. This relies on the first entry in the
            // parcel being the one written from allowTyping.
            instance.allowTyping = ((boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.manualInputCaption = ((String) in.readValue((String.class.getClassLoader())));
            instance.manualInputButton = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        @Override
        public SubtypeAttributesScanArticle[] newArray(int size) {
            return (new SubtypeAttributesScanArticle[size]);
        }

    };
}
