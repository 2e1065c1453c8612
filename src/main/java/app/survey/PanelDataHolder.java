package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import g5.PanelData;

import java.io.Serializable;

/**
 * Holds one PanelData for both Gson and Parcel transport. Java serialization of this holder also
 * serializes panelData, so it works only when PanelData is Serializable.
 */
public class PanelDataHolder implements Serializable, Parcelable {
    public static final Parcelable.Creator<PanelDataHolder> CREATOR = new Parcelable.Creator<PanelDataHolder>() {
        @Override
        public PanelDataHolder createFromParcel(Parcel in) {
            PanelDataHolder instance = new PanelDataHolder();
            instance.panelData = (PanelData) in.readValue(PanelData.class.getClassLoader());
            return instance;
        }

        @Override
        public PanelDataHolder[] newArray(int size) {
            return new PanelDataHolder[size];
        }
    };
    /**
     * Filled from the JSON key named on the annotation. It stays null when that key is missing.
     */
    @Expose
    @SerializedName("Gfk")
    private PanelData panelData;

    public PanelData getPanelData() {
        return panelData;
    }

    public void setPanelData(PanelData panelData) {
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
