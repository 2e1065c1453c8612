/*
 * Describes a checkbox received in JSON as three strings (its id, label and initial state) and
 * makes it Parcelable. writeToParcel emits the three values in order, and CREATOR rebuilds an
 * instance by reading them back in that same order into a default-constructed object.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Checkbox implements Parcelable {

    @SerializedName("CheckboxId")
    @Expose
    private String checkboxId;
    @SerializedName("Label")
    @Expose
    private String label;
    @SerializedName("InitialState")
    @Expose
    private String initialState;

    public String getCheckboxId() {
        return checkboxId;
    }

    public void setCheckboxId(String checkboxId) {
        this.checkboxId = checkboxId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getInitialState() {
        return initialState;
    }

    public void setInitialState(String initialState) {
        this.initialState = initialState;
    }


    public static final Parcelable.Creator<Checkbox> CREATOR = new Creator<Checkbox>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Checkbox createFromParcel(Parcel in) {
            Checkbox instance = new Checkbox();
            // readValue returns null for a value that was written as null, so fields missing
            // before parcelling stay missing afterwards.
            instance.checkboxId = ((String) in.readValue((String.class.getClassLoader())));
            instance.label = ((String) in.readValue((String.class.getClassLoader())));
            instance.initialState = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public Checkbox[] newArray(int size) {
            return (new Checkbox[size]);
        }

    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(checkboxId);
        dest.writeValue(label);
        dest.writeValue(initialState);


    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
