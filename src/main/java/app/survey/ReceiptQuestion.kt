/*
 * Describes a receipt question: its name, the receipt scan id, the raw receipt JSON, the calling
 * question's details, the question type and the persisted question names. Gson fills it from JSON
 * keys, and as a Parcelable it writes seven single values and then one list. The CREATOR companion
 * reads them back into a default instance in that same order.
 */
package app.survey

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReceiptQuestion : Parcelable {

    @Expose
    @SerializedName("QuestionName")
    var questionName: String? = null

    @Expose
    @SerializedName("ReceiptScanId")
    var receiptScanId: String? = null

    /**
     * The receipt is held as one JSON string, so it crosses both Gson and the Parcel as plain text
     * with no nested object to parcel.
     */
    @Expose
    @SerializedName("ReceiptRawJson")
    var receiptRawJson: String? = null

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
    @SerializedName("PersistQuestions")
    var persistQuestions: List<String>? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The slot order here is the format that createFromParcel reads. writeValue tags each value,
     * so null fields are written and restored as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(questionName)
        dest.writeValue(receiptScanId)
        dest.writeValue(receiptRawJson)
        dest.writeValue(calledBy)
        dest.writeValue(calledByQType)
        dest.writeValue(calledByPrioLevel)
        dest.writeValue(qtype)
        // The list goes last, so it must also be read last.
        dest.writeList(persistQuestions)
    }

    /**
     * The companion is named CREATOR so Android finds it as the class's static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<ReceiptQuestion> {
        override fun createFromParcel(`in`: Parcel): ReceiptQuestion {
            val receiptQuestion = ReceiptQuestion()
            // Assignments follow writeToParcel one for one. Inserting a field on one side only
            // would shift every value after it into the wrong property.
            receiptQuestion.questionName = `in`.readValue(String::class.java.classLoader) as String?
            receiptQuestion.receiptScanId = `in`.readValue(String::class.java.classLoader) as String?
            receiptQuestion.receiptRawJson = `in`.readValue(String::class.java.classLoader) as String?
            receiptQuestion.calledBy = `in`.readValue(String::class.java.classLoader) as String?
            receiptQuestion.calledByQType = `in`.readValue(String::class.java.classLoader) as String?
            receiptQuestion.calledByPrioLevel = `in`.readValue(String::class.java.classLoader) as String?
            receiptQuestion.qtype = `in`.readValue(Int::class.java.classLoader) as Int?
            val persistQuestions = ArrayList<String>()
            `in`.readList(persistQuestions, String::class.java.classLoader)
            // The list passed to readList was newly made, so persistQuestions is always a non-null
            // ArrayList after unparcelling.
            receiptQuestion.persistQuestions = persistQuestions
            return receiptQuestion
        }

        override fun newArray(size: Int): Array<ReceiptQuestion?> {
            return arrayOfNulls(size)
        }
    }

}
