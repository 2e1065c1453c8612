/*
 * Carries the dashboard response that Gson fills from JSON by the @SerializedName keys, and passes
 * it between Android components as a Parcelable. writeToParcel and the Parcel constructor handle
 * five fields in one fixed order with writeValue and readValue, so the two sides must be changed
 * together. The two link fields below take no part in that round trip.
 */
package com.cyvinex.consumerscan.model.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashboardData implements Parcelable {

    @Expose
    @SerializedName("lastShopRun")
    private String lastShopRun;

    @Expose
    @SerializedName("premium")
    private Premium premium;

    @Expose
    @SerializedName("blog")
    private Blog blog;

    @Expose
    @SerializedName("surveys")
    private Surveys surveys;

    /**
     * The JSON key is the singular "statistic". The Java name can change freely, but this string
     * must match what the server sends.
     */
    @Expose
    @SerializedName("statistic")
    private Statistics statistics;

    /**
     * Links of MainActivity's drawer items last purchases and my profile; like the statistics
     * section each holds only a url. They are not written to the Parcel.
     */
    @Expose
    @SerializedName("lastPurchases")
    private Statistics lastPurchases;

    @Expose
    @SerializedName("myProfile")
    private Statistics myProfile;

    /**
     * Reads in the same order that writeToParcel writes. Swapping two lines would cast a nested
     * object to the wrong type and throw a ClassCastException, or silently mix up same-typed
     * values.
     */
    protected DashboardData(Parcel in) {
        lastShopRun = (String) in.readValue(String.class.getClassLoader());
        premium = (Premium) in.readValue(Premium.class.getClassLoader());
        blog = (Blog) in.readValue(Blog.class.getClassLoader());
        surveys = (Surveys) in.readValue(Surveys.class.getClassLoader());
        statistics = (Statistics) in.readValue(Statistics.class.getClassLoader());
    }

    public DashboardData() {
    }


    public String getLastShopRun() {
        return lastShopRun;
    }

    public void setLastShopRun(String lastShopRun) {
        this.lastShopRun = lastShopRun;
    }

    public Premium getPremium() {
        return premium;
    }

    public void setPremium(Premium premium) {
        this.premium = premium;
    }

    public Blog getBlog() {
        return blog;
    }

    public void setBlog(Blog blog) {
        this.blog = blog;
    }

    public Surveys getSurveys() {
        return surveys;
    }

    public void setSurveys(Surveys surveys) {
        this.surveys = surveys;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public void setStatistics(Statistics statistics) {
        this.statistics = statistics;
    }

    public Statistics getLastPurchases() {
        return lastPurchases;
    }

    /**
     * Neither link field has a setter, so only deserialization assigns them, and after
     * unparcelling both are null.
     */
    public Statistics getMyProfile() {
        return myProfile;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(lastShopRun);
        dest.writeValue(premium);
        dest.writeValue(blog);
        dest.writeValue(surveys);
        dest.writeValue(statistics);
    }

    /**
     * Android finds this public static field by the name CREATOR when readValue rebuilds a
     * DashboardData.
     */
    public static final Parcelable.Creator<DashboardData> CREATOR = new Parcelable.Creator<DashboardData>() {
        @Override
        public DashboardData createFromParcel(Parcel in) {
            return new DashboardData(in);
        }

        @Override
        public DashboardData[] newArray(int size) {
            return new DashboardData[size];
        }
    };
}
