/*
 * Models an input-field answer, with its result, optional attributes and button, as Gson-mapped
 * fields, and makes it Parcelable. writeToParcel writes ten values with writeValue, and CREATOR
 * reads them back with readValue in the same order, including questionName twice, so the later
 * read sets the final value. A second constructor also builds the object from a Parcel with
 * readString and readParcelable, but CREATOR does not call it. Any change to the field list has to
 * keep the write and read sequences aligned slot for slot.
 */
package com.cyvinex.consumerscan.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SubmitAnswerInputField() : Parcelable {


    @SerializedName("CalledByPrioLevel")
    @Expose
    var calledByPrioLevel: String? = null

    @SerializedName("CalledByQType")
    @Expose
    var calledByQType: String? = null

    @SerializedName("CalledBy")
    @Expose
    var calledBy: String? = null

    /**
     * Private, so code outside the class reads and writes it through getqType and setqType.
     */
    @SerializedName("Qtype")
    @Expose
    private var qType: Int? = null

    @SerializedName("QuestionName")
    @Expose
    var questionName: String? = null

    @SerializedName("InputFieldUsed")
    @Expose
    var inputFieldUsed: Boolean? = null

    @SerializedName("Result")
    @Expose
    var result: Answer? = null

    @SerializedName("OptionalAttributes")
    @Expose
    var optionalAttributes: OptionalAttributes? = null

    @SerializedName("ButtonID")
    @Expose
    var buttonID: String? = null

    /**
     * Not used by CREATOR; the as? casts leave inputFieldUsed and qType null when the value read
     * is null or of another type.
     */
    constructor(parcel: Parcel) : this() {
        questionName = parcel.readString()
        inputFieldUsed = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        result = parcel.readParcelable(Answer::class.java.classLoader)
        buttonID = parcel.readString()
        calledBy = parcel.readString()
        calledByQType = parcel.readString()
        calledByPrioLevel = parcel.readString()
        qType = parcel.readValue(Int::class.java.classLoader) as? Int
        optionalAttributes = parcel.readParcelable(OptionalAttributes::class.java.classLoader)
    }

    /**
     * Takes a non-null Boolean, so callers cannot clear the flag through this setter; assigning
     * the property directly still can.
     */
    fun setInputFieldUsed(inputFieldUsed: Boolean) {
        this.inputFieldUsed = inputFieldUsed
    }

    fun getqType(): Int? {
        return qType
    }

    fun setqType(qType: Int?) {
        this.qType = qType
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(questionName)
        dest.writeValue(inputFieldUsed)
        dest.writeValue(result)

        dest.writeValue(buttonID)

        // Second copy of questionName; createFromParcel reads it at the same position, so removing
        // one side alone would shift every later field.
        dest.writeValue(questionName)
        dest.writeValue(calledBy)
        dest.writeValue(calledByQType)
        dest.writeValue(calledByPrioLevel)
        dest.writeValue(qType)

        dest.writeValue(optionalAttributes)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubmitAnswerInputField> {
        override fun createFromParcel(`in`: Parcel): SubmitAnswerInputField {
            // Built through the no-argument constructor, so each field starts null before the
            // reads.
            val mBean = SubmitAnswerInputField()
            // Every read is cast to a nullable type, result and optionalAttributes included. Fields
            // left unset before parcelling are read back as null.
            mBean.questionName = `in`.readValue(String::class.java.classLoader) as String?
            mBean.inputFieldUsed = `in`.readValue(Boolean::class.java.classLoader) as Boolean?

            mBean.result = `in`.readValue(Answer::class.java.classLoader) as Answer?

            mBean.buttonID = `in`.readValue(String::class.java.classLoader) as String?

            mBean.questionName = `in`.readValue(String::class.java.classLoader) as String?
            mBean.calledBy = `in`.readValue(String::class.java.classLoader) as String?
            mBean.calledByQType = `in`.readValue(String::class.java.classLoader) as String?
            mBean.calledByPrioLevel = `in`.readValue(String::class.java.classLoader) as String?
            mBean.qType = `in`.readValue(Int::class.java.classLoader) as Int?

            mBean.optionalAttributes =
                `in`.readValue(OptionalAttributes::class.java.classLoader) as OptionalAttributes?

            return mBean
        }

        override fun newArray(size: Int): Array<SubmitAnswerInputField?> {
            return arrayOfNulls(size)
        }
    }
}
