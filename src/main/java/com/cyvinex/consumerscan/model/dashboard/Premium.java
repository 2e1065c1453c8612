/*
 * Holds the premium section of the dashboard, a link with a point count and a star count, and
 * copies it through a Parcel field by field in a fixed order.
 */
package com.cyvinex.consumerscan.model.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Premium implements Parcelable {

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("points")
    private Integer points;

    /**
     * Filled from the JSON key "stars", although the field and its accessors are named rating.
     */
    @Expose
    @SerializedName("stars")
    private Integer rating;

    /**
     * Reads url, points and rating in the order writeToParcel writes them. readValue gives back
     * null for a value written as null, so an absent count stays null rather than becoming 0.
     */
    protected Premium(Parcel in) {
        url = (String) in.readValue(String.class.getClassLoader());
        points = (Integer) in.readValue(Integer.class.getClassLoader());
        rating = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Premium() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(url);
        dest.writeValue(points);
        dest.writeValue(rating);
    }

    /**
     * Used when Parcel.readValue in DashboardData rebuilds the premium section.
     */
    public static final Parcelable.Creator<Premium> CREATOR = new Parcelable.Creator<Premium>() {
        @Override
        public Premium createFromParcel(Parcel in) {
            return new Premium(in);
        }

        @Override
        public Premium[] newArray(int size) {
            return new Premium[size];
        }
    };
}
