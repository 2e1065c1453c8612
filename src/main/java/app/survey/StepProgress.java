/*
 * Holds a current-step and a total-steps count that Gson fills from JSON, and parcels them. The
 * class exposes no getters or setters of its own. CREATOR creates the instance with the implicit
 * constructor and reads both values in the order writeToParcel wrote them. Both fields are boxed
 * Integers, so either may be null after Gson or a Parcel fills them.
 */
package app.survey;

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

    public static final Creator<StepProgress> CREATOR = new Creator<StepProgress>() {
        @Override
        public StepProgress createFromParcel(Parcel in) {
            StepProgress stepProgress = new StepProgress();
            stepProgress.currentStep = (Integer) in.readValue((Integer.class.getClassLoader()));
            stepProgress.totalSteps = (Integer) in.readValue((Integer.class.getClassLoader()));
            return stepProgress;
        }

        @Override
        public StepProgress[] newArray(int size) {
            return new StepProgress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(currentStep);
        dest.writeValue(totalSteps);
    }
}
