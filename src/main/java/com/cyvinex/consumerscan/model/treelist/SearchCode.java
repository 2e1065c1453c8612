package com.cyvinex.consumerscan.model.treelist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a tree list's "SearchCodes". Its code and name are handed to React for the search.
 */
public class SearchCode implements Parcelable {

    @Expose
    @SerializedName("Code")
    private String code;

    @Expose
    @SerializedName("Name")
    private String name;

    public SearchCode() {
    }

    protected SearchCode(Parcel in) {
        code = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeValue(name);
    }

    public static final Parcelable.Creator<SearchCode> CREATOR = new Parcelable.Creator<SearchCode>() {
        @Override
        public SearchCode createFromParcel(Parcel in) {
            return new SearchCode(in);
        }

        @Override
        public SearchCode[] newArray(int size) {
            return new SearchCode[size];
        }
    };
}
