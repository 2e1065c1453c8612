/*
 * Holds a server reply as a status code and a data string, filled by Gson from the JSON keys
 * "status" and "data". The class is also Parcelable, so it can travel inside Android Bundles and
 * Intents. The parcel constructor must read fields in the same order writeToParcel writes them.
 */
package com.cyvinex.consumerscan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DynamicApiResponse implements Parcelable {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("data")
    @Expose
    private String data;

    /**
     * @return The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * @return The Data
     */
    public String getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(String data) {
        this.data = data;
    }

    /**
     * Reads status first, then data, matching writeToParcel; readValue returns null if a null was
     * written.
     */
    protected DynamicApiResponse(Parcel in) {
        this.status = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.data = ((String) in.readValue((String.class.getClassLoader())));
    }
    public DynamicApiResponse() {
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue also records nulls, so an unset status or data survives a round trip.
        dest.writeValue(this.status);
        dest.writeValue(this.data);
    }

    /**
     * Android requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<DynamicApiResponse> CREATOR = new Creator<DynamicApiResponse>() {
        @Override
        public DynamicApiResponse createFromParcel(Parcel source) {
            return new DynamicApiResponse(source);
        }

        @Override
        public DynamicApiResponse[] newArray(int size) {
            return new DynamicApiResponse[size];
        }
    };
}
