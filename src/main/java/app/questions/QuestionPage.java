/*
 * Holds the texts shown for one question page, such as the header, caption, sub-caption, footer,
 * info text, info button and subtype, together with a list of step progress entries. Gson fills
 * it, and it is copied through an Android Parcel. The Creator builds an empty instance and assigns
 * fields directly, in the same order writeToParcel writes them.
 */
package app.questions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionPage implements Serializable, Parcelable {

    @SerializedName("QuestionName")
    @Expose
    private String questionName;

    public String getQuestionName() {
        return questionName;
    }

    @SerializedName("PageHeader")
    @Expose
    private String pageHeader;

    public String getPageHeader() {
        return pageHeader;
    }

    @SerializedName("Caption")
    @Expose
    private String caption;

    public String getCaption() {
        return caption;
    }

    @SerializedName("SubCaption")
    @Expose
    private String subCaption;

    public String getSubCaption() {
        return subCaption;
    }

    @SerializedName("Footer")
    @Expose
    private String footer;

    @SerializedName("InfoText")
    @Expose
    private String infoText;
    @SerializedName("InfoButton")
    @Expose
    private String infoButton;

    /**
     * Declared here but written and read last in the parcel, after the progress list. The parcel
     * order, not the declaration order, is what both sides must share.
     */
    @SerializedName("Subtype")
    @Expose
    private String subtype;

    public String getInfoText() {
        return infoText;
    }

    public String getInfoButton() {
        return infoButton;
    }

    /**
     * Initialized to an empty list so the Creator can call readList straight into it on a new
     * instance. Because readList appends, the list then holds exactly the parceled steps.
     */
    @SerializedName("Progress")
    @Expose
    private List<StepProgress> progress = new ArrayList<>();

    public static final Creator<QuestionPage> CREATOR = new Creator<QuestionPage>() {
        @Override
        public QuestionPage createFromParcel(Parcel in) {
            QuestionPage questionPage = new QuestionPage();
            questionPage.questionName = (String) in.readValue(String.class.getClassLoader());
            questionPage.pageHeader = (String) in.readValue(String.class.getClassLoader());
            questionPage.caption = (String) in.readValue(String.class.getClassLoader());
            questionPage.subCaption = (String) in.readValue(String.class.getClassLoader());
            questionPage.footer = (String) in.readValue(String.class.getClassLoader());
            questionPage.infoText = (String) in.readValue(String.class.getClassLoader());
            questionPage.infoButton = (String) in.readValue(String.class.getClassLoader());
            // StepProgress's class loader lets readList rebuild each entry as a StepProgress
            // through that class's CREATOR.
            in.readList(questionPage.progress, StepProgress.class.getClassLoader());
            questionPage.subtype = (String) in.readValue(String.class.getClassLoader());
            return questionPage;
        }

        @Override
        public QuestionPage[] newArray(int size) {
            return new QuestionPage[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. Nine slots are written, with the progress list in eighth place.
     */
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
