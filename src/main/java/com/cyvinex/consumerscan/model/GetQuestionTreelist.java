/*
 * Wraps a single GfK value that Gson reads from the Gfk key, and can be passed on either as a
 * Parcelable, through CREATOR and writeToParcel, or by Java serialization.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvinex.consumerscan.model.treelist.GfK;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetQuestionTreelist implements Serializable, Parcelable {
    /**
     * Fixed so serialized forms stay readable across builds while the class stays compatible;
     * changing it makes previously written streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -3035588954518879307L;

    /**
     * Java serialization writes this field too, so any non-null GfK held here must be Serializable
     * or writeObject throws NotSerializableException.
     */
    @Expose
    @SerializedName("Gfk")
    private GfK gfK;


    public GfK getGfK() {
        return gfK;
    }

    public void setGfK(GfK gfK) {
        this.gfK = gfK;
    }


    public static final Parcelable.Creator<GetQuestionTreelist> CREATOR = new Parcelable.Creator<GetQuestionTreelist>() {
        @Override
        public GetQuestionTreelist createFromParcel(Parcel in) {
            GetQuestionTreelist treelist = new GetQuestionTreelist();
            treelist.gfK = (GfK) in.readValue(GfK.class.getClassLoader());
            return treelist;
        }

        @Override
        public GetQuestionTreelist[] newArray(int size) {
            return new GetQuestionTreelist[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(gfK);
    }
}
