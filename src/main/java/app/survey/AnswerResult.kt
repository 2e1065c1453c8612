/*
 * Holds one answer option, filled by Gson from the JSON keys given in SerializedName and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor copy the
 * same seven fields in one fixed order. The CREATOR companion hands the incoming Parcel to that
 * constructor.
 */
package app.survey

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AnswerResult : Parcelable {

    @Expose
    @SerializedName("isSelect")
    var selected: Boolean = false

    @Expose
    @SerializedName("AnswerId")
    var answerId = 0

    @Expose
    @SerializedName("ResultText")
    var resultText = ""

    @Expose
    @SerializedName("ResultText2")
    var resultText2 = ""

    @Expose
    @SerializedName("ResultValue")
    var resultValue = ""

    @Expose
    @SerializedName("ResultValue2")
    var resultValue2 = ""

    @Expose
    @SerializedName("ResultValue3")
    var resultValue3 = ""

    constructor() {}

    /**
     * Reads happen in exactly the order writeToParcel writes. Each readValue returns the boxed
     * value that follows its type tag, and the non-null casts expect every slot to hold a value,
     * as the non-null field defaults give.
     */
    protected constructor(`in`: Parcel) : this() {
        selected = `in`.readValue(Boolean::class.java.classLoader) as Boolean
        answerId = `in`.readValue(Int::class.java.classLoader) as Int
        resultText = `in`.readValue(String::class.java.classLoader) as String
        resultText2 = `in`.readValue(String::class.java.classLoader) as String
        resultValue = `in`.readValue(String::class.java.classLoader) as String
        resultValue2 = `in`.readValue(String::class.java.classLoader) as String
        resultValue3 = `in`.readValue(String::class.java.classLoader) as String
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the wire format. Adding or moving a field needs the same change in the Parcel
     * constructor, or every later read gets the wrong slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(selected)
        dest.writeValue(answerId)
        dest.writeValue(resultText)
        dest.writeValue(resultText2)
        dest.writeValue(resultValue)
        dest.writeValue(resultValue2)
        dest.writeValue(resultValue3)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<AnswerResult> {
        override fun createFromParcel(`in`: Parcel): AnswerResult {
            return AnswerResult(`in`)
        }

        override fun newArray(size: Int): Array<AnswerResult?> {
            return arrayOfNulls(size)
        }
    }

}
