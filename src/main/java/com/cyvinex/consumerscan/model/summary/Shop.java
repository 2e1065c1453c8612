package com.cyvinex.consumerscan.model.summary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The shop shown on the summary screen: its name, the date of the shop trip and its icon.
 */
public class Shop implements Parcelable {

    @Expose
    @SerializedName("ShopName")
    private String shopName;

    /**
     * Kept as sent; the summary screen reformats it for display.
     */
    @Expose
    @SerializedName("Date")
    private String date;

    @Expose
    @SerializedName("IconPack")
    private String iconPack;

    /**
     * File name of the icon inside the icon pack, without ".png".
     */
    @Expose
    @SerializedName("Icon")
    private String iconName;

    public Shop() {
    }

    protected Shop(Parcel in) {
        shopName = (String) in.readValue(String.class.getClassLoader());
        date = (String) in.readValue(String.class.getClassLoader());
        iconPack = (String) in.readValue(String.class.getClassLoader());
        iconName = (String) in.readValue(String.class.getClassLoader());
    }

    public String getShopName() {
        return shopName;
    }

    public String getDate() {
        return date;
    }

    public String getIconPack() {
        return iconPack;
    }

    public String getIconName() {
        return iconName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(shopName);
        dest.writeValue(date);
        dest.writeValue(iconPack);
        dest.writeValue(iconName);
    }

    public static final Parcelable.Creator<Shop> CREATOR = new Parcelable.Creator<Shop>() {
        @Override
        public Shop createFromParcel(Parcel in) {
            return new Shop(in);
        }

        @Override
        public Shop[] newArray(int size) {
            return new Shop[size];
        }
    };
}
