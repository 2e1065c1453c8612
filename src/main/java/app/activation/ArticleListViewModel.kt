/*
 * Parses a survey question from JSON when constructed. It then lets the list UI mark answers as
 * selected by row position and reports actions to the React Native side as events on the current
 * React context's device event emitter. At construction the input's persist flag is saved to
 * TillrollPreferences, and its result list, when present, becomes the answer list. submitAnswer
 * serializes a ResultPage built from the question name, the routing fields, the stored persist
 * flag, the button id and the answers. Events are dropped without error when no React context is
 * current.
 */
package app.activation

import android.app.Application
import androidx.lifecycle.ViewModel
import com.facebook.react.ReactInstanceManager
import app.survey.AnswerQuestion
import app.survey.Answer
import app.survey.ResultPage
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.react.QuestionModule
import com.google.gson.Gson

class ArticleListViewModel(mApplication: Application, questionString: String) : ViewModel() {

    /**
     * The cast throws ClassCastException unless the application is a ConsumerScan.
     */
    private val reactHost: ReactInstanceManager? = (mApplication as ConsumerScan).reactInstanceManager
    val articleList: AnswerQuestion = Gson().fromJson(questionString, AnswerQuestion::class.java)

    init {
        articleList.answerInput?.let{ questionInput ->
            questionInput.persistQuestions?.let{
                // The flag is stored only when it is non-null, so a missing flag keeps whatever
                // TillrollPreferences held before.
                TillrollPreferences.setPersistQuestions(questionInput.persistQuestions)
            }
            questionInput.result?.let{
                // A null result leaves the answers exactly as Gson parsed them from the question
                // JSON.
                articleList.answers = articleList.answerInput?.result
            }

        }
    }

    fun goBack() {
        // Unlike submitAnswer, this throws NullPointerException when the application has no React
        // instance manager.
        val currentContext = reactHost!!.currentReactContext
            currentContext?.getJSModule(
                DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
            )?.emit("GoBack", "")

    }

    fun exportRedux() {
        val currentContext = reactHost!!.currentReactContext
        currentContext?.getJSModule(
            DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
        )?.emit("ExportRedux", "")
    }

    fun setItemSelected(selected: Boolean, adapterPosition: Int) {
        // The position is the adapter's row index, so rows must keep the order of answers; a null
        // answer list makes this a no-op.
        articleList.answers?.get(adapterPosition)?.selected  = selected
    }

    fun submitAnswer(identifierForSubitting: String) {
        val resultPage = ResultPage()

        resultPage.setQuestionName(articleList.commonAttributes?.questionName)
        // Without a pending next question, fall back to the article list's own input
        if (QuestionModule.getNextQuestionDataObject() == null) {
            resultPage.setCalledBy(articleList.answerInput?.calledBy)
            resultPage.setCalledByPrioLevel(articleList.answerInput?.calledByPrioLevel)
            resultPage.setQType(articleList.answerInput?.qtype)
        } else {
            // The pending object is read again for each field, and all three routing fields come
            // from it.
            resultPage.setCalledBy(QuestionModule.getNextQuestionDataObject().calledBy)
            resultPage.setCalledByPrioLevel(QuestionModule.getNextQuestionDataObject().calledByPrioLevel)
            resultPage.setQType(QuestionModule.getNextQuestionDataObject().qtype)
        }
        // This reads back the value the constructor may have just stored, or an earlier one if the
        // input had none.
        resultPage.setPersistQuestions(TillrollPreferences.getPersistQuestions())
        resultPage.setButtonId(identifierForSubitting)
        // A null list passes through as null. A non-null list that is not an ArrayList throws
        // ClassCastException.
        // The entries stay AnswerResult (with isSelect): Gson writes them by their own class.
        resultPage.setResult(articleList.answers as ArrayList<Answer>?)

        val json = Gson().toJson(resultPage)
        val nativeMap = WritableNativeMap()
        // JavaScript receives the whole ResultPage as one JSON string under the key "Answer", not
        // as separate map entries.
        nativeMap.putString("Answer", json)
        val currentContext = reactHost?.currentReactContext
        currentContext?.getJSModule(
            DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
        )?.emit("SubmitAnswer", nativeMap)
    }

}
