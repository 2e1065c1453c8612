/*
 * Describes a bundle of resources from JSON, an id plus a list of ResourceInfo entries, and can
 * travel in a Parcel. writeToParcel writes the list first and then the id. The Parcel constructor
 * reads them in that same order, and CREATOR delegates to that constructor.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResourceBundle  implements Parcelable
{

    /**
     * Stays null after Gson parsing when the resources key is absent, but an instance built from a
     * Parcel always has a list here.
     */
    @SerializedName("resources")
    @Expose
    private List<ResourceInfo> resources = null;
    @SerializedName("id")
    @Expose
    private Integer bundleId;

    protected ResourceBundle(Parcel in) {
        resources = new ArrayList<>();
        in.readList(resources, ResourceInfo.class.getClassLoader());
        bundleId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public ResourceBundle() {

    }

    public static final Creator<ResourceBundle> CREATOR = new Creator<ResourceBundle>() {
        @Override
        public ResourceBundle createFromParcel(Parcel in) {
            return new ResourceBundle(in);
        }

        @Override
        public ResourceBundle[] newArray(int size) {
            return new ResourceBundle[size];
        }
    };

    public Integer getBundleId() {
        return bundleId;
    }

    public List<ResourceInfo> getResources() {
        return resources;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(resources);
        dest.writeValue(bundleId);
    }
}
