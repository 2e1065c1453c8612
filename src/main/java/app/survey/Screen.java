/*
 * Holds the shared texts of a screen parsed from JSON: question name, header, caption, subcaption,
 * footer, info text, info button, a list of StepProgress steps and a subtype. The class is both
 * Serializable and Parcelable. In the Parcel form the seven strings come first, then the progress
 * list, then the subtype. The CREATOR reads them in that exact order, which differs from the order
 * the fields are declared in.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Screen
        implements Serializable, Parcelable {

    @SerializedName("QuestionName")
    @Expose
    private String questionName;
    @SerializedName("PageHeader")
    @Expose
    private String pageHeader;
    @SerializedName("Caption")
    @Expose
    private String caption;
    @SerializedName("SubCaption")
    @Expose
    private String subCaption;
    /**
     * Defaults to an empty string when Gson finds no Footer key, but a copy rebuilt from a Parcel
     * takes whatever was written, including null.
     */
    @SerializedName("Footer")
    @Expose
    private String footer = "";
    /**
     * Starts empty so a screen without a Progress key still has a list, and so readList in the
     * CREATOR has a list to append into.
     */
    @SerializedName("Progress")
    @Expose
    private List<StepProgress> progress = new ArrayList<>();
    @SerializedName("InfoText")
    @Expose
    private String infoText;
    @SerializedName("InfoButton")
    @Expose
    private String infoButton;
    @SerializedName("Subtype")
    @Expose
    private String subtype;

    public final static Parcelable.Creator<Screen> CREATOR = new Creator<Screen>() {

        @SuppressWarnings({
                "unchecked"
        })
        public Screen createFromParcel(Parcel in) {
            Screen instance = new Screen();
            instance.questionName = ((String) in.readValue((String.class.getClassLoader())));
            instance.pageHeader = ((String) in.readValue((String.class.getClassLoader())));
            instance.caption = ((String) in.readValue((String.class.getClassLoader())));
            instance.subCaption = ((String) in.readValue((String.class.getClassLoader())));
            instance.footer = ((String) in.readValue((String.class.getClassLoader())));
            instance.infoText = ((String) in.readValue((String.class.getClassLoader())));
            instance.infoButton = ((String) in.readValue((String.class.getClassLoader())));
            // The progress list sits between infoButton and subtype in the Parcel; moving this
            // line without also moving writeList(progress) would misread both.
            in.readList(instance.progress, (StepProgress.class.getClassLoader()));
            instance.subtype = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public Screen[] newArray(int size) {
            return (new Screen[size]);
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCaption() {
        return caption;
    }

    public String getFooter() {
        return footer;
    }

    public String getInfoButton() {
        return infoButton;
    }

    public String getInfoText() {
        return infoText;
    }

    public String getPageHeader() {
        return pageHeader;
    }

    public String getQuestionName() {
        return questionName;
    }

    public String getSubCaption() {
        return subCaption;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(questionName);
        dest.writeValue(pageHeader);
        dest.writeValue(caption);
        dest.writeValue(subCaption);
        dest.writeValue(footer);
        dest.writeValue(infoText);
        dest.writeValue(infoButton);
        dest.writeList(progress);
        dest.writeValue(subtype);
    }

}
