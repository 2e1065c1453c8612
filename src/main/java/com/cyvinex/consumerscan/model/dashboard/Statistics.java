/*
 * Holds the one URL found under the JSON key url. Its Parcel form is that URL written with
 * writeValue, so a null URL reads back as null.
 */
package com.cyvinex.consumerscan.model.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Statistics section of the dashboard (JSON key "statistic"). It follows the same Gson and Parcel
 * rules as DashboardData.
 */
public class Statistics implements Parcelable {

    @Expose
    @SerializedName("url")
    private String url;

    /**
     * Reads the single value that writeToParcel writes. Any new field would have to be read here
     * in the same position as it is written.
     */
    protected Statistics(Parcel in) {
        url = (String) in.readValue(String.class.getClassLoader());
    }

    public Statistics() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(url);
    }

    /**
     * CREATOR lets a Statistics object travel inside a parent Parcelable or a Bundle.
     */
    public static final Parcelable.Creator<Statistics> CREATOR = new Parcelable.Creator<Statistics>() {
        @Override
        public Statistics createFromParcel(Parcel in) {
            return new Statistics(in);
        }

        @Override
        public Statistics[] newArray(int size) {
            return new Statistics[size];
        }
    };
}
