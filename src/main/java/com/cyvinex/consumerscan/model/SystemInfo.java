/*
 * Describes the device and app: a name, a household ID, country, device type, app version,
 * advertiser ID, package name, operating system and its version, manufacturer, model, device ID
 * and an individual ID. Gson maps each field to its JSON key, and the Parcelable code sends all
 * thirteen strings between components. writeToParcel and the protected Parcel constructor must
 * list the fields in one shared order. In both, osVersion comes before operatingSystem, unlike the
 * order of the field declarations. Any new field has to be added to both at the same position.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SystemInfo implements Parcelable {
    /**
     * Serialized under the JSON key "name" while the Java field is called questionName, so
     * renaming the field does not change the JSON.
     */
    @Expose
    @SerializedName("name")
    private String questionName;
    @Expose
    @SerializedName("HHID")
    private String hHID;
    @Expose
    @SerializedName("CountryCode")
    private String countryCode;
    @Expose
    @SerializedName("DeviceType")
    private String deviceType;
    @Expose
    @SerializedName("AppVersion")
    private String appVersion;
    @Expose
    @SerializedName("AdvertiserId")
    private String advertiserId;
    @Expose
    @SerializedName("PackageName")
    private String packageName;
    @Expose
    @SerializedName("OperatingSystem")
    private String operatingSystem;
    @Expose
    @SerializedName("OSVersion")
    private String osVersion;
    @Expose
    @SerializedName("Manufacturer")
    private String manufacturer;
    @Expose
    @SerializedName("Model")
    private String model;
    @Expose
    @SerializedName("DeviceID")
    private String deviceID;
    /**
     * Starts as an empty string, while every other field starts as null.
     */
    @Expose
    @SerializedName("IndividualID")
    private String individualID = "";

    /**
     * Declared because the Parcel constructor stops Java from supplying a default one. Every field
     * except individualID starts null.
     */
    public SystemInfo() {
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getHHID() {
        return hHID;
    }

    public void setHHID(String hHID) {
        this.hHID = hHID;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAdvertiserId() {
        return advertiserId;
    }

    public void setAdvertiserId(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    /**
     * Implementation for {@link Parcelable} to pass object by parcel
     */

    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(questionName);
        out.writeValue(hHID);
        out.writeValue(countryCode);
        out.writeValue(deviceType);
        out.writeValue(appVersion);
        out.writeValue(advertiserId);
        out.writeValue(packageName);
        // osVersion is written before operatingSystem, and the constructor reads them in the same
        // order, so the two places must change together.
        out.writeValue(osVersion);
        out.writeValue(operatingSystem);
        out.writeValue(manufacturer);
        out.writeValue(model);
        out.writeValue(deviceID);
        // individualID is written last, so the constructor must also read it last.
        out.writeValue(individualID);
    }

    /**
     * Called from CREATOR. Each line reads the next value written by writeToParcel. If
     * individualID was written as null, it is read back as null and replaces the empty-string
     * default.
     */
    protected SystemInfo(Parcel in) {
        questionName = ((String) in.readValue(String.class.getClassLoader()));
        hHID = ((String) in.readValue(String.class.getClassLoader()));
        countryCode = ((String) in.readValue(String.class.getClassLoader()));
        deviceType = ((String) in.readValue(String.class.getClassLoader()));
        appVersion = ((String) in.readValue(String.class.getClassLoader()));
        advertiserId = ((String) in.readValue(String.class.getClassLoader()));
        packageName = ((String) in.readValue(String.class.getClassLoader()));
        osVersion = ((String) in.readValue(String.class.getClassLoader()));
        operatingSystem = ((String) in.readValue(String.class.getClassLoader()));
        manufacturer = ((String) in.readValue(String.class.getClassLoader()));
        model = ((String) in.readValue(String.class.getClassLoader()));
        deviceID = ((String) in.readValue(String.class.getClassLoader()));
        individualID = ((String) in.readValue(String.class.getClassLoader()));
    }

    public void setIndividualID(String individualID) {
        this.individualID = individualID;
    }

    public String getIndividualID() {
        return individualID;
    }


    /**
     * Delegates to the protected constructor, so the read order lives in one place.
     */
    public static final Parcelable.Creator<SystemInfo> CREATOR = new Parcelable.Creator<SystemInfo>() {
        @Override
        public SystemInfo createFromParcel(Parcel in) {
            return new SystemInfo(in);
        }

        @Override
        public SystemInfo[] newArray(int size) {
            return (new SystemInfo[size]);
        }
    };
}
