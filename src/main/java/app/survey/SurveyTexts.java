/*
 * Holds the texts and metadata of a survey: done, retake and finish button captions, a country
 * code, a product intelligence value and a file name, all read by Gson from capitalized keys. It
 * is passed between components as a Parcelable of six string values, and read-only getters expose
 * every field.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyTexts implements Parcelable
{
    public static final Creator<SurveyTexts> CREATOR = new Creator<SurveyTexts>()
    {
        @Override
        public SurveyTexts createFromParcel(Parcel in)
        {
            // Fields are read in writeToParcel's order, with fileName first, not in declaration
            // order; matching by position is what keeps each string in its own field.
            SurveyTexts instance = new SurveyTexts();
            instance.fileName = ((String) in.readValue((String.class.getClassLoader())));
            instance.doneButton = ((String) in.readValue((String.class.getClassLoader())));
            instance.retakeButton = ((String) in.readValue((String.class.getClassLoader())));
            instance.finishButton = ((String) in.readValue((String.class.getClassLoader())));
            instance.countryCode = ((String) in.readValue((String.class.getClassLoader())));
            instance.productIntelligence = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public SurveyTexts[] newArray(int size)
        {
            return new SurveyTexts[size];
        }

    };
    /**
     * Any of these strings stays null when its JSON key is missing, and that null survives a
     * Parcel round trip.
     */
    @Expose @SerializedName("DoneButton")
    private String doneButton;
    @Expose @SerializedName("RetakeButton")
    private String retakeButton;
    @Expose @SerializedName("FinishButton")
    private String finishButton;
    @Expose
    @SerializedName("CountryCode")
    private String countryCode;
    @Expose
    @SerializedName("ProductIntelligence")
    private String productIntelligence;
    @Expose
    @SerializedName("FileName")
    private String fileName;

    public String getCountryCode() {
        return countryCode;
    }

    public String getDoneButton()
    {
        return doneButton;
    }

    public String getFileName()
    {
        return fileName;
    }

    public String getFinishButton()
    {
        return finishButton;
    }

    public String getProductIntelligence() {
        return productIntelligence;
    }

    public String getRetakeButton()
    {
        return retakeButton;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Six writes whose order the CREATOR mirrors; a new field must be added at the same
        // position in both.
        dest.writeValue(fileName);
        dest.writeValue(doneButton);
        dest.writeValue(retakeButton);
        dest.writeValue(finishButton);
        dest.writeValue(countryCode);
        dest.writeValue(productIntelligence);
    }
}
