/*
 * Wraps a single GfK value under the JSON key Gfk so it can be read by Gson, set and fetched
 * through the accessors, and parceled as one value. The Parcelable path writes and reads only
 * panelData through writeValue and readValue, so GfK must be a type that Parcel can write as a
 * value.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.cyvinex.consumerscan.model.treelist.GfK;

import java.io.Serializable;

/**
 * Holds one GfK for both Gson and Parcel transport. Java serialization of this holder also
 * serializes panelData, so it works only when GfK is Serializable.
 */
public class PanelDataHolder implements Serializable, Parcelable {
    public static final Parcelable.Creator<PanelDataHolder> CREATOR = new Parcelable.Creator<PanelDataHolder>() {
        @Override
        public PanelDataHolder createFromParcel(Parcel in) {
            // The holder is created empty and takes panelData from the parcel, which is null if
            // null was written.
            PanelDataHolder instance = new PanelDataHolder();
            instance.panelData = (GfK) in.readValue(GfK.class.getClassLoader());
            return instance;
        }

        @Override
        public PanelDataHolder[] newArray(int size) {
            return new PanelDataHolder[size];
        }
    };
    @Expose
    @SerializedName("Gfk")
    private GfK panelData;

    public GfK getPanelData() {
        return panelData;
    }

    public void setPanelData(GfK panelData) {
        this.panelData = panelData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(panelData);
    }
}
