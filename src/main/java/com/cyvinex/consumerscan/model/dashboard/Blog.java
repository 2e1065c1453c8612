package com.cyvinex.consumerscan.model.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Blog section of the dashboard: a link to the blog and its entries.
 */
public class Blog implements Parcelable {

    @Expose
    @SerializedName("url")
    private String url;

    /**
     * Stays null until Gson or the setter fills it.
     */
    @Expose
    @SerializedName("entries")
    private List<Entry> entries = null;

    public Blog() {
    }

    /**
     * url is read before entries, as written. A null entries list comes back empty.
     */
    protected Blog(Parcel in) {
        url = (String) in.readValue(String.class.getClassLoader());
        entries = new ArrayList<>();
        in.readList(entries, Entry.class.getClassLoader());
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public void setEntries(List<Entry> entries) {
        this.entries = entries;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(url);
        dest.writeList(entries);
    }

    public static final Parcelable.Creator<Blog> CREATOR = new Parcelable.Creator<Blog>() {
        @Override
        public Blog createFromParcel(Parcel in) {
            return new Blog(in);
        }

        @Override
        public Blog[] newArray(int size) {
            return new Blog[size];
        }
    };
}
