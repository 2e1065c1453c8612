/*
 * Models a submitted answer with question, button and caller fields as Gson-mapped properties and
 * makes it Parcelable. writeToParcel writes six values with writeValue and CREATOR reads them back
 * with readValue in the same order, so both lists must change together.
 */
package com.cyvinex.consumerscan.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SubmitAnswerSummary : Parcelable {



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

    @SerializedName("ButtonID")
    @Expose
    var buttonID: String? = null

    fun getqType(): Int? {
        return qType
    }

    fun setqType(qType: Int?) {
        this.qType = qType
    }

    /**
     * Writes questionName, buttonID, the three calledBy fields, then qType; nulls are written with
     * a type tag, so they round-trip as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(questionName)
        dest.writeValue(buttonID)
        dest.writeValue(calledBy)
        dest.writeValue(calledByQType)
        dest.writeValue(calledByPrioLevel)
        dest.writeValue(qType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubmitAnswerSummary> = object : Parcelable.Creator<SubmitAnswerSummary> {
            // Each value is cast to a nullable type, so a field left null when written is read
            // back as null.
            override fun createFromParcel(`in`: Parcel): SubmitAnswerSummary {
                // Starts from the no-argument constructor, so all six fields are null until read.
                val mBean = SubmitAnswerSummary()
                mBean.questionName = `in`.readValue(String::class.java.classLoader) as String?
                mBean.buttonID = `in`.readValue(String::class.java.classLoader) as String?
                mBean.calledBy = `in`.readValue(String::class.java.classLoader) as String?
                mBean.calledByQType = `in`.readValue(String::class.java.classLoader) as String?
                mBean.calledByPrioLevel = `in`.readValue(String::class.java.classLoader) as String?
                mBean.qType = `in`.readValue(Int::class.java.classLoader) as Int?
                return mBean
            }

            override fun newArray(size: Int): Array<SubmitAnswerSummary?> {
                return arrayOfNulls(size)
            }
        }
    }
}
