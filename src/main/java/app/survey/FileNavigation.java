/*
 * Holds a file name and two button captions that Gson reads from JSON, and passes them between
 * Android components as a Parcelable. It offers getters but no setters, so its values are fixed
 * once it is built.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileNavigation implements Parcelable {
    @SerializedName("FileName")
    @Expose
    private String fileName;
    @SerializedName("NextButton")
    @Expose
    private String nextButton;
    @SerializedName("DoneButton")
    @Expose
    private String doneButton;

    /**
     * Reads the three strings in the same order writeToParcel writes them. A null written for any
     * field reads back as null, so each getter may return null.
     */
    protected FileNavigation(Parcel in) {
        fileName = (String) in.readValue((String.class.getClassLoader()));
        nextButton = (String) in.readValue((String.class.getClassLoader()));
        doneButton = (String) in.readValue((String.class.getClassLoader()));
    }

    /**
     * Android finds this field by name when unparceling, and it only forwards to the Parcel
     * constructor.
     */
    public static final Creator<FileNavigation> CREATOR = new Creator<FileNavigation>() {
        @Override
        public FileNavigation createFromParcel(Parcel in) {
            return new FileNavigation(in);
        }

        @Override
        public FileNavigation[] newArray(int size) {
            return new FileNavigation[size];
        }
    };

    public FileNavigation() {
        // No args empty public constructor
    }

    public String getDoneButton() {
        return doneButton;
    }

    public String getFileName() {
        return fileName;
    }

    public String getNextButton() {
        return nextButton;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a field means adding it here and in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(fileName);
        dest.writeValue(nextButton);
        dest.writeValue(doneButton);
    }
}
