/*
 * Holds the two attribute blocks of a receipt-picture selection question. Gson reads them from
 * JSON under the keys CommonAttributes and SubtypeAttributes, and the class carries them between
 * Android components as a Parcelable. writeToParcel writes the two blocks as nested parcelables,
 * and the Parcel constructor reads them back in that same order, so the two must change together.
 * Equality and hashing compare both blocks by value.
 */
package app.receipt.picture

import android.os.Parcel
import android.os.Parcelable
import app.survey.Screen
import com.google.gson.annotations.SerializedName

class QuestionSelectReceiptPicture(
    @SerializedName("CommonAttributes")
    val commonAttributes: Screen?=null,
    @SerializedName("SubtypeAttributes")
    val subTypeAttributes: SelectReceiptPictureSubtypeAttributes?=null
) : Parcelable {

    /**
     * Reads each block with its own class's loader; a block written as null comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Screen::class.java.classLoader),
        parcel.readParcelable(SelectReceiptPictureSubtypeAttributes::class.java.classLoader)
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuestionSelectReceiptPicture) return false

        if (commonAttributes != other.commonAttributes) return false
        if (subTypeAttributes != other.subTypeAttributes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = commonAttributes?.hashCode() ?: 0
        // Example: with commonAttributes null and a subtype hash of 7, the result is 0 * 31 + 7 =
        // 7.
        result = 31 * result + (subTypeAttributes?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GetQuestionSelectReceiptPicture(commonAttributes=$commonAttributes, subTypeAttributes=$subTypeAttributes)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(commonAttributes, flags)
        parcel.writeParcelable(subTypeAttributes, flags)
    }

    companion object CREATOR : Parcelable.Creator<QuestionSelectReceiptPicture> {
        override fun createFromParcel(parcel: Parcel): QuestionSelectReceiptPicture {
            return QuestionSelectReceiptPicture(parcel)
        }

        override fun newArray(size: Int): Array<QuestionSelectReceiptPicture?> {
            return arrayOfNulls(size)
        }
    }
}
