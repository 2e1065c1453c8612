/*
 * Describes a button received in JSON, made of four strings (id, label, type and style), and
 * passes it between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * handle those strings in the same order. Each goes through writeValue/readValue, so null values
 * survive the round trip, and the writer and reader must stay in step.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Button implements Parcelable {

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

    public String getButtonId() {
        return buttonId;
    }

    public void setButtonId(String buttonId) {
        this.buttonId = buttonId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }


    /**
     * createFromParcel builds an instance with the implicit default constructor and assigns the
     * private fields directly. Because the field assignments live here, a new field must be added
     * in this method as well as in writeToParcel.
     */
    public static final Parcelable.Creator<Button> CREATOR = new Creator<Button>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Button createFromParcel(Parcel in) {
            Button instance = new Button();
            // Read order must match writeToParcel: buttonId, label, type, style.
            instance.buttonId = ((String) in.readValue((Integer.class.getClassLoader())));
            instance.label = ((String) in.readValue((java.lang.String.class.getClassLoader())));
            instance.type = ((String) in.readValue((java.lang.String.class.getClassLoader())));
            instance.style = ((String) in.readValue((java.lang.String.class.getClassLoader())));

            return instance;
        }

        public Button[] newArray(int size) {
            return (new Button[size]);
        }

    };

    /**
     * Writes in the sequence createFromParcel reads. A new field must go into the same position in
     * both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(buttonId);
        dest.writeValue(label);
        dest.writeValue(type);
        dest.writeValue(style);

    }

    /**
     * Returns 0 because nothing in the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
