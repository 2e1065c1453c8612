/*
 * Holds one answer choice whose fields Gson maps from the JSON keys named on them, and passes it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor go through
 * the same four fields in the same order. The Parcel format needs this because values are stored
 * by position, not by field name.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerOption implements Parcelable {
    @SerializedName("AnswerId")
    @Expose
    private String answerId;
    @SerializedName("ResultText")
    @Expose
    private String resultText;
    @SerializedName("ResultValue")
    @Expose
    private String resultValue;
    @SerializedName("isSelect")
    @Expose
    private Boolean selected;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. readValue returns null
     * wherever a null was written, so any field, including selected, may come back null.
     */
    protected AnswerOption(Parcel in) {
        answerId = (String) in.readValue((String.class.getClassLoader()));
        resultText = (String) in.readValue((String.class.getClassLoader()));
        resultValue = (String) in.readValue((String.class.getClassLoader()));
        selected = (Boolean) in.readValue((Boolean.class.getClassLoader()));
    }

    public AnswerOption() {
        // Empty public no args constructor
    }

    public static final Creator<AnswerOption> CREATOR = new Creator<AnswerOption>() {
        @Override
        public AnswerOption createFromParcel(Parcel in) {
            return new AnswerOption(in);
        }

        @Override
        public AnswerOption[] newArray(int size) {
            return new AnswerOption[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parceled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(answerId);
        dest.writeValue(resultText);
        dest.writeValue(resultValue);
        dest.writeValue(selected);
    }
}
