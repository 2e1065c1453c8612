/*
 * Holds four strings that Gson reads from the AnswerId, ResultValue, ResultText and ResultIcon
 * keys, and copies them through an Android Parcel. writeToParcel and CREATOR handle the four
 * values in the same order, answer id, value, text, icon, so a change to one must be mirrored in
 * the other.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemlistResult implements Parcelable {

    @Expose
    @SerializedName("AnswerId")
    private String answerId;

    @Expose
    @SerializedName("ResultValue")
    private String resultValue;

    @Expose
    @SerializedName("ResultText")
    private String resultText;

    @Expose
    @SerializedName("ResultIcon")
    private String resultIcon;


    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getResultValue() {
        return resultValue;
    }

    public void setResultValue(String resultValue) {
        this.resultValue = resultValue;
    }

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public String getResultIcon() {
        return resultIcon;
    }

    public void setResultIcon(String resultIcon) {
        this.resultIcon = resultIcon;
    }

    public static final Parcelable.Creator<ItemlistResult> CREATOR = new Parcelable.Creator<ItemlistResult>() {
        @Override
        public ItemlistResult createFromParcel(Parcel in) {
            // Each read below takes the next entry in sequence, so its position, not its name,
            // decides which field it fills.
            ItemlistResult result = new ItemlistResult();
            result.answerId = (String) in.readValue(String.class.getClassLoader());
            result.resultValue = (String) in.readValue(String.class.getClassLoader());
            result.resultText = (String) in.readValue(String.class.getClassLoader());
            result.resultIcon = (String) in.readValue(String.class.getClassLoader());
            return result;
        }

        @Override
        public ItemlistResult[] newArray(int size) {
            return new ItemlistResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue rather than writeString keeps a type tag with each value, which is what lets
        // the reader cast each one back with readValue and restore nulls as null.
        dest.writeValue(answerId);
        dest.writeValue(resultValue);
        dest.writeValue(resultText);
        dest.writeValue(resultIcon);
    }
}
