/*
 * Gathers device and app identity strings through setters, maps them to fixed JSON keys for Gson,
 * and passes them between Android components as a Parcelable. The class has setters but no
 * getters, so values leave it only through Gson or a Parcel. writeToParcel and the Parcel
 * constructor must list all thirteen fields in one shared order. A new field has to go in at the
 * same position in both.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceInfo implements Parcelable {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("HHID")
    @Expose
    private String hhid;
    @SerializedName("CountryCode")
    @Expose
    private String countryCode;
    @SerializedName("DeviceType")
    @Expose
    private String deviceType;
    @SerializedName("AppVersion")
    @Expose
    private String appVersion;
    @SerializedName("AdvertiserId")
    @Expose
    private String advertiserId;
    @SerializedName("PackageName")
    @Expose
    private String packageName;
    @SerializedName("OSVersion")
    @Expose
    private String osVersion;
    @SerializedName("OperatingSystem")
    @Expose
    private String operatingSystem;
    @SerializedName("Manufacturer")
    @Expose
    private String manufacturer;
    @SerializedName("Model")
    @Expose
    private String model;
    @SerializedName("DeviceID")
    @Expose
    private String deviceId;
    /**
     * Unlike the other fields, this one starts as an empty string instead of null. Gson with
     * default settings therefore writes this key even when no setter has run, while unset null
     * fields are left out.
     */
    @SerializedName("IndividualID")
    @Expose
    private String individualId = "";

    /**
     * Setters do no checking and store null as given.
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Unmarshals in the exact order writeToParcel writes. Reading one field out of step would
     * shift every later value into the wrong field. The assignment here replaces the empty-string
     * default of individualId with the written value, even when that value is null.
     */
    protected DeviceInfo(Parcel in) {
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.hhid = (String) in.readValue(String.class.getClassLoader());
        this.countryCode = (String) in.readValue(String.class.getClassLoader());
        this.deviceType = (String) in.readValue(String.class.getClassLoader());
        this.appVersion = (String) in.readValue(String.class.getClassLoader());
        this.advertiserId = (String) in.readValue(String.class.getClassLoader());
        this.packageName = (String) in.readValue(String.class.getClassLoader());
        this.osVersion = (String) in.readValue(String.class.getClassLoader());
        this.operatingSystem = (String) in.readValue(String.class.getClassLoader());
        this.manufacturer = (String) in.readValue(String.class.getClassLoader());
        this.model = (String) in.readValue(String.class.getClassLoader());
        this.deviceId = (String) in.readValue(String.class.getClassLoader());
        this.individualId = (String) in.readValue(String.class.getClassLoader());
    }

    public void setHhid(String hhid) {
        this.hhid = hhid;
    }

    public void setIndividualId(String individualId) {
        this.individualId = individualId;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Android looks up this static field by its exact name to rebuild instances from a Parcel. It
     * delegates to the protected Parcel constructor, and newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    /**
     * Gson can also build the class through this constructor, so the individualId initializer runs
     * before JSON values are filled in.
     */
    public DeviceInfo() {
        // Empty public no args constructor
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type, so null fields survive the round trip. The flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(hhid);
        dest.writeValue(countryCode);
        dest.writeValue(deviceType);
        dest.writeValue(appVersion);
        dest.writeValue(advertiserId);
        dest.writeValue(packageName);
        dest.writeValue(osVersion);
        dest.writeValue(operatingSystem);
        dest.writeValue(manufacturer);
        dest.writeValue(model);
        dest.writeValue(deviceId);
        dest.writeValue(individualId);

    }
}
