/*
 * Carries the settings for a numeric input: its bounds, label and label position, decimal points,
 * style, icon pack and input type, taken from Gson JSON or a Parcel. Field initializers give
 * defaults of min 1, max 9999999, an empty icon pack and type "updown". Gson keeps these when a
 * key is absent because it builds the object through the implicit no-argument constructor, while a
 * Parcel read replaces all nine values.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NumericAttributes implements Parcelable {
    public static final Parcelable.Creator<NumericAttributes> CREATOR = new Parcelable.Creator<NumericAttributes>() {
        @Override
        public NumericAttributes createFromParcel(Parcel in) {
            NumericAttributes instance = new NumericAttributes();
            instance.sorted = (String) in.readValue(String.class.getClassLoader());
            // max and min were written as autoboxed ints, so readValue returns Integer objects
            // that unbox on assignment. The read order sorted, max, min, style, iconPack, label,
            // labelPos, type, decimalPoints mirrors writeToParcel.
            instance.max = (Integer) in.readValue(String.class.getClassLoader());
            instance.min = (Integer) in.readValue(String.class.getClassLoader());
            instance.style = (String) in.readValue(String.class.getClassLoader());
            instance.iconPack = (String) in.readValue(String.class.getClassLoader());
            instance.label = (String) in.readValue(String.class.getClassLoader());
            instance.labelPos = (String) in.readValue(String.class.getClassLoader());
            instance.type = (String) in.readValue(String.class.getClassLoader());
            instance.decimalPoints = (String) in.readValue(String.class.getClassLoader());
            return instance;
        }

        @Override
        public NumericAttributes[] newArray(int size) {
            return new NumericAttributes[size];
        }
    };
    @Expose @SerializedName("DecimalPoints")
    private String decimalPoints;
    @Expose @SerializedName("Label")
    private String label;
    @Expose @SerializedName("LabelPos")
    private String labelPos;
    /**
     * Nothing in this class checks min against max; JSON may set either one independently.
     */
    @Expose @SerializedName("Min")
    private int min = 1;
    @Expose @SerializedName("Max")
    private int max = 9999999;
    @Expose @SerializedName("Sorted")
    private String sorted;
    @Expose @SerializedName("Style")
    private String style;
    @Expose @SerializedName("IconPack")
    private String iconPack = "";
    @Expose @SerializedName("Type")
    private String type = "updown";

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDecimalPoints() {
        return decimalPoints;
    }

    public String getLabel() {
        return label;
    }

    public String getLabelPos() {
        return labelPos;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public String getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nine values are written here; keep this order identical to createFromParcel.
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
}
