package com.cyvinex.consumerscan.model.treelist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Root of a tree list, the object under the "Gfk" key of GetQuestionTreelist. It holds the first
 * level of the tree; each Child holds its own next level.
 */
public class GfK implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the JSON has no "Children" key. After unparcelling it is always a list.
     */
    @Expose
    @SerializedName("Children")
    private List<Child> children = null;

    public GfK() {
    }

    protected GfK(Parcel in) {
        children = new ArrayList<>();
        in.readList(children, Child.class.getClassLoader());
    }

    public List<Child> getChildren() {
        return children;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(children);
    }

    public static final Parcelable.Creator<GfK> CREATOR = new Parcelable.Creator<GfK>() {
        @Override
        public GfK createFromParcel(Parcel in) {
            return new GfK(in);
        }

        @Override
        public GfK[] newArray(int size) {
            return new GfK[size];
        }
    };
}
