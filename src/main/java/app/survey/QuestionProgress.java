/*
 * Carries two strings and two integers that Gson fills from JSON, and passes them between Android
 * components as a Parcelable. The integer fields are boxed, so a missing JSON key or a written
 * null leaves them null rather than zero, and callers must check before unboxing. Both directions
 * of parceling use the same field order.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionProgress implements Parcelable {
    @SerializedName("CalledBy")
    @Expose
    private String calledBy;
    @SerializedName("CalledByPrioLevel")
    @Expose
    private Integer calledByPrioLevel;
    @SerializedName("Qtype")
    @Expose
    private Integer qtype;
    @SerializedName("QuestionListLastDoneQName")
    @Expose
    private String questionListLastDoneQName;

    /**
     * Mirrors writeToParcel field by field. Changing the order in only one of the two would swap
     * values or make the Integer and String casts fail.
     */
    protected QuestionProgress(Parcel in) {
        calledBy = (String) in.readValue((String.class.getClassLoader()));
        calledByPrioLevel = (Integer) in.readValue((Integer.class.getClassLoader()));
        qtype = (Integer) in.readValue((Integer.class.getClassLoader()));
        questionListLastDoneQName = (String) in.readValue((String.class.getClassLoader()));
    }

    public QuestionProgress() {
        // Empty public no args constructor
    }

    public static final Creator<QuestionProgress> CREATOR = new Creator<QuestionProgress>() {
        @Override
        public QuestionProgress createFromParcel(Parcel in) {
            return new QuestionProgress(in);
        }

        @Override
        public QuestionProgress[] newArray(int size) {
            return new QuestionProgress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(calledBy);
        dest.writeValue(calledByPrioLevel);
        dest.writeValue(qtype);
        dest.writeValue(questionListLastDoneQName);
    }
}
