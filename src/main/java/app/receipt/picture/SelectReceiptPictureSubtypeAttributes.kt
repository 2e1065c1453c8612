/*
 * Holds thirteen display texts and settings for the receipt-picture selection screen, such as
 * button labels, messages, a country code and two string-valued switches. Gson fills them from
 * JSON keys that often differ from the Kotlin names. writeToParcel writes every property as a
 * string in declaration order, and the Parcel constructor passes thirteen readString results by
 * position to the primary constructor, so the parameter order, the write order and the read order
 * must stay identical. equals, hashCode and toString cover all thirteen properties.
 */
package app.receipt.picture

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SelectReceiptPictureSubtypeAttributes(
    @SerializedName("CountryCode")
    val countryCode: String?=null,
    @SerializedName("DeletionRequested")
    val deleteFilesConfirmationMsg: String?=null,
    @SerializedName("FileName")
    val fileName: String?=null,
    @SerializedName("FinishButton")
    val finishButton: String?=null,
    @SerializedName("CancelButton")
    val cancelButton: String?=null,
    @SerializedName("GalleryButton")
    val chooseFileButton: String?=null,
    @SerializedName("NoFilesAvailable")
    val receiptFilesEmptyMsg: String?=null,
    @SerializedName("ProcessReceiptPicture")
    val shouldProcessReceiptPicture: String?=null,
    @SerializedName("ProductIntelligence")
    val isProductIntelligence: String?=null,
    @SerializedName("ReviewPageHeader")
    val previewScreenTitle: String?=null,
    @SerializedName("SelectionDoneButton")
    val previewButton: String?=null,
    @SerializedName("DeleteYesButton")
    val deleteYesButton: String?=null,
    @SerializedName("DeleteNoButton")
    val deleteNoButton: String?=null) : Parcelable {

    /**
     * Each readString returns the next string or null in the order writeToParcel wrote them;
     * because all fields share one type, swapping two calls would silently put one text into
     * another field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Only another instance of this class can be equal; all thirteen fields are then compared
        // with ==, where two nulls count as equal.
        if (other !is SelectReceiptPictureSubtypeAttributes) return false

        if (countryCode != other.countryCode) return false
        if (deleteFilesConfirmationMsg != other.deleteFilesConfirmationMsg) return false
        if (fileName != other.fileName) return false
        if (finishButton != other.finishButton) return false
        if (cancelButton != other.cancelButton) return false
        if (chooseFileButton != other.chooseFileButton) return false
        if (receiptFilesEmptyMsg != other.receiptFilesEmptyMsg) return false
        if (shouldProcessReceiptPicture != other.shouldProcessReceiptPicture) return false
        if (isProductIntelligence != other.isProductIntelligence) return false
        if (previewScreenTitle != other.previewScreenTitle) return false
        if (previewButton != other.previewButton) return false
        if (deleteYesButton != other.deleteYesButton) return false
        if (deleteNoButton != other.deleteNoButton) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order, starting from the first hash and multiplying by
        // 31 before adding each next one, with nulls adding 0. Example: with countryCode "A" (hash
        // 65) and all else null, the result is 65 multiplied by 31 twelve times, wrapping around
        // in Int arithmetic.
        var result = countryCode?.hashCode() ?: 0
        result = 31 * result + (deleteFilesConfirmationMsg?.hashCode() ?: 0)
        result = 31 * result + (fileName?.hashCode() ?: 0)
        result = 31 * result + (finishButton?.hashCode() ?: 0)
        result = 31 * result + (cancelButton?.hashCode() ?: 0)
        result = 31 * result + (chooseFileButton?.hashCode() ?: 0)
        result = 31 * result + (receiptFilesEmptyMsg?.hashCode() ?: 0)
        result = 31 * result + (shouldProcessReceiptPicture?.hashCode() ?: 0)
        result = 31 * result + (isProductIntelligence?.hashCode() ?: 0)
        result = 31 * result + (previewScreenTitle?.hashCode() ?: 0)
        result = 31 * result + (previewButton?.hashCode() ?: 0)
        result = 31 * result + (deleteYesButton?.hashCode() ?: 0)
        result = 31 * result + (deleteNoButton?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SubtypeAttributesSelectReceiptPicture(countryCode=$countryCode, deleteFilesConfirmationMsg=$deleteFilesConfirmationMsg, fileName=$fileName, finishButton=$finishButton, cancelButton=$cancelButton, chooseFileButton=$chooseFileButton, receiptFilesEmptyMsg=$receiptFilesEmptyMsg, shouldProcessReceiptPicture=$shouldProcessReceiptPicture, isProductIntelligence=$isProductIntelligence, previewScreenTitle=$previewScreenTitle, previewButton=$previewButton, deleteYesButton=$deleteYesButton, deleteNoButton=$deleteNoButton)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString records null distinctly, so readString in the constructor returns null for a
        // null property rather than an empty string.
        parcel.writeString(countryCode)
        parcel.writeString(deleteFilesConfirmationMsg)
        parcel.writeString(fileName)
        parcel.writeString(finishButton)
        parcel.writeString(cancelButton)
        parcel.writeString(chooseFileButton)
        parcel.writeString(receiptFilesEmptyMsg)
        parcel.writeString(shouldProcessReceiptPicture)
        parcel.writeString(isProductIntelligence)
        parcel.writeString(previewScreenTitle)
        parcel.writeString(previewButton)
        parcel.writeString(deleteYesButton)
        parcel.writeString(deleteNoButton)
    }

    companion object CREATOR : Parcelable.Creator<SelectReceiptPictureSubtypeAttributes> {
        override fun createFromParcel(parcel: Parcel): SelectReceiptPictureSubtypeAttributes {
            return SelectReceiptPictureSubtypeAttributes(parcel)
        }

        override fun newArray(size: Int): Array<SelectReceiptPictureSubtypeAttributes?> {
            return arrayOfNulls(size)
        }
    }
}
