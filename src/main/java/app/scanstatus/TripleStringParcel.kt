/*
 * Parcelable holder of three nullable strings, written and read in first, second, third order.
 * Subclasses extend writeToParcel and must read these three strings before their own fields.
 */
package app.scanstatus

import android.os.Parcel
import android.os.Parcelable

open class TripleStringParcel() : Parcelable {

    var first: String? = null
    var second: String? = null
    var third: String? = null

    constructor(parcel: Parcel) : this() {
        first = parcel.readString()
        second = parcel.readString()
        third = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(first)
        parcel.writeString(second)
        parcel.writeString(third)
    }

    override fun describeContents(): Int = 0

    /**
     * createFromParcel always yields the base type, so subclasses declare their own CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<TripleStringParcel> {
        override fun createFromParcel(parcel: Parcel): TripleStringParcel = TripleStringParcel(parcel)

        override fun newArray(size: Int): Array<TripleStringParcel?> = arrayOfNulls(size)
    }
}
