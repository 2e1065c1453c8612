/*
 * Presents a summary question: processQuestionString parses the JSON question, keeps it and hands
 * it to the view to build the screen. A button press then becomes a SubmitAnswerSummary that is
 * sent to React Native as a "SubmitAnswer" event before the view exits. Back and state-export
 * requests are forwarded as "GoBack" and "ExportRedux" events.
 */
package com.cyvinex.consumerscan.MVPImplementations

import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.Presenters.SummaryPresenter
import com.cyvinex.consumerscan.model.GetQuestionSummaryScreen
import com.cyvinex.consumerscan.model.SubmitAnswerSummary
import com.cyvinex.consumerscan.react.QuestionModule
import com.cyvinex.consumerscan.views.SummaryView
import com.google.gson.Gson

class SummaryPresenterImp(private var summaryView: SummaryView,
                          var reactInstanceManager: ReactInstanceManager) : SummaryPresenter {

    /**
     * Set only by processQuestionString; calling submitAnswerSummaryScreen first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var getQuestionSummaryScreen: GetQuestionSummaryScreen

    override fun submitAnswerSummaryScreen(buttonId: String) {
        val summary = SubmitAnswerSummary()
        summary.buttonID = buttonId
        summary.questionName = getQuestionSummaryScreen.commonAttributes.questionName
        // Unlike the scan presenter, this reads the next-question object from QuestionModule
        // without a null check, so that object must already be set when a button is pressed.
        summary.calledBy = QuestionModule.getNextQuestionDataObject().calledBy
        summary.calledByPrioLevel = QuestionModule.getNextQuestionDataObject().calledByPrioLevel
        summary.qType = QuestionModule.getNextQuestionDataObject().qtype
        val params = WritableNativeMap()
        params.putString("Answer", Gson().toJson(summary))
        if (reactInstanceManager.currentReactContext != null) {
            reactInstanceManager.currentReactContext!!
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("SubmitAnswer", params)
        }
        // Closes the view whether or not a React context was available to receive the answer.
        summaryView.exitQuestion()
    }

    /**
     * Stores the parsed model before passing it to the view, so a button pressed on the loaded
     * screen can read the question name.
     */
    override fun processQuestionString(questionString: String) {
        val summaryQuestionModel = Gson().fromJson(questionString, GetQuestionSummaryScreen::class.java)
        getQuestionSummaryScreen = summaryQuestionModel
        summaryView.loadInitUi(summaryQuestionModel)
    }

    override fun onBackEvent() {
        if (reactInstanceManager.currentReactContext != null) {
            reactInstanceManager.currentReactContext!!
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("GoBack", "")
        }
    }

    override fun shareState() {
        if (reactInstanceManager.currentReactContext != null) {
            reactInstanceManager.currentReactContext!!
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("ExportRedux", "")
        }
    }
}
