/*
 * Holds one button description read from the JSON keys ButtonId, Label, Type and Style, and passes
 * it between Android components as a Parcelable. writeToParcel writes the four strings in a fixed
 * order, and the CREATOR reads them back in that same order into a fresh instance. The two sides
 * must therefore change together.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ButtonItem implements Parcelable {
    @SerializedName("ButtonId")
    @Expose
    private String buttonId;
    @SerializedName("Label")
    @Expose
    private String label;
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("Style")
    @Expose
    private String style;

    /**
     * Android finds this static field by name when it rebuilds instances from a Parcel; it fills
     * the private fields of a default-constructed object directly.
     */
    public final static Parcelable.Creator<ButtonItem> CREATOR = new Creator<ButtonItem>() {
        @SuppressWarnings({
                "unchecked"
        })
        public ButtonItem createFromParcel(Parcel in) {
            ButtonItem instance = new ButtonItem();
            instance.buttonId = ((String) in.readValue((Integer.class.getClassLoader())));
            instance.label = ((String) in.readValue((String.class.getClassLoader())));
            instance.type = ((String) in.readValue((String.class.getClassLoader())));
            instance.style = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public ButtonItem[] newArray(int size) {
            return (new ButtonItem[size]);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getButtonId() {
        return buttonId;
    }

    public String getLabel() {
        return label;
    }

    public String getStyle() {
        return style;
    }

    public String getType() {
        return type;
    }

    /**
     * writeValue stores a type tag before each value, so null fields come back as null after the
     * round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(buttonId);
        dest.writeValue(label);
        dest.writeValue(type);
        dest.writeValue(style);
    }
}
