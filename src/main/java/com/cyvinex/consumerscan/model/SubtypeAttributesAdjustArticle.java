/*
 * Holds the settings for an up/down quantity control: type, sort flag, integer min and max bounds,
 * style, icon pack, decimal points, and the label text and its position. Gson fills the fields
 * from JSON by their @SerializedName keys. A field whose key is absent keeps its initial value,
 * because Gson creates the object through the no-argument constructor. writeToParcel and CREATOR
 * write and read nine values in a fixed order that does not follow the declaration order.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubtypeAttributesAdjustArticle implements Parcelable {


    /**
     * Defaults to "updown" when JSON has no Type key; the parcel always carries the current value,
     * so unparcelling replaces this default.
     */
    @SerializedName("Type")
    @Expose
    private String type = "updown";

    @SerializedName("Sorted")
    @Expose
    private String sorted;

    /**
     * Together with max, the defaults give a range of 1 to 9999999; setMin and setMax store any
     * value without checking that min stays at or below max.
     */
    @SerializedName("Min")
    @Expose
    private int min = 1;

    @SerializedName("Max")
    @Expose
    private int max = 9999999;

    @SerializedName("Style")
    @Expose
    private String style;

    @SerializedName("IconPack")
    @Expose
    private String iconPack = "";

    @SerializedName("DecimalPoints")
    @Expose
    private String decimalPoints;

    @SerializedName("Label")
    @Expose
    private String label;

    @SerializedName("LabelPos")
    @Expose
    private String labelPos;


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


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getSorted() {
        return sorted;
    }

    public void setSorted(String sorted) {
        this.sorted = sorted;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getIconPack() {
        return iconPack;
    }

    public void setIconPack(String iconPack) {
        this.iconPack = iconPack;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * max and min are int fields, so writeValue boxes them as Integer and never writes null for
     * them; type is declared first but written near the end.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeValue(sorted);
        dest.writeValue(max);
        dest.writeValue(min);
        dest.writeValue(style);
        dest.writeValue(iconPack);
        dest.writeValue(label);
        dest.writeValue(labelPos);
        dest.writeValue(type);
        dest.writeValue(decimalPoints);

    }

    public static final Parcelable.Creator<SubtypeAttributesAdjustArticle> CREATOR = new Parcelable.Creator<SubtypeAttributesAdjustArticle>() {
        public SubtypeAttributesAdjustArticle createFromParcel(Parcel in) {

            // The no-argument constructor sets the defaults, but every read below overwrites them,
            // so after a round trip a field keeps a default only if that default was the value
            // written.
            final SubtypeAttributesAdjustArticle subtypeAttributesAdjustArticle = new SubtypeAttributesAdjustArticle();

            // Read in the same order as writeToParcel
            subtypeAttributesAdjustArticle.sorted = (String) in.readValue(String.class.getClassLoader());
            // readValue returns the Integer that writeValue boxed, and the assignment unboxes it
            // into the int field; max comes before min here, matching writeToParcel rather than
            // the declaration order.
            subtypeAttributesAdjustArticle.max = (Integer) in.readValue(String.class.getClassLoader());
            subtypeAttributesAdjustArticle.min = (Integer) in.readValue(String.class.getClassLoader());
            subtypeAttributesAdjustArticle.style = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesAdjustArticle.iconPack = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesAdjustArticle.label = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesAdjustArticle.labelPos = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesAdjustArticle.type = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesAdjustArticle.decimalPoints = (String) in.readValue(String.class.getClassLoader());

            return subtypeAttributesAdjustArticle;
        }

        public SubtypeAttributesAdjustArticle[] newArray(int size) {
            return new SubtypeAttributesAdjustArticle[size];
        }

    };
}
