/*
 * Holds one optional string, shortMode, which Gson reads from the ShortMode JSON key and which
 * travels through a Parcel as a single value.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubtypeAttributesCaptureReceipt implements Parcelable {

    /**
     * Null by default, so a new instance or a JSON object without ShortMode reports null.
     */
    @SerializedName("ShortMode")
    @Expose
    private String shortMode = null;

    public String getShortMode() {
        return shortMode;
    }

    public void setShortMode(String shortMode) {
        this.shortMode = shortMode;
    }


    public SubtypeAttributesCaptureReceipt() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(shortMode);
    }

    public static final Parcelable.Creator<SubtypeAttributesCaptureReceipt> CREATOR = new Parcelable.Creator<SubtypeAttributesCaptureReceipt>() {
        // Reads back the single value that writeToParcel wrote; a null written there comes back as
        // null.
        public SubtypeAttributesCaptureReceipt createFromParcel(Parcel in) {

            final SubtypeAttributesCaptureReceipt subtypeAttributesCaptureReceipt = new SubtypeAttributesCaptureReceipt();

            subtypeAttributesCaptureReceipt.shortMode = (String) in.readValue(String.class.getClassLoader());

            return subtypeAttributesCaptureReceipt;
        }

        public SubtypeAttributesCaptureReceipt[] newArray(int size) {
            return new SubtypeAttributesCaptureReceipt[size];
        }

    };
}
