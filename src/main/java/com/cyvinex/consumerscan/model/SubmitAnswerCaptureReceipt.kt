/*
 * Models a receipt-capture answer as Gson-mapped fields and makes it Parcelable. Gson fills or
 * emits the fields by their serialized names, while writeToParcel and CREATOR move the same seven
 * fields through a Parcel with writeValue and readValue. The two sides share one fixed field
 * order, so any field added, removed or moved must change both.
 */
package com.cyvinex.consumerscan.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SubmitAnswerCaptureReceipt : Parcelable {


    @SerializedName("CalledByPrioLevel")
    @Expose
    var calledByPrioLevel: String? = null

    @SerializedName("CalledByQType")
    @Expose
    var calledByQType: String? = null

    @SerializedName("CalledBy")
    @Expose
    var calledBy: String? = null

    @SerializedName("Qtype")
    @Expose
    var qType: Int? = null

    @SerializedName("QuestionName")
    @Expose
    var questionName: String? = null

    @SerializedName("ReceiptScanId")
    @Expose
    var receiptScanId: String? = null

    @SerializedName("ReceiptRawJson")
    @Expose
    var receiptRawJson: String? = null
    /**
     * Explicit accessors for qType; they only read and assign the public property.
     */
    fun getqType(): Int? {
        return qType
    }

    fun setqType(qType: Int?) {
        this.qType = qType
    }

    /**
     * writeValue tags each value with its type, so null fields are written as nulls; the order
     * here is the order createFromParcel reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(questionName)
        dest.writeValue(receiptScanId)
        dest.writeValue(receiptRawJson)
        dest.writeValue(calledBy)
        dest.writeValue(calledByQType)
        dest.writeValue(calledByPrioLevel)
        dest.writeValue(qType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR :
        Parcelable.Creator<SubmitAnswerCaptureReceipt> {
        /**
         * Each value is cast to a nullable type, so fields left unset are read back as null.
         */
        override fun createFromParcel(`in`: Parcel): SubmitAnswerCaptureReceipt {
            // Starts from the no-argument constructor, so every field is null until its read
            // below.
            val mBean =
                SubmitAnswerCaptureReceipt()
            mBean.questionName = `in`.readValue(String::class.java.classLoader) as String?
            mBean.receiptScanId = `in`.readValue(String::class.java.classLoader) as String?
            mBean.receiptRawJson = `in`.readValue(String::class.java.classLoader) as String?
            mBean.calledBy = `in`.readValue(String::class.java.classLoader) as String?
            mBean.calledByQType = `in`.readValue(String::class.java.classLoader) as String?
            mBean.calledByPrioLevel = `in`.readValue(String::class.java.classLoader) as String?
            mBean.qType = `in`.readValue(Int::class.java.classLoader) as Int?
            return mBean
        }

        override fun newArray(size: Int): Array<SubmitAnswerCaptureReceipt?> {
            return arrayOfNulls(size)
        }
    }
}
