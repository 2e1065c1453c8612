package com.cyvinex.consumerscan.model.treelist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The chosen tree-list node as sent back in a tree-list answer: its name, code, icon and icon
 * pack, carried as four strings that may each be null.
 */
public class TreeListResult implements Parcelable {

    @Expose
    @SerializedName("ResultText")
    private String resultText;

    @Expose
    @SerializedName("ResultValue")
    private String resultValue;

    @Expose
    @SerializedName("ResultIcon")
    private String resultIcon;

    @Expose
    @SerializedName("ResultIconPack")
    private String resultIconPack;

    public TreeListResult() {
    }

    protected TreeListResult(Parcel in) {
        resultText = (String) in.readValue(String.class.getClassLoader());
        resultValue = (String) in.readValue(String.class.getClassLoader());
        resultIcon = (String) in.readValue(String.class.getClassLoader());
        resultIconPack = (String) in.readValue(String.class.getClassLoader());
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public void setResultValue(String resultValue) {
        this.resultValue = resultValue;
    }

    public void setResultIcon(String resultIcon) {
        this.resultIcon = resultIcon;
    }

    public void setResultIconPack(String resultIconPack) {
        this.resultIconPack = resultIconPack;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(resultText);
        dest.writeValue(resultValue);
        dest.writeValue(resultIcon);
        dest.writeValue(resultIconPack);
    }

    public static final Parcelable.Creator<TreeListResult> CREATOR = new Parcelable.Creator<TreeListResult>() {
        @Override
        public TreeListResult createFromParcel(Parcel in) {
            return new TreeListResult(in);
        }

        @Override
        public TreeListResult[] newArray(int size) {
            return new TreeListResult[size];
        }
    };
}
