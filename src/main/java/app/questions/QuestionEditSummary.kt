package app.questions

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The edit summary question: page texts, input settings, the answer input holding the result items,
 * and the buttons. The results are those of the answer input, so edits to them go into the answer.
 */
class QuestionEditSummary {
    @SerializedName("CommonAttributes")
    @Expose
    var page: QuestionPage? = null

    @SerializedName("SubtypeAttributes")
    @Expose
    var inputSettings: InputSettings? = null

    @SerializedName("AnswerInput")
    @Expose
    var question: Question? = null

    @SerializedName("Buttons")
    @Expose
    var buttons: List<ButtonInfo>? = null

    val results: ArrayList<ResultItem>?
        get() = question?.results
}
