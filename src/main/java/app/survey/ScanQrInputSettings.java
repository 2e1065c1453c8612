/*
 * Holds a typing flag and three strings that Gson fills from JSON, and parcels them for Android
 * components. Only scanQrCodes has a getter. CREATOR builds the object through the implicit
 * no-args constructor and sets the private fields in the order writeToParcel writes them.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScanQrInputSettings implements Parcelable {
    @SerializedName("AllowTyping")
    @Expose
    private boolean allowTyping;
    @SerializedName("ManualInputCaption")
    @Expose
    private String manualInputCaption;
    @SerializedName("ManualInputButton")
    @Expose
    private String manualInputButton;
    @SerializedName("ScanQRCodes")
    @Expose
    private String scanQrCodes;

    public String getScanQrCodes() {
        return scanQrCodes;
    }

    public static final Creator<ScanQrInputSettings> CREATOR = new Creator<ScanQrInputSettings>() {
        @Override
        public ScanQrInputSettings createFromParcel(Parcel in) {
            ScanQrInputSettings scanQrInputSettings = new ScanQrInputSettings();
            // writeValue boxes the primitive into a Boolean, so a value written by writeToParcel
            // always reads back non-null and the cast to boolean unboxes it.
            scanQrInputSettings.allowTyping = (boolean) in.readValue((Boolean.class.getClassLoader()));
            scanQrInputSettings.manualInputCaption = (String) in.readValue((String.class.getClassLoader()));
            scanQrInputSettings.manualInputButton = (String) in.readValue((String.class.getClassLoader()));
            scanQrInputSettings.scanQrCodes = (String) in.readValue((String.class.getClassLoader()));

            return scanQrInputSettings;
        }

        @Override
        public ScanQrInputSettings[] newArray(int size) {
            return new ScanQrInputSettings[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (flag, caption, button, codes) is the order createFromParcel relies
        // on.
        dest.writeValue(allowTyping);
        dest.writeValue(manualInputCaption);
        dest.writeValue(manualInputButton);
        dest.writeValue(scanQrCodes);
    }
}
