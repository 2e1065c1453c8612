/*
 * Adds a selection flag to the three parcelled strings. The flag is written after them as one byte
 * and read back in the same order. Its CREATOR rebuilds a ReceiptUiData rather than the base type.
 */
package app.scanstatus

import android.os.Parcel
import android.os.Parcelable

data class ReceiptUiData(var selected: Boolean = false) : TripleStringParcel() {
    // Reads in the same order as writeToParcel: the inherited strings first, then the flag.
    constructor(parcel: Parcel) : this() {
        first = parcel.readString()
        second = parcel.readString()
        third = parcel.readString()
        // Any non-zero byte reads back as true, and writeToParcel writes 1 or 0.
        selected = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeByte(if (selected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ReceiptUiData> {
        override fun createFromParcel(parcel: Parcel): ReceiptUiData = ReceiptUiData(parcel)

        override fun newArray(size: Int): Array<ReceiptUiData?> = arrayOfNulls(size)
    }
}
