/*
 * Holds the attributes that question screens share, such as header, caption, footer, info text,
 * info button and a Progress list, as Gson reads them from JSON. An instance can be passed both as
 * a Serializable and as a Parcelable. For the parcel path, writeToParcel and
 * CREATOR.createFromParcel walk the same nine fields in the same order, with progress as a list in
 * the eighth slot. Any new field must be inserted at matching positions in both methods.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonAttributes implements Serializable, Parcelable {

    /**
     * Declared explicitly so Java serialization does not derive the id from the class shape.
     * Changing the value makes instances serialized earlier unreadable.
     */
    private final static long serialVersionUID = -1752390999480190649L;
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
    @SerializedName("Footer")
    @Expose
    private String footer;
    @SerializedName("InfoText")
    @Expose
    private String infoText;
    @SerializedName("InfoButton")
    @Expose
    private String infoButton;
    @SerializedName("Progress")
    @Expose
    private List<Progress> progress = new ArrayList<Progress>();

    @SerializedName("Subtype")
    @Expose
    private String subtype;

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getPageHeader() {
        return pageHeader;
    }

    public void setPageHeader(String pageHeader) {
        this.pageHeader = pageHeader;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getSubCaption() {
        return subCaption;
    }

    public void setSubCaption(String subCaption) {
        this.subCaption = subCaption;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getInfoText() {
        return infoText;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public String getInfoButton() {
        return infoButton;
    }

    public void setInfoButton(String infoButton) {
        this.infoButton = infoButton;
    }

    public List<Progress> getProgress() {
        return progress;
    }

    public void setProgress(List<Progress> progress) {
        this.progress = progress;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }


    /**
     * Rebuilds an instance for Android from a parcel. The loader arguments tell readValue and
     * readList where to find the classes of the stored values.
     */
    public static final Parcelable.Creator<CommonAttributes> CREATOR = new Creator<CommonAttributes>() {


        @SuppressWarnings({
                "unchecked"
        })
        public CommonAttributes createFromParcel(Parcel in) {
            CommonAttributes instance = new CommonAttributes();
            instance.questionName = ((String) in.readValue((String.class.getClassLoader())));
            instance.pageHeader = ((String) in.readValue((String.class.getClassLoader())));
            instance.caption = ((String) in.readValue((String.class.getClassLoader())));
            instance.subCaption = ((String) in.readValue((String.class.getClassLoader())));
            instance.footer = ((String) in.readValue((String.class.getClassLoader())));
            instance.infoText = ((String) in.readValue((String.class.getClassLoader())));
            instance.infoButton = ((String) in.readValue((String.class.getClassLoader())));
            // Appends into the list created by the field initialiser, resolving the stored items
            // with Progress's class loader.
            in.readList(instance.progress, (Progress.class.getClassLoader()));
            instance.subtype = ((String) in.readValue((String.class.getClassLoader())));

            return instance;
        }

        public CommonAttributes[] newArray(int size) {
            return (new CommonAttributes[size]);
        }

    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(questionName);
        dest.writeValue(pageHeader);
        dest.writeValue(caption);
        dest.writeValue(subCaption);
        dest.writeValue(footer);
        dest.writeValue(infoText);
        dest.writeValue(infoButton);
        // A null progress is written as a null list, and readList then adds nothing, so the
        // receiver ends up with an empty list rather than null.
        dest.writeList(progress);
        dest.writeValue(subtype);
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
