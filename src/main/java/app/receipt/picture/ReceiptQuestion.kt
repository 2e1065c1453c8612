/*
 * Holds the data for a receipt question in mutable properties that Gson fills from keys such as
 * QuestionName and Qtype, and that callers may also set directly. Each property is marked @Expose,
 * so it stays in the JSON mapping even when Gson is set to skip unmarked fields. writeToParcel
 * writes the ten properties in a fixed order, and CREATOR.createFromParcel reads them back in
 * exactly that order into a new instance, so any field added, removed or moved must change in both
 * places. No equals or hashCode is defined, so two instances compare by identity.
 */
package app.receipt.picture

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReceiptQuestion : Parcelable {

    @Expose
    @SerializedName(value = "QuestionName")
    var questionName: String? = null

    @Expose
    @SerializedName(value = "ReceiptScanId")
    var receiptScanId: String? = null

    @Expose
    @SerializedName(value = "ReceiptRawJson")
    var receiptRawJson: String? = null

    @Expose
    @SerializedName(value = "CalledBy")
    var calledBy: String? = null

    @Expose
    @SerializedName(value = "CalledByQType")
    var calledByQType: String? = null

    @Expose
    @SerializedName(value = "CalledByPrioLevel")
    var calledByPrioLevel: String? = null

    @Expose
    @SerializedName(value = "Qtype")
    var qtype: Int? = null

    @Expose
    @SerializedName(value = "PersistQuestions")
    var persistQuestions: MutableList<String>? = null

    @Expose
    @SerializedName(value = "PicturesInPool")
    var picturesInPool: String? = null

    @Expose
    @SerializedName(value = "InternalReceiptImageNames")
    var internalReceiptImageNames: String? = null


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue stores a type tag before each value, so a null String or Int survives the
        // round trip as null.
        dest.writeValue(this.questionName)
        dest.writeValue(this.receiptScanId)
        dest.writeValue(this.receiptRawJson)
        dest.writeValue(this.calledBy)
        dest.writeValue(this.calledByQType)
        dest.writeValue(this.calledByPrioLevel)
        dest.writeValue(this.qtype)
        // A null list is written as a length of -1, which readList on the other side turns into an
        // empty list rather than null.
        dest.writeList(this.persistQuestions)
        dest.writeValue(this.picturesInPool)
        dest.writeValue(this.internalReceiptImageNames)
    }

    companion object CREATOR : Parcelable.Creator<ReceiptQuestion> {
        override fun createFromParcel(parcel: Parcel): ReceiptQuestion {
            val receiptQuestion=ReceiptQuestion()
            receiptQuestion.questionName = parcel.readValue(String::class.java.classLoader) as String?
            receiptQuestion.receiptScanId = parcel.readValue(String::class.java.classLoader) as String?
            receiptQuestion.receiptRawJson = parcel.readValue(String::class.java.classLoader) as String?
            receiptQuestion.calledBy = parcel.readValue(String::class.java.classLoader) as String?
            receiptQuestion.calledByQType = parcel.readValue(String::class.java.classLoader) as String?
            receiptQuestion.calledByPrioLevel = parcel.readValue(String::class.java.classLoader) as String?
            receiptQuestion.qtype = parcel.readValue(Int::class.java.classLoader) as Int?
            // A freshly created instance has no list yet, so read into a new one
            val persistQuestions = mutableListOf<String>()
            parcel.readList(persistQuestions, String::class.java.classLoader)
            receiptQuestion.persistQuestions = persistQuestions
            receiptQuestion.picturesInPool = parcel.readValue(String::class.java.classLoader) as String?
            receiptQuestion.internalReceiptImageNames = parcel.readValue(String::class.java.classLoader) as String?
            return receiptQuestion
        }

        override fun newArray(size: Int): Array<ReceiptQuestion?> {
            return arrayOfNulls(size)
        }
    }

}
