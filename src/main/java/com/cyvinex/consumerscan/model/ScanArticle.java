/*
 * Models a scan-article step with its answer input, shared attributes, buttons and optional
 * attributes, filled by Gson from the JSON keys and passed between Android components as a
 * Parcelable. The no-argument constructor always creates the buttons list, and createFromParcel
 * relies on that: it builds the object through that constructor and lets readList fill the
 * existing list. Parcel order is common attributes, buttons, optional attributes, answer input,
 * which differs from the declaration order.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScanArticle implements Parcelable {

    @SerializedName("AnswerInput")
    @Expose
    private AnswerInputScanArticle answerInputScanArticle;
    @SerializedName("CommonAttributes")
    @Expose
    private CommonAttributes commonAttributes;

    /**
     * When the "Buttons" key is absent, Gson keeps the empty list made by the constructor, so
     * getButtons returns an empty list rather than null in that case.
     */
    @SerializedName("Buttons")
    @Expose
    private ArrayList<Button> buttons;

    @SerializedName("OptionalAttributes")
    @Expose
    private OptionalAttributes optionalAttributes;


    public ScanArticle() {
        buttons = new ArrayList<>();
    }

    public CommonAttributes getCommonAttributes() {
        return commonAttributes;
    }

    public void setCommonAttributes(CommonAttributes commonAttributes) {
        this.commonAttributes = commonAttributes;
    }


    public ArrayList<Button> getButtons() {
        return buttons;
    }

    public void setButtons(ArrayList<Button> buttons) {
        this.buttons = buttons;
    }

    public OptionalAttributes getOptionalAttributes() {
        return optionalAttributes;
    }

    public void setOptionalAttributes(OptionalAttributes optionalAttributes) {
        this.optionalAttributes = optionalAttributes;
    }

    public AnswerInputScanArticle getAnswerInputScanArticle() {
        return answerInputScanArticle;
    }

    public void setAnswerInputScanArticle(AnswerInputScanArticle answerInputScanArticle) {
        this.answerInputScanArticle = answerInputScanArticle;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.commonAttributes);
        dest.writeList(this.buttons);
        dest.writeValue(optionalAttributes);
        dest.writeValue(answerInputScanArticle);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<ScanArticle> CREATOR = new Parcelable.Creator<ScanArticle>() {

        @Override
        public ScanArticle createFromParcel(Parcel source) {
            ScanArticle article = new ScanArticle();
            // Read in the same order as writeToParcel writes
            article.commonAttributes = (CommonAttributes) source.readValue(CommonAttributes.class.getClassLoader());
            // readList appends to article.buttons, which the constructor has just created empty. A
            // list that was null when written is read back as that empty list.
            source.readList(article.buttons, Button.class.getClassLoader());
            article.optionalAttributes = (OptionalAttributes) source.readValue(OptionalAttributes.class.getClassLoader());
            article.answerInputScanArticle = (AnswerInputScanArticle) source.readValue(AnswerInputScanArticle.class.getClassLoader());
            return article;
        }

        @Override
        public ScanArticle[] newArray(int size) {
            return new ScanArticle[size];
        }

    };
}
