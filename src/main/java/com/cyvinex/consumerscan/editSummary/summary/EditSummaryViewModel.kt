/*
 * Connects the edit-summary screen to the React Native side. It holds the question parsed by the
 * repository and emits GoBack, ExportRedux and SubmitAnswer events through the device event
 * emitter of the app's current React context. loadQuestion must run before submitAnswer, because
 * getQuestionEditSummary is lateinit and reading it earlier throws. Each emit is skipped silently
 * when no React context exists.
 */
package com.cyvinex.consumerscan.editSummary.summary

import android.content.Context
import androidx.lifecycle.ViewModel
import app.questions.Question
import app.questions.QuestionEditSummary
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.react.QuestionModule
import com.google.gson.Gson

class EditSummaryViewModel(
    editSummaryRepository: EditSummaryRepository,
    appContext: Context,
) : ViewModel() {
    private val repository: EditSummaryRepository = editSummaryRepository
    /**
     * Requires the application context to be a ConsumerScan; any other context fails this cast at
     * construction.
     */
    private val reactHost: ReactInstanceManager = (appContext as ConsumerScan).reactInstanceManager
    lateinit var getQuestionEditSummary: QuestionEditSummary
        private set

    /**
     * Sends an empty string as the payload, so only the event name carries meaning.
     */
    fun sendGoBack() {
        if (reactHost.currentReactContext != null) {
            val reactContext = reactHost.currentReactContext
            reactContext!!
                .getJSModule(RCTDeviceEventEmitter::class.java)
                .emit("GoBack", "")
        }
    }

    /**
     * Like sendGoBack, this emits only a name, here "ExportRedux", with an empty payload.
     */
    fun sendExportRedux() {
        if (reactHost.currentReactContext != null) {
            val reactContext = reactHost.currentReactContext
            reactContext!!
                .getJSModule(RCTDeviceEventEmitter::class.java)
                .emit("ExportRedux", "")
        }
    }

    fun loadQuestion(questionString: String) {
        getQuestionEditSummary = repository.parseQuestion(questionString)
    }

    /**
     * buttonId may be null and is passed through unchanged. The caller fields are read from
     * QuestionModule.nextQuestionDataObject at submit time, not from the parsed question;
     * inputFieldUsed comes from the question's answer input.
     */
    fun submitAnswer(buttonId: String?) {
        val answer = Question()
        answer.buttonId = buttonId
        answer.questionName = getQuestionEditSummary.page?.questionName
        answer.results = getQuestionEditSummary.results
        answer.calledBy = QuestionModule.getNextQuestionDataObject().calledBy
        answer.calledByPrioLevel = QuestionModule.getNextQuestionDataObject().calledByPrioLevel
        answer.inputFieldUsed = getQuestionEditSummary.question?.inputFieldUsed
        // Reads back the value that parseQuestion stored when the question was loaded.
        answer.persistQuestions = TillrollPreferences.getPersistQuestions()
        val jsProps = WritableNativeMap()
        // The whole answer travels as one JSON string under the "Answer" key rather than as
        // separate map entries.
        val answerJson = Gson().toJson(answer)
        jsProps.putString("Answer", answerJson)
        if (reactHost.currentReactContext != null) {
            val reactContext = reactHost.currentReactContext
            reactContext!!
                .getJSModule(RCTDeviceEventEmitter::class.java)
                .emit("SubmitAnswer", jsProps)
        }
    }
}
