/*
 * Holds the CommonAttributes and SubtypeAttributes of a JSON object, mapped by Gson, and
 * round-trips both through an Android Parcel. Reading is done in a protected constructor that
 * CREATOR calls, and that constructor must consume the two values in the order writeToParcel
 * writes them.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetQuestionTakePicture implements Parcelable {

    @Expose
    @SerializedName("CommonAttributes")
    private CommonAttributes commonAttributes;


    @Expose
    @SerializedName("SubtypeAttributes")
    private SubtypeAttributesTakePicture subtypeAttributes;

    /**
     * Declared explicitly because the Parcel constructor below would otherwise leave the class
     * without a no-argument constructor for other code to call.
     */
    public GetQuestionTakePicture() {
    }

    public CommonAttributes getCommonAttributes() {
        return commonAttributes;
    }

    public void setCommonAttributes(CommonAttributes commonAttributes) {
        this.commonAttributes = commonAttributes;
    }

    public SubtypeAttributesTakePicture getSubtypeAttributes() {
        return subtypeAttributes;
    }

    public void setSubtypeAttributes(SubtypeAttributesTakePicture subtypeAttributes) {
        this.subtypeAttributes = subtypeAttributes;
    }

    /**
     * Reads common attributes, then subtype attributes; either may come back null if it was null
     * when written.
     */
    protected GetQuestionTakePicture(Parcel in) {
        commonAttributes = (CommonAttributes) in.readValue(CommonAttributes.class.getClassLoader());
        subtypeAttributes = (SubtypeAttributesTakePicture) in.readValue(SubtypeAttributesTakePicture.class.getClassLoader());
    }

    public static final Creator<GetQuestionTakePicture> CREATOR = new Creator<GetQuestionTakePicture>() {
        @Override
        public GetQuestionTakePicture createFromParcel(Parcel in) {
            return new GetQuestionTakePicture(in);
        }

        @Override
        public GetQuestionTakePicture[] newArray(int size) {
            return new GetQuestionTakePicture[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(commonAttributes);
        dest.writeValue(subtypeAttributes);
    }
}
