/*
 * Holds one resource entry from JSON (checksum, name, version and group, all strings) and makes it
 * Parcelable. The Parcel constructor and writeToParcel handle the fields in the same order:
 * checksum, name, version, group. CREATOR only forwards to that constructor, so keeping both sides
 * aligned keeps each value in its own field.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResourceInfo implements Parcelable{

    @SerializedName("checksum")
    @Expose
    private String checksum;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("version")
    @Expose
    private String version;
    @SerializedName("group")
    @Expose
    private String group;


    protected ResourceInfo(Parcel in) {
        checksum = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        version = (String) in.readValue(String.class.getClassLoader());
        group = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<ResourceInfo> CREATOR = new Creator<ResourceInfo>() {
        @Override
        public ResourceInfo createFromParcel(Parcel in) {
            return new ResourceInfo(in);
        }

        @Override
        public ResourceInfo[] newArray(int size) {
            return new ResourceInfo[size];
        }
    };

    /**
     * No-argument constructor used by Gson, which then fills the fields from the JSON keys.
     */
    public ResourceInfo() {

    }

    public String getChecksum() {
        return checksum;
    }

    public String getGroup() {
        return group;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    /**
     * writeValue tags each string, so a null checksum or version is restored as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(checksum);
        dest.writeValue(name);
        dest.writeValue(version);
        dest.writeValue(group);
    }
}
