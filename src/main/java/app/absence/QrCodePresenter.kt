/*
 * Drives a QR scan question page and reports its answers to React Native through device events. At
 * construction the question JSON is parsed once into qrScanModel. That model supplies page texts,
 * buttons, routing defaults and persistQuestions. The context serves as both QrView and
 * SearchView. Scans and button presses build a SearchQuestion, serialize it with Gson under the
 * key Answer and emit SubmitAnswer, then notify the view. The EventHandler from getListener
 * answers the view's requests for search text, hint and idle, while goBack and exportRedux emit
 * bare events.
 */
package app.absence

import android.content.Context
import app.contract.EventHandler
import app.contract.QrCodeContract
import app.survey.Answer
import app.survey.QuestionScanQrCode
import app.survey.SearchQuestion
import app.view.QrView
import app.view.SearchView
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.react.QuestionModule
import com.google.gson.Gson
import com.belritra.datacapture.barcode.data.Symbology
import com.facebook.react.ReactInstanceManager

class QrCodePresenter(context: Context, reactInstanceManager: ReactInstanceManager, questionString: String?)
    : QrCodeContract {

    /**
     * The same context is cast to both QrView and SearchView. It must implement both, or
     * construction throws ClassCastException.
     */
    private val qrView: QrView = context as QrView
    private val eventHandler: SearchView = context as SearchView
    private val reactManager: ReactInstanceManager = reactInstanceManager
    private val qrScanModel: QuestionScanQrCode =Gson().fromJson(questionString, QuestionScanQrCode::class.java)



    /**
     * This listener is handed to the view through getListener and reads the same parsed model as
     * the presenter.
     */
    private val listener = object: EventHandler {
            override fun onSearchTextRequested() {
                eventHandler.setSearchText(qrScanModel.commonAttributes.searchText)
            }

            override fun onIdle() {
                // Next is enabled only when searchText is non-null and not empty, so "" disables
                // it.
                qrView.setNextEnabled(qrScanModel.commonAttributes.searchText != null
                        && !qrScanModel.commonAttributes.searchText.equals("", true))
                // NowIdle is sent only while a React context exists; otherwise it is dropped.
                if (reactManager.currentReactContext != null) {
                    reactManager.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                        .emit("NowIdle","")
                }
            }

            override fun onSearchHintRequested() {
                eventHandler.setSearchHint(qrScanModel.commonAttributes.searchHint)
            }
        }

    init {
        // The question's persistQuestions overwrites the shared preference only when present.
        // Otherwise the previous value stays and is later copied into each answer.
        if (qrScanModel.answerInput != null
            && qrScanModel.answerInput.persistQuestions != null
        ) {
            TillrollPreferences.persistQuestions =  qrScanModel.answerInput.persistQuestions
        }
    }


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
     * Pushes header, footer and buttons from the parsed model to the view; no React event is sent.
     */
    override fun showPage() {
        qrView.setHeaderAndFooter(
            qrScanModel.commonAttributes.pageHeader,
            qrScanModel.commonAttributes.footer
        )
        qrView.setButtons(qrScanModel.buttons)
    }

    override fun onQrScanned(scannedCode: String, mScannedSymbology: String) {

        // The ASCII group separator character is replaced by "|", so "AB<GS>CD" is sent as "AB|CD"
        // in both scanCode and the result.
        var text = scannedCode.replace("\u001D", "|")

        val searchQuestion = SearchQuestion()
            searchQuestion.questionName = qrScanModel.commonAttributes.questionName
            searchQuestion.scanCode = text
            val answer = Answer()
            answer.resultText = text
            answer.resultValue = text
            searchQuestion.result = answer
            searchQuestion.barcodeType = mScannedSymbology
            // The combined EAN13_UPCA symbology is split by length. A 13-character code such as
            // "4006381333931" becomes "EAN13", and any other length becomes "UPCA". All other
            // symbologies keep the name passed in.
            if (mScannedSymbology == Symbology.EAN13_UPCA.name) {
                if (text.length == 13) {
                    searchQuestion.barcodeType = "EAN13"
                } else {
                    searchQuestion.barcodeType = "UPCA"
                }
            }
            // Routing fields come from the pending next-question data when it is present.
            // Otherwise they come from the question's answerInput, which must then be non-null.
            if (QuestionModule.getNextQuestionDataObject() == null) {
                searchQuestion.calledBy = qrScanModel.answerInput.calledBy
                searchQuestion.calledByPrioLevel = qrScanModel.answerInput.calledByPrioLevel
                searchQuestion.qtype = qrScanModel.answerInput.qtype
            } else {
                searchQuestion.calledBy = QuestionModule.getNextQuestionDataObject().calledBy
                searchQuestion.calledByPrioLevel = QuestionModule.getNextQuestionDataObject().calledByPrioLevel
                searchQuestion.qtype = QuestionModule.getNextQuestionDataObject().qtype
            }
            if (qrScanModel.optionalAttributes != null)
                searchQuestion.optionalAttributes = qrScanModel.optionalAttributes
            // persistQuestions is read from preferences at scan time. It therefore reflects the
            // value set in init or any later change.
            searchQuestion.persistQuestions = TillrollPreferences.persistQuestions

        val params: WritableNativeMap = WritableNativeMap()
        // The whole SearchQuestion travels as one JSON string under the key Answer.
        params.putString("Answer", Gson().toJson(searchQuestion))

        // There is no once-per-page flag here: every scan emits SubmitAnswer while currentReactContext is
        // non-null.
        if (reactManager.currentReactContext != null) {
            reactManager.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("SubmitAnswer",params)
        }
        // The view is told about the submission even when no React context exists and nothing was
        // emitted.
        qrView.onAnswerSubmitted()
    }

    override fun onButtonClicked(buttonId: String) {
        // A button press sends an empty result text and value together with the button id.
        val answer = Answer()
        answer.resultText = ""
        answer.resultValue = ""
        val searchQuestion = SearchQuestion()
        searchQuestion.questionName = qrScanModel.commonAttributes.questionName
        searchQuestion.result = answer

        searchQuestion.buttonId = buttonId
        // There is no fallback to answerInput here, unlike a scan. Without next-question data, the
        // routing fields stay unset.
        if (QuestionModule.getNextQuestionDataObject() != null) {
            searchQuestion.calledBy = QuestionModule.getNextQuestionDataObject().calledBy
            searchQuestion.calledByPrioLevel =
                QuestionModule.getNextQuestionDataObject().calledByPrioLevel
            searchQuestion.qtype = QuestionModule.getNextQuestionDataObject().qtype
        }

        if (qrScanModel.commonAttributes != null)
            searchQuestion.optionalAttributes = qrScanModel.optionalAttributes
        searchQuestion.persistQuestions = TillrollPreferences.persistQuestions

        val params: WritableNativeMap = WritableNativeMap()
        params.putString("Answer", Gson().toJson(searchQuestion))

        // Every button press emits while currentReactContext is non-null.
        if (reactManager.currentReactContext != null) {
            reactManager.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("SubmitAnswer",params)
        }
        qrView.onAnswerSubmitted()
    }


    /**
     * Returns the same listener instance on every call.
     */
    fun getListener(): EventHandler {
        return listener
    }
}
