/*
 * Holds the settings for a picture-taking step: a file name and the texts of the next and done
 * buttons. Gson reads them from JSON, and the Parcelable code carries them between components. The
 * protected constructor reads the three strings in the order writeToParcel writes them: file name,
 * next button, done button.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubtypeAttributesTakePicture implements Parcelable {

    @Expose
    @SerializedName("FileName")
    private String fileName;

    @Expose
    @SerializedName("NextButton")
    private String nextButton;

    @Expose
    @SerializedName("DoneButton")
    private String doneButton;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getNextButton() {
        return nextButton;
    }

    public void setNextButton(String nextButton) {
        this.nextButton = nextButton;
    }

    public String getDoneButton() {
        return doneButton;
    }

    public void setDoneButton(String doneButton) {
        this.doneButton = doneButton;
    }

    /**
     * Implementation for {@link Parcelable} to pass object by parcel
     */

    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(fileName);
        out.writeValue(nextButton);
        out.writeValue(doneButton);
    }

    /**
     * Called from CREATOR. Each readValue call must line up with the matching writeValue call in
     * writeToParcel.
     */
    protected SubtypeAttributesTakePicture(Parcel in) {
        this.fileName = ((String) in.readValue((String.class.getClassLoader())));
        this.nextButton = ((String) in.readValue((String.class.getClassLoader())));
        this.doneButton = ((String) in.readValue((String.class.getClassLoader())));
    }

    public static final Parcelable.Creator<SubtypeAttributesTakePicture> CREATOR = new Parcelable.Creator<SubtypeAttributesTakePicture>() {
        @Override
        public SubtypeAttributesTakePicture createFromParcel(Parcel source) {
            return new SubtypeAttributesTakePicture(source);
        }

        @Override
        public SubtypeAttributesTakePicture[] newArray(int size) {
            return new SubtypeAttributesTakePicture[size];
        }
    };

    /**
     * Declared because the Parcel constructor stops Java from adding a default one. All three
     * fields stay null until they are set.
     */
    public SubtypeAttributesTakePicture() {

    }
}
