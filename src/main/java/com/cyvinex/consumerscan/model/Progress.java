/*
 * Holds a current and a total step count read from JSON, and parcels both as nullable Integers,
 * current step first.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Progress implements Parcelable {

    /**
     * Null when the key is missing, so a caller showing for example 3 of 10 must check both fields
     * before unboxing.
     */
    @SerializedName("CurrentStep")
    @Expose
    private Integer currentStep;
    @SerializedName("TotalSteps")
    @Expose
    private Integer totalSteps;

    public Integer getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(Integer currentStep) {
        this.currentStep = currentStep;
    }

    public Integer getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(Integer totalSteps) {
        this.totalSteps = totalSteps;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.currentStep);
        dest.writeValue(this.totalSteps);
    }

    public static final Parcelable.Creator<Progress> CREATOR = new Parcelable.Creator<Progress>() {

        @Override
        public Progress createFromParcel(Parcel source) {
            // Builds through the implicit no-argument constructor and sets the private fields
            // directly, which the anonymous class may do as a member of Progress. Values are read
            // in the order writeToParcel writes them.
            Progress progress = new Progress();
            progress.currentStep = (Integer) source.readValue(Integer.class.getClassLoader());
            progress.totalSteps = (Integer) source.readValue(Integer.class.getClassLoader());
            return progress;
        }


        @Override
        public Progress[] newArray(int size) {
            return new Progress[size];
        }
    };
}
