/*
 * Pairs a page's shared Screen attributes with a FileNavigation subtype block, loaded by Gson from
 * CommonAttributes and SubtypeAttributes and passed between components as a Parcelable. The Parcel
 * constructor reads the two values in the order writeToParcel writes them.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageAttributes implements Parcelable {

    public final static Parcelable.Creator<PageAttributes> CREATOR = new Creator<PageAttributes>() {
        @SuppressWarnings({
                "unchecked"
        })
        public PageAttributes createFromParcel(Parcel in) {
            return new PageAttributes(in);
        }

        public PageAttributes[] newArray(int size) {
            return (new PageAttributes[size]);
        }

    };
    @Expose
    @SerializedName("CommonAttributes")
    private Screen commonAttributes;
    @Expose
    @SerializedName("SubtypeAttributes")
    private FileNavigation subtypeAttributes;

    /**
     * Either value may come back null if null was written, since readValue records nulls
     * explicitly.
     */
    protected PageAttributes(Parcel in) {
        this.commonAttributes = ((Screen) in.readValue((Screen.class.getClassLoader())));
        this.subtypeAttributes = ((FileNavigation) in.readValue((FileNavigation.class.getClassLoader())));
    }

    /**
     * Declared explicitly because the Parcel constructor removes the implicit default; Gson uses
     * it when present.
     */
    public PageAttributes() {
    }

    /**
     * @return The commonAttributes
     */
    public Screen getCommonAttributes() {
        return commonAttributes;
    }

    /**
     * @return The subtypeAttributes
     */
    public FileNavigation getSubtypeAttributes() {
        return subtypeAttributes;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(commonAttributes);
        dest.writeValue(subtypeAttributes);
    }
}
