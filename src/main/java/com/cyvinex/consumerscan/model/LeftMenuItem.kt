/*
 * Holds an image string and a text string and makes them Parcelable; CREATOR rebuilds an item
 * through the Parcel constructor, which reads the two strings in the order writeToParcel wrote
 * them.
 */
package com.cyvinex.consumerscan.model

import android.os.Parcel
import android.os.Parcelable

data class LeftMenuItem(
    var itemImage: String,
    var itemText: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<LeftMenuItem> {
        override fun createFromParcel(parcel: Parcel): LeftMenuItem {
            return LeftMenuItem(parcel)
        }

        override fun newArray(size: Int): Array<LeftMenuItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * toString turns a null read into the text "null", so both properties stay non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemImage)
        parcel.writeString(itemText)
    }

    override fun describeContents(): Int {
        return 0
    }

}
