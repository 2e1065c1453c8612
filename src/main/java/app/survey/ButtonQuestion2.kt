/*
 * Describes a button question together with the question, type and priority level that called it,
 * mapped from JSON by Gson and passed between components as a Parcelable. writeToParcel writes six
 * nullable values and then the persistQuestions list, and CREATOR rebuilds an instance through the
 * default constructor by reading them back in the same order.
 */
package app.survey

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ButtonQuestion2 : Parcelable {

    @Expose
    @SerializedName("QuestionName")
    var questionName: String? = null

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
    @SerializedName("PersistQuestions")
    var persistQuestions: List<String>? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every field is nullable. writeValue stores a type tag with each value, so a null is written
     * as such and comes back as null through the String? and Int? casts on the reading side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(questionName)
        dest.writeValue(buttonId)
        dest.writeValue(calledBy)
        dest.writeValue(calledByQType)
        dest.writeValue(calledByPrioLevel)
        dest.writeValue(qtype)
        // The list is written last with writeList, so createFromParcel must read it last with
        // readList, after all six single values.
        dest.writeList(persistQuestions)
    }

    companion object {
        /**
         * JvmField turns CREATOR into a real static field on the class, which Android needs
         * because this companion is not itself named CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonQuestion2> = object : Parcelable.Creator<ButtonQuestion2> {
            override fun createFromParcel(`in`: Parcel): ButtonQuestion2 {
                val buttonQuestion = ButtonQuestion2()
                // Each assignment takes the next slot in writeToParcel order, so this sequence
                // must match that method line for line.
                buttonQuestion.questionName = `in`.readValue(String::class.java.classLoader) as String?
                buttonQuestion.buttonId = `in`.readValue(String::class.java.classLoader) as String?
                buttonQuestion.calledBy = `in`.readValue(String::class.java.classLoader) as String?
                buttonQuestion.calledByQType = `in`.readValue(String::class.java.classLoader) as String?
                buttonQuestion.calledByPrioLevel = `in`.readValue(String::class.java.classLoader) as String?
                buttonQuestion.qtype = `in`.readValue(Int::class.java.classLoader) as Int?
                val persistQuestions = ArrayList<String>()
                `in`.readList(persistQuestions, String::class.java.classLoader)
                // readList appended into a freshly made ArrayList, so after unparcelling
                // persistQuestions is always a non-null list.
                buttonQuestion.persistQuestions = persistQuestions
                return buttonQuestion
            }

            override fun newArray(size: Int): Array<ButtonQuestion2?> {
                return arrayOfNulls(size)
            }
        }
    }

}
