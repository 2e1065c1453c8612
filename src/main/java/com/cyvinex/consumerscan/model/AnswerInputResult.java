/*
 * Holds one answer result (its id, value, display text and a nullable selection flag), which Gson
 * fills from JSON and which passes between components as a Parcelable.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerInputResult implements Parcelable {

    @SerializedName("ResultValue")
    @Expose
    private String resultValue;
    @SerializedName("AnswerId")
    @Expose
    private String answerId;
    @SerializedName("ResultText")
    @Expose
    private String resultText;
    @SerializedName("isSelect")
    @Expose
    private Boolean isSelect;

    public AnswerInputResult() {
    }


    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public String getResultValue() {
        return resultValue;
    }

    public void setResultValue(String resultValue) {
        this.resultValue = resultValue;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is isSelect, answerId, resultText, resultValue, which differs from the
        // field order. The parcel constructor reads in this same sequence, and reordering either
        // side would swap values between fields.
        dest.writeValue(isSelect);
        dest.writeValue(answerId);
        dest.writeValue(resultText);
        dest.writeValue(resultValue);
    }

    protected AnswerInputResult(Parcel in) {
        // Each readValue consumes the next value in the parcel, so this line must stay first to
        // pick up the flag written first.
        isSelect = (Boolean) in.readValue(Boolean.class.getClassLoader());
        answerId = (String) in.readValue(String.class.getClassLoader());
        resultText = (String) in.readValue(String.class.getClassLoader());
        resultValue = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<AnswerInputResult> CREATOR = new Parcelable.Creator<AnswerInputResult>() {
        @Override
        public AnswerInputResult createFromParcel(Parcel in) {
            return new AnswerInputResult(in);
        }

        @Override
        public AnswerInputResult[] newArray(int size) {
            return new AnswerInputResult[size];
        }
    };
}
