/*
 * Shows a summary screen and reports its button presses to React Native. At construction the
 * question JSON is parsed into summaryScreen, and showSummary hands that model whole to the view.
 * A press builds a ButtonQuestion2 with the button id, question name, routing fields and
 * persistQuestions. It emits that object as SubmitAnswer and then calls showError. goBack and
 * exportRedux emit bare GoBack and ExportRedux events.
 */
package app.absence

import app.survey.AnswerQuestion2
import app.survey.ButtonQuestion2
import contracts.SummaryPresenterContract
import views.SummaryView
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.react.QuestionModule
import com.google.gson.Gson
import com.facebook.react.ReactInstanceManager

class SummaryPresenter(summaryView: SummaryView, reactInstanceManager: ReactInstanceManager, questionString: String)
    : SummaryPresenterContract {

    private val summaryView: SummaryView = summaryView
    private val reactManager: ReactInstanceManager = reactInstanceManager

    /**
     * Parsed once at construction and read by both showSummary and onButtonClicked.
     */
    private val summaryScreen: AnswerQuestion2 =
        Gson().fromJson(
            questionString,
            AnswerQuestion2::class.java
        )



    /**
     * GoBack and ExportRedux carry an empty string payload and are dropped when no React context
     * exists.
     */
    override fun goBack() {
        if (reactManager.currentReactContext != null) {
            reactManager.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("GoBack","")
        }
    }

    override fun exportRedux() {
        if (reactManager.currentReactContext != null) {
            reactManager.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("ExportRedux","")
        }
    }

    /**
     * Passes the whole parsed model to the view unchanged.
     */
    override fun showSummary() {
        summaryView.showSummary(summaryScreen)
    }

    override fun onButtonClicked(buttonId: String) {
        val buttonQuestion = ButtonQuestion2()
        // The summary answer has no result; it identifies the press only by button id and question
        // name.
        buttonQuestion.buttonId = buttonId
        buttonQuestion.questionName = summaryScreen.commonAttributes.questionName
        // Routing fields are read from next-question data; without it they stay unset.
        buttonQuestion.calledBy = QuestionModule.getNextQuestionDataObject()?.calledBy
        buttonQuestion.calledByPrioLevel = QuestionModule.getNextQuestionDataObject()?.calledByPrioLevel
        buttonQuestion.qtype = QuestionModule.getNextQuestionDataObject()?.qtype
        // persistQuestions is read from preferences at press time. It carries whatever value was
        // last stored, for example by a scan presenter's init.
        buttonQuestion.persistQuestions = TillrollPreferences.getPersistQuestions()

        val params: WritableNativeMap = WritableNativeMap()
        // The answer is sent as one JSON string under the key Answer, the same key the scan
        // presenters use.
        params.putString("Answer", Gson().toJson(buttonQuestion))

        // Each press emits when currentReactContext is non-null. showError, which closes the
        // screen, runs either way.
        if (reactManager.currentReactContext != null) {
            reactManager.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("SubmitAnswer",params)
        }
        summaryView.showError()
    }

}
