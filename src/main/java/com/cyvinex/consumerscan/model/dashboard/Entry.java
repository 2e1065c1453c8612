/*
 * Gson fills the three strings from the JSON keys link, title and description; @Expose matters
 * only when the Gson instance is built to require it. The Parcel form writes each field with
 * writeValue, and the Parcel constructor reads them back with readValue in the same order, so null
 * fields survive the round trip.
 */
package com.cyvinex.consumerscan.model.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a dashboard list (current or finished surveys, blog entries): its title and
 * description are shown, selecting it opens its link.
 */
public class Entry implements Parcelable {

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * The order must match writeToParcel: link, then title, then description.
     */
    protected Entry(Parcel in) {
        link = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Gson uses this no-argument constructor when it builds an entry from JSON.
     */
    public Entry() {
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Title and description have no setters, so only Gson or the Parcel constructor ever assign
     * them.
     */
    public String getDescription() {
        return description;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(link);
        dest.writeValue(title);
        dest.writeValue(description);
    }

    public static final Parcelable.Creator<Entry> CREATOR = new Parcelable.Creator<Entry>() {
        @Override
        public Entry createFromParcel(Parcel in) {
            return new Entry(in);
        }

        @Override
        public Entry[] newArray(int size) {
            return new Entry[size];
        }
    };
}
