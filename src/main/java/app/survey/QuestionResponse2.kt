/*
 * Records the response to one question: whether the input field was used, the Answer, the calling
 * question's details, optional progress attributes and the names of persisted questions. Gson maps
 * these fields from JSON. As a Parcelable, writeToParcel writes ten values and then a list, and
 * the CREATOR companion rebuilds a default instance by reading the same slots back in the same
 * order.
 */
package app.survey

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class QuestionResponse2 : Parcelable {

    @Expose
    @SerializedName("QuestionName")
    var questionName: String? = null

    @Expose
    @SerializedName("InputFieldUsed")
    var inputFieldUsed: Boolean? = null

    @Expose
    @SerializedName("Result")
    var result: Answer? = null

    @Expose
    @SerializedName("ButtonID")
    var buttonId: String? = null

    @Expose
    @SerializedName("CalledBy")
    var calledBy: String? = null

    @Expose
    @SerializedName("CalledByQType")
    var calledByQType: String? = null

    @Expose
    @SerializedName("CalledByPrioLevel")
    var calledByPrioLevel: String? = null

    @Expose
    @SerializedName("Qtype")
    var qtype: Int? = null

    @Expose
    @SerializedName("OptionalAttributes")
    var optionalAttributes: QuestionProgress? = null


    @Expose
    @SerializedName("PersistQuestions")
    var persistQuestions: List<String>? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * There are eleven slots in all. questionName fills two of them, the first and the fifth, and
     * createFromParcel reads both. The two methods stay aligned only while they list the same
     * slots in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(questionName)
        dest.writeValue(inputFieldUsed)
        // result and optionalAttributes go through writeValue, which accepts only types a Parcel
        // knows how to write; any other type makes this call fail at runtime.
        dest.writeValue(result)
        dest.writeValue(buttonId)
        dest.writeValue(questionName)
        dest.writeValue(calledBy)
        dest.writeValue(calledByQType)
        dest.writeValue(calledByPrioLevel)
        dest.writeValue(qtype)
        dest.writeValue(optionalAttributes)
        dest.writeList(persistQuestions)
    }

    /**
     * Naming the companion CREATOR exposes it as the static field Android looks up to unparcel
     * this class.
     */
    companion object CREATOR : Parcelable.Creator<QuestionResponse2> {
        override fun createFromParcel(`in`: Parcel): QuestionResponse2 {
            val questionResponse = QuestionResponse2()
            // The reads mirror writeToParcel slot for slot, starting with the first questionName
            // slot.
            questionResponse.questionName = `in`.readValue(String::class.java.classLoader) as String?
            questionResponse.inputFieldUsed = `in`.readValue(Boolean::class.java.classLoader) as Boolean?
            questionResponse.result = `in`.readValue(Answer::class.java.classLoader) as Answer?
            questionResponse.buttonId = `in`.readValue(String::class.java.classLoader) as String?
            questionResponse.questionName = `in`.readValue(String::class.java.classLoader) as String?
            questionResponse.calledBy = `in`.readValue(String::class.java.classLoader) as String?
            questionResponse.calledByQType = `in`.readValue(String::class.java.classLoader) as String?
            questionResponse.calledByPrioLevel = `in`.readValue(String::class.java.classLoader) as String?
            questionResponse.qtype = `in`.readValue(Int::class.java.classLoader) as Int?
            questionResponse.optionalAttributes =
                `in`.readValue(QuestionProgress::class.java.classLoader) as QuestionProgress?
            val persistQuestions = ArrayList<String>()
            // Reading into a fresh ArrayList means persistQuestions is always non-null after
            // unparcelling, and the list must stay the last slot read.
            `in`.readList(persistQuestions, String::class.java.classLoader)
            questionResponse.persistQuestions = persistQuestions
            return questionResponse
        }

        override fun newArray(size: Int): Array<QuestionResponse2?> {
            return arrayOfNulls(size)
        }
    }

}
