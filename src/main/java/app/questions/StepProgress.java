/*
 * Carries a current step number and a total step count from JSON. Both are boxed, so either can be
 * null, and they are parceled as two values with the current step first.
 */
package app.questions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StepProgress implements Parcelable {
    @SerializedName("CurrentStep")
    @Expose
    private Integer currentStep;
    @SerializedName("TotalSteps")
    @Expose
    private Integer totalSteps;

    /**
     * createFromParcel reads currentStep and then totalSteps, matching writeToParcel. Swapping one
     * side would swap the numbers, so a page at step 2 of 5 would come back as step 5 of 2.
     */
    public static final Parcelable.Creator<StepProgress> CREATOR = new Parcelable.Creator<StepProgress>() {
        @Override
        public StepProgress createFromParcel(Parcel in) {
            StepProgress stepProgress = new StepProgress();
            stepProgress.currentStep = (Integer) in.readValue(Integer.class.getClassLoader());
            stepProgress.totalSteps = (Integer) in.readValue(Integer.class.getClassLoader());
            return stepProgress;
        }

        @Override
        public StepProgress[] newArray(int size) {
            return new StepProgress[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(currentStep);
        dest.writeValue(totalSteps);
    }

}
