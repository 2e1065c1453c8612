/*
 * Carries a take-picture answer: the question name, a Pictures value, the caller, the caller's
 * priority, a list of ItemlistResult entries and qType. Gson maps each field to JSON through its
 * @SerializedName key, and the object moves between Android components as a Parcelable. The parcel
 * is read by position, so writeToParcel and the protected Parcel constructor must keep the same
 * order of six values: questionName, pictures, calledBy, calledByPrioLevel, the list, then qType.
 * CREATOR hands unparcelling to that constructor.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubmitAnswerTakePicture implements Parcelable {

    @SerializedName("QuestionName")
    @Expose
    private String questionName;

    @SerializedName("Pictures")
    @Expose
    private Pictures pictures;

    @SerializedName("CalledBy")
    @Expose
    private String calledBy;

    /**
     * Starts as an empty list for two reasons: readList in the Parcel constructor needs an
     * existing list to fill, and an object built without a Result key in JSON then returns an
     * empty list instead of null.
     */
    @SerializedName("Result")
    @Expose
    private ArrayList<ItemlistResult> mItemlistResult = new ArrayList<ItemlistResult>();

    @SerializedName("CalledByPrioLevel")
    @Expose
    private String calledByPrioLevel;

    @SerializedName("Qtype")
    @Expose
    private Integer qType;


    public SubmitAnswerTakePicture() {
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public Pictures getPictures() {
        return pictures;
    }

    public void setPictures(Pictures pictures) {
        this.pictures = pictures;
    }

    public String getCalledBy() {
        return calledBy;
    }

    public void setCalledBy(String calledBy) {
        this.calledBy = calledBy;
    }

    public ArrayList<ItemlistResult> getItemlistResult() {
        return mItemlistResult;
    }

    /**
     * Stores the given reference without copying it, so later changes to the caller's list show up
     * here and in the next writeToParcel; passing null makes getItemlistResult return null.
     */
    public void setItemlistResult(ArrayList<ItemlistResult> itemlistResults) {
        this.mItemlistResult = itemlistResults;
    }

    public String getCalledByPrioLevel() {
        return calledByPrioLevel;
    }

    public void setCalledByPrioLevel(String calledByPrioLevel) {
        this.calledByPrioLevel = calledByPrioLevel;
    }

    public Integer getqType() {
        return qType;
    }


    public void setqType(Integer qType) {
        this.qType = qType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field initializers run before this body, so mItemlistResult is already an empty list and
     * readList appends the parcelled items to it; each readValue returns null wherever writeValue
     * stored null.
     */
    protected SubmitAnswerTakePicture(Parcel in) {
        this.questionName = (String) in.readValue(String.class.getClassLoader());
        this.pictures = (Pictures) in.readValue(Pictures.class.getClassLoader());
        this.calledBy = (String) in.readValue(String.class.getClassLoader());
        this.calledByPrioLevel = (String) in.readValue(String.class.getClassLoader());
        in.readList(mItemlistResult, ItemlistResult.class.getClassLoader());
        this.qType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(questionName);
        dest.writeValue(pictures);
        dest.writeValue(calledBy);
        dest.writeValue(calledByPrioLevel);
        dest.writeList(mItemlistResult);
        dest.writeValue(qType);
    }

    /**
     * Parcelable needs this static field: createFromParcel delegates to the protected constructor,
     * and newArray returns an array of the requested size filled with nulls.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SubmitAnswerTakePicture> CREATOR = new Parcelable.Creator<SubmitAnswerTakePicture>() {
        @Override
        public SubmitAnswerTakePicture createFromParcel(Parcel in) {
            return new SubmitAnswerTakePicture(in);
        }

        @Override
        public SubmitAnswerTakePicture[] newArray(int size) {
            return new SubmitAnswerTakePicture[size];
        }
    };
}
