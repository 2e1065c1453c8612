/*
 * Holds an API reply with an Integer status and a String data field, which Gson fills from the
 * JSON names "status" and "data". The class can also travel between Android components as a
 * Parcelable. The parcel constructor and writeToParcel must handle the fields in the same order,
 * and CREATOR connects them for the platform.
 */
package com.cyvinex.consumerscan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse implements Parcelable {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("data")
    @Expose
    private String data;

    public ApiResponse() {
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Reads status and then data with readValue, the same order writeToParcel wrote them, so a
     * null field comes back as null; any new field must sit at the same position in both methods.
     */
    protected ApiResponse(Parcel in) {
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.data = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.status);
        dest.writeValue(this.data);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ApiResponse> CREATOR
            = new Parcelable.Creator<ApiResponse>() {
        @Override
        public ApiResponse createFromParcel(Parcel in) {
            return new ApiResponse(in);
        }

        @Override
        public ApiResponse[] newArray(int size) {
            return new ApiResponse[size];
        }
    };
}
