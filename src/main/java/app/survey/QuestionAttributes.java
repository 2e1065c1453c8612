/*
 * Groups four nested attribute objects, each mapped by Gson from its own JSON key, and parcels
 * them as one unit. There is no Parcel constructor here. CREATOR builds an empty instance with the
 * implicit no-args constructor and assigns the private fields directly, which the nested anonymous
 * class is allowed to do. Only answerInput has a setter, so it is the one part callers can replace
 * after loading.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionAttributes implements Parcelable, Serializable {
    @SerializedName("CommonAttributes")
    @Expose
    private Screen commonAttributes;
    @SerializedName("SubtypeAttributes")
    @Expose
    private SearchConfig subtypeAttributes;
    @SerializedName("AnswerInput")
    @Expose
    private SearchResult answerInput;
    @SerializedName("OptionalAttributes")
    @Expose
    private QuestionProgress optionalAttributes;

    public SearchResult getAnswerInput() {
        return answerInput;
    }

    public Screen getCommonAttributes() {
        return commonAttributes;
    }

    public QuestionProgress getOptionalAttributes() {
        return optionalAttributes;
    }

    public SearchConfig getSubtypeAttributes() {
        return subtypeAttributes;
    }

    public void setAnswerInput(SearchResult answerInput) {
        this.answerInput = answerInput;
    }

    public static final Creator<QuestionAttributes> CREATOR = new Creator<QuestionAttributes>() {
        @Override
        public QuestionAttributes createFromParcel(Parcel in) {
            QuestionAttributes questionAttributes = new QuestionAttributes();
            // Each nested value is read with readValue and its own class loader so its class can
            // be found. The four reads must follow the order of the four writeValue calls in
            // writeToParcel.
            questionAttributes.commonAttributes = (Screen) in.readValue((Screen.class.getClassLoader()));
            questionAttributes.subtypeAttributes = (SearchConfig) in.readValue((SearchConfig.class.getClassLoader()));
            questionAttributes.answerInput = (SearchResult) in.readValue((SearchResult.class.getClassLoader()));
            questionAttributes.optionalAttributes = (QuestionProgress) in.readValue((QuestionProgress.class.getClassLoader()));
            return questionAttributes;
        }

        @Override
        public QuestionAttributes[] newArray(int size) {
            return new QuestionAttributes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each writeValue call tags its value with its type, so a null nested object is written as
     * null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(commonAttributes);
        dest.writeValue(subtypeAttributes);
        dest.writeValue(answerInput);
        dest.writeValue(optionalAttributes);
    }
}
