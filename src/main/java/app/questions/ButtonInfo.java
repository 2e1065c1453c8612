/*
 * Holds one button's id, label, type and style as Gson reads them from the keys named in the
 * annotations. It copies the same four strings through an Android Parcel so the object can be
 * passed between components.
 */
package app.questions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ButtonInfo implements Parcelable {
    @SerializedName("ButtonId")
    @Expose
    private String buttonId;

    public String getButtonId() {
        return buttonId;
    }

    @SerializedName("Label")
    @Expose
    private String label;

    public String getLabel() {
        return label;
    }

    @SerializedName("Type")
    @Expose
    private String type;

    public String getType() {
        return type;
    }

    @SerializedName("Style")
    @Expose
    private String style;

    public String getStyle() {
        return style;
    }

    /**
     * Builds an empty instance and assigns the private fields directly. It reads them in exactly
     * the order writeToParcel writes them, so reordering either side would put, for example, the
     * label into buttonId.
     */
    public static final Creator<ButtonInfo> CREATOR = new Creator<ButtonInfo>() {
        @Override
        public ButtonInfo createFromParcel(Parcel in) {
            ButtonInfo buttonInfo = new ButtonInfo();
            buttonInfo.buttonId = (String) in.readValue(Integer.class.getClassLoader());
            buttonInfo.label = (String) in.readValue(String.class.getClassLoader());
            buttonInfo.type = (String) in.readValue(String.class.getClassLoader());
            buttonInfo.style = (String) in.readValue(String.class.getClassLoader());
            return buttonInfo;
        }

        @Override
        public ButtonInfo[] newArray(int size) {
            return new ButtonInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * The order of these four writes is the contract createFromParcel relies on. flags is ignored,
     * and each field is written whether or not it is null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(buttonId);
        dest.writeValue(label);
        dest.writeValue(type);
        dest.writeValue(style);
    }
}
