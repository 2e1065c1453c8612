/*
 * Holds the settings for one input prompt: a type, a default value, a decimal-point setting, a
 * label and its position, and placeholder text. Each is kept as a string exactly as it appears
 * under its JSON key. Gson fills the fields, and the Parcelable code copies them between
 * components. The six writeValue calls in writeToParcel and the six reads in createFromParcel form
 * a positional contract, so a field added or moved in one must be matched in the other.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubtypeAttributesPurchaseResumePrompt implements Parcelable {

    @Expose
    @SerializedName("Type")
    private String type;
    @Expose
    @SerializedName("DefaultValue")
    private String defaultValue;
    /**
     * Kept as a string like the other fields, so nothing here checks that it holds a number.
     */
    @Expose
    @SerializedName("DecimalPoints")
    private String decimalPoints;
    @Expose
    @SerializedName("Label")
    private String label;
    @Expose
    @SerializedName("LabelPos")
    private String labelPos;
    @Expose
    @SerializedName("InputFieldEmptyText")
    private String inputFieldEmptyText;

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
     * Implementation for {@link Parcelable} to pass object by parcel
     */

    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // writeValue tags each value with its type, so a null field survives the round trip and
        // comes back as null.
        out.writeValue(type);
        out.writeValue(defaultValue);
        out.writeValue(decimalPoints);
        out.writeValue(label);
        out.writeValue(labelPos);
        out.writeValue(inputFieldEmptyText);
    }

    public static final Parcelable.Creator<SubtypeAttributesPurchaseResumePrompt> CREATOR = new Parcelable.Creator<SubtypeAttributesPurchaseResumePrompt>() {

        @Override
        public SubtypeAttributesPurchaseResumePrompt createFromParcel(Parcel in) {
            // Fields start null and are filled in the order they were written. A mismatch would
            // silently put, for example, the label into defaultValue, since all six values are
            // strings and no cast would fail.
            SubtypeAttributesPurchaseResumePrompt instance = new SubtypeAttributesPurchaseResumePrompt();
            instance.type = ((String) in.readValue((String.class.getClassLoader())));
            instance.defaultValue = ((String) in.readValue((String.class.getClassLoader())));
            instance.decimalPoints = ((String) in.readValue((String.class.getClassLoader())));
            instance.label = ((String) in.readValue((String.class.getClassLoader())));
            instance.labelPos = ((String) in.readValue((String.class.getClassLoader())));
            instance.inputFieldEmptyText = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        @Override
        public SubtypeAttributesPurchaseResumePrompt[] newArray(int size) {
            return (new SubtypeAttributesPurchaseResumePrompt[size]);
        }

    };
}
