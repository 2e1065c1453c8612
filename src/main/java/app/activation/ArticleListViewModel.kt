package app.activation

import android.app.Application
import androidx.lifecycle.ViewModel
import app.react.ReactHost
import app.survey.AnswerQuestion
import app.survey.AnswerResult
import app.survey.ResultPage
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.react.QuestionModule
import com.google.gson.Gson

/**
 * Parses the article-list question and sends the selected answers back to React Native.
 */
class ArticleListViewModel(mApplication: Application, questionString: String) : ViewModel() {

    private val reactHost: ReactHost? = (mApplication as ConsumerScan).reactHost
    val articleList: AnswerQuestion = Gson().fromJson(questionString, AnswerQuestion::class.java)

    /**
     * Each field is copied only when present, so a missing one keeps the preference or the parsed
     * answers.
     */
    init {
        articleList.answerInput?.let{ questionInput ->
            questionInput.persistQuestions?.let{
                TillrollPreferences.persistQuestions = questionInput.persistQuestions
            }
            questionInput.result?.let{
                articleList.answers = articleList.answerInput?.result
            }

        }
    }

    fun goBack() {
        // Throws NullPointerException when reactHost is null, whereas submitAnswer just skips the
        // emit.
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
        // Does nothing when answers is null. An out-of-range position throws.
        articleList.answers?.get(adapterPosition)?.selected  = selected
    }

    fun submitAnswer(identifierForSubitting: String) {
        val resultPage = ResultPage()

        resultPage.questionName = articleList.commonAttributes?.questionName
        // Without a pending next question, fall back to the article list's own input
        if (QuestionModule.getNextQuestionDataObject() == null) {
            resultPage.calledBy = articleList.answerInput?.calledBy
            resultPage.calledByPrioLevel = articleList.answerInput?.calledByPrioLevel
            resultPage.qType = articleList.answerInput?.qtype
        } else {
            resultPage.calledBy = QuestionModule.getNextQuestionDataObject().calledBy
            resultPage.calledByPrioLevel = QuestionModule.getNextQuestionDataObject().calledByPrioLevel
            resultPage.qType = QuestionModule.getNextQuestionDataObject().qtype
        }
        resultPage.persistQuestions = TillrollPreferences.persistQuestions
        resultPage.buttonId = identifierForSubitting
        // A null list passes through as null. A non-null list that is not an ArrayList throws
        // ClassCastException.
        resultPage.result = articleList.answers as ArrayList<AnswerResult>?

        val json = Gson().toJson(resultPage)
        val nativeMap = WritableNativeMap()
        nativeMap.putString("Answer", json)
        val currentContext = reactHost?.currentReactContext
        currentContext?.getJSModule(
            DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
        )?.emit("SubmitAnswer", nativeMap)
    }

}
