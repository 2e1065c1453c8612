/*
 * Holds the settings for an input field, all kept as strings: type, default value, decimal points,
 * label and label position, an option-list flag, and the text shown while the field is empty. Gson
 * maps the fields by their @SerializedName keys, and the class is parcelled through writeToParcel
 * and CREATOR. In the parcel, inputFieldEmptyText comes before isOptionList, unlike the
 * declaration order, and both sides must keep that order.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubtypeAttributesInputField implements Parcelable {

    @SerializedName("Type")
    @Expose
    private String type;

    @SerializedName("DefaultValue")
    @Expose
    private String defaultValue;

    @SerializedName("DecimalPoints")
    @Expose
    private String decimalPoints;

    @SerializedName("Label")
    @Expose
    private String label;

    @SerializedName("LabelPos")
    @Expose
    private String labelPos;

    /**
     * A string rather than a boolean; whatever text the JSON holds under IsOptionList is stored
     * unchanged.
     */
    @SerializedName("IsOptionList")
    @Expose
    private String isOptionList;

    @SerializedName("InputFieldEmptyText")
    @Expose
    private String inputFieldEmptyText = null;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getDecimalPoints() {
        return decimalPoints;
    }

    public void setDecimalPoints(String decimalPoints) {
        this.decimalPoints = decimalPoints;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabelPos() {
        return labelPos;
    }

    public void setLabelPos(String labelPos) {
        this.labelPos = labelPos;
    }

    public String getInputFieldEmptyText() {
        return inputFieldEmptyText;
    }

    public void setInputFieldEmptyText(String inputFieldEmptyText) {
        this.inputFieldEmptyText = inputFieldEmptyText;
    }

    /**
     * Returns the raw string, not a parsed boolean, so callers have to compare its text
     * themselves; the result is null when the key was absent.
     */
    public String isOptionList() {
        return isOptionList;
    }

    public void setIsOptionList(String isOptionList) {
        this.isOptionList = isOptionList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven values in this order, and createFromParcel reads them back by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(type);
        dest.writeValue(defaultValue);
        dest.writeValue(decimalPoints);
        dest.writeValue(label);
        dest.writeValue(labelPos);
        dest.writeValue(inputFieldEmptyText);
        dest.writeValue(isOptionList);
    }

    public static final Parcelable.Creator<SubtypeAttributesInputField> CREATOR = new Parcelable.Creator<SubtypeAttributesInputField>() {
        public SubtypeAttributesInputField createFromParcel(Parcel in) {

            final SubtypeAttributesInputField subtypeAttributesInputField = new SubtypeAttributesInputField();

            subtypeAttributesInputField.type = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesInputField.defaultValue = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesInputField.decimalPoints = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesInputField.label = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesInputField.labelPos = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesInputField.inputFieldEmptyText = (String) in.readValue(String.class.getClassLoader());
            // Read last because writeToParcel writes isOptionList last; the value comes back as
            // the String that was written.
            subtypeAttributesInputField.isOptionList = (String) in.readValue(Boolean.class.getClassLoader());

            return subtypeAttributesInputField;
        }

        public SubtypeAttributesInputField[] newArray(int size) {
            return new SubtypeAttributesInputField[size];
        }

    };


}
