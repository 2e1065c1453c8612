/*
 * Bundles scanned picture data for Gson and for passing between Android components. Only
 * scanResults goes through the Parcel, by writeParcelable and readParcelable with ScanResults'
 * class loader. As a result, pictures and pictureAttributes stay null on an unparcelled instance.
 */
package app.survey

import android.os.Parcel
import android.os.Parcelable
import picture.PictureAttribute
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.microblink.core.ScanResults

class PictureScan : Parcelable {

    @Expose
    @SerializedName("pictures")
    var pictures: ArrayList<String>? = null

    @Expose
    @SerializedName("pictureAttributes")
    var pictureAttributes: ArrayList<PictureAttribute>? = null

    @Expose
    @SerializedName("scanResults")
    var scanResults: ScanResults? = null

    constructor() {}

    /**
     * Runs the empty constructor first, then reads the single parcelable slot that writeToParcel
     * wrote.
     */
    constructor(`in`: Parcel) : this()  {
        scanResults = `in`.readParcelable(ScanResults::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flags are handed on to the nested object's own writing.
        dest.writeParcelable(scanResults, flags)
    }

    /**
     * Parcelable Creator that allows us to parcel this object
     */
    companion object CREATOR : Parcelable.Creator<PictureScan> {
        override fun createFromParcel(`in`: Parcel): PictureScan {
            return PictureScan(`in`)
        }

        override fun newArray(size: Int): Array<PictureScan?> {
            return arrayOfNulls(size)
        }
    }

}
