/*
 * Wraps a JSON array of picture names for Gson and carries it through a Parcel as a single list.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PictureList implements Parcelable {

    @SerializedName("PictureName")
    @Expose
    private List<String> pictureNames = null;

    protected PictureList(Parcel in) {
        // readArrayList returns a new list, or null when a null list was written, so the null
        // state survives the round trip.
        pictureNames = in.readArrayList(String.class.getClassLoader());
    }

    public static final Creator<PictureList> CREATOR = new Creator<PictureList>() {
        @Override
        public PictureList createFromParcel(Parcel in) {
            return new PictureList(in);
        }

        @Override
        public PictureList[] newArray(int size) {
            return new PictureList[size];
        }
    };

    public PictureList() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(pictureNames);
    }
}
