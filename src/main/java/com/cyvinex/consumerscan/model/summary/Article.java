/*
 * Gson builds articles from the summary JSON by matching the capitalised keys Description,
 * ValueText, Icon and IconPack. There are no setters, so only Gson and the Parcel constructor ever
 * fill the fields. writeToParcel writes four values in field order and the Parcel constructor
 * reads them in that same order; reordering one side would swap values, for example icon and
 * iconPack.
 */
package com.cyvinex.consumerscan.model.summary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One article row of the summary screen: a description, a value text and an optional icon.
 */
public class Article implements Parcelable {

    @Expose
    @SerializedName("Description")
    private String description;

    @Expose
    @SerializedName("ValueText")
    private String valueText;

    /**
     * File name of the icon inside the icon pack, without ".png". Null means no icon.
     */
    @Expose
    @SerializedName("Icon")
    private String icon;

    /**
     * Names the pack in which icon is looked up; the two values are only useful together.
     */
    @Expose
    @SerializedName("IconPack")
    private String iconPack;

    public Article() {
    }

    protected Article(Parcel in) {
        description = (String) in.readValue(String.class.getClassLoader());
        valueText = (String) in.readValue(String.class.getClassLoader());
        icon = (String) in.readValue(String.class.getClassLoader());
        iconPack = (String) in.readValue(String.class.getClassLoader());
    }

    public String getDescription() {
        return description;
    }

    public String getValueText() {
        return valueText;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconPack() {
        return iconPack;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag in front of each value, so a null string is written as null
        // and read back as null.
        dest.writeValue(description);
        dest.writeValue(valueText);
        dest.writeValue(icon);
        dest.writeValue(iconPack);
    }

    public static final Parcelable.Creator<Article> CREATOR = new Parcelable.Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
