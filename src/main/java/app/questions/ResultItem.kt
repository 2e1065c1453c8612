package app.questions

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigInteger

/**
 * One article of an edit summary: shown in the list, changed in the edit dialog, sent back in the
 * answer's Result list. hiddenFlag and deleted hold "Yes" or "No".
 */
class ResultItem : Serializable {
    @SerializedName("Description")
    @Expose
    var description: String? = null

    @SerializedName("Count")
    @Expose
    var count: BigInteger? = null

    @SerializedName("Price")
    @Expose
    var price: BigInteger? = null

    @SerializedName("ImageName")
    @Expose
    var imageName: String? = null

    @SerializedName("HiddenFlag")
    @Expose
    var hiddenFlag: String? = null

    @SerializedName("Deleted")
    @Expose
    var deleted: String? = null
}
