/*
 * Pairs picture paths with scan results for Gson and for passing between components. Only
 * scanResults is written to and read from the Parcel, so pictures stays null on an unparcelled
 * instance.
 */
package app.survey

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.microblink.core.ScanResults

class ScanPictures : Parcelable {

    @Expose
    @SerializedName("pictures")
    var pictures: ArrayList<String>? = null

    @Expose
    @SerializedName("scanResults")
    var scanResults: ScanResults? = null

    constructor() {}

    /**
     * Runs the empty constructor, then reads back the one parcelable slot that writeToParcel
     * wrote.
     */
    constructor(`in`: Parcel) : this() {
        scanResults = `in`.readParcelable(ScanResults::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(scanResults, flags)
    }

    companion object CREATOR : Parcelable.Creator<ScanPictures> {
        override fun createFromParcel(`in`: Parcel): ScanPictures {
            return ScanPictures(`in`)
        }

        override fun newArray(size: Int): Array<ScanPictures?> {
            return arrayOfNulls(size)
        }
    }

}
