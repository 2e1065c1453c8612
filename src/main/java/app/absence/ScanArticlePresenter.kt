package app.absence

import android.content.Context
import app.contract.EventHandler
import app.contract.ScanArticleContract
import app.survey.Answer
import app.survey.BarcodeQuestion
import app.survey.ScanArticle
import app.view.QuestionView
import app.view.SearchView
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.react.QuestionModule
import com.google.gson.Gson
import com.belritra.datacapture.barcode.data.Symbology
import com.facebook.react.ReactInstanceManager

/**
 * Presenter for a scan-article page. It parses the question JSON, forwards view events as React
 * Native device events and builds the answer payload.
 */
class ScanArticlePresenter(context: Context, reactInstanceManager: ReactInstanceManager, questionString: String?)
    : ScanArticleContract {

    /**
     * context must implement both QuestionView and SearchView, or these casts throw at
     * construction.
     */
    private val questionView: QuestionView = context as QuestionView
    private val eventHandler: SearchView = context as SearchView
    private val reactManager: ReactInstanceManager = reactInstanceManager

    /**
     * This is set on the first submission and never reset, so one presenter sends at most one
     * answer, from a scan or a button.
     */
    private var submitted: Boolean = false

    private val scanArticle: ScanArticle =
        Gson().fromJson(
            questionString,
            ScanArticle::class.java
        )

    private val listener = object: EventHandler {
            override fun onSearchTextRequested() {
                eventHandler.setSearchText(scanArticle.commonAttributes.searchText)
            }

            override fun onIdle() {
                // Next is enabled only when searchText is non-null and non-empty.
                questionView.setNextEnabled(scanArticle.commonAttributes.searchText != null
                        && !scanArticle.commonAttributes.searchText.equals("", true))
                // Events go out only while currentReactContext returns non-null; otherwise they are dropped
                // silently.
                if (reactManager.currentReactContext != null) {
                    reactManager.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                        .emit("NowIdle","")
                }
            }

            override fun onSearchHintRequested() {
                eventHandler.setSearchHint(scanArticle.commonAttributes.searchHint)
            }
        }

    init {
        // persistQuestions is shared through preferences. A null value here keeps whatever an
        // earlier page stored.
        if (scanArticle.answerInput != null
            && scanArticle.answerInput.persistQuestions != null
        ) {
            TillrollPreferences.persistQuestions =  scanArticle.answerInput.persistQuestions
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

    override fun showPage() {
        questionView.setHeaderAndFooter(
            scanArticle.commonAttributes.pageHeader,
            scanArticle.commonAttributes.footer
        )
        questionView.setButtons(scanArticle.buttons)
    }

    override fun onBarcodeScanned(scannedCode: String, mScannedSymbology: Symbology) {

        var text = scannedCode.replace("\u001D", "|")

        val barcodeQuestion = BarcodeQuestion()
            barcodeQuestion.questionName = scanArticle.commonAttributes.questionName
            barcodeQuestion.scanCode = text
            val answer = Answer()
            answer.resultText = text
            answer.resultValue = text
            barcodeQuestion.result = answer
            barcodeQuestion.barcodeType = symbologyName(mScannedSymbology)
            // EAN13_UPCA is split by length: a 13-character code is "EAN13", any other length,
            // such as 12, is "UPCA".
            if (mScannedSymbology.name == Symbology.EAN13_UPCA.name) {
                if (text.length == 13) {
                    barcodeQuestion.barcodeType = "EAN13"
                } else {
                    barcodeQuestion.barcodeType = "UPCA"
                }
            }
            // Routing fields come from the pending next-question data when present, otherwise from
            // this question's answerInput.
            if (QuestionModule.getNextQuestionDataObject() == null) {
                barcodeQuestion.calledBy = scanArticle.answerInput.calledBy
                barcodeQuestion.calledByPrioLevel = scanArticle.answerInput.calledByPrioLevel
                barcodeQuestion.qtype = scanArticle.answerInput.qtype
            } else {
                barcodeQuestion.calledBy = QuestionModule.getNextQuestionDataObject().calledBy
                barcodeQuestion.calledByPrioLevel = QuestionModule.getNextQuestionDataObject().calledByPrioLevel
                barcodeQuestion.qtype = QuestionModule.getNextQuestionDataObject().qtype
            }
            if (scanArticle.optionalAttributes != null)
                barcodeQuestion.optionalAttributes = scanArticle.optionalAttributes
            // This is read back from preferences, so it holds the init value or one left by an
            // earlier page.
            barcodeQuestion.persistQuestions = TillrollPreferences.persistQuestions

        val params: WritableNativeMap = WritableNativeMap()
        params.putString("Answer", Gson().toJson(barcodeQuestion))

        // Only the first answer of this page is sent to React Native.
        if (reactManager.currentReactContext != null && !submitted) {
            submitted = true
            reactManager.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("SubmitAnswer",params)
        }
        // This runs even when nothing was emitted.
        questionView.onAnswerSubmitted()
    }

    override fun onButtonClicked(buttonId: String) {
        val barcodeQuestion = BarcodeQuestion()
        barcodeQuestion.questionName = scanArticle.commonAttributes.questionName
        barcodeQuestion.buttonId = buttonId
        // Button answers carry no scan result, and routing fields stay unset without next-question
        // data.
        if (QuestionModule.getNextQuestionDataObject() != null) {
            barcodeQuestion.calledBy = QuestionModule.getNextQuestionDataObject().calledBy
            barcodeQuestion.calledByPrioLevel =
                QuestionModule.getNextQuestionDataObject().calledByPrioLevel
            barcodeQuestion.qtype = QuestionModule.getNextQuestionDataObject().qtype
        }

        if (scanArticle.commonAttributes != null)
            barcodeQuestion.optionalAttributes = scanArticle.optionalAttributes
        barcodeQuestion.persistQuestions = TillrollPreferences.persistQuestions

        val params: WritableNativeMap = WritableNativeMap()
        params.putString("Answer", Gson().toJson(barcodeQuestion))

        if (reactManager.currentReactContext != null && !submitted) {
            submitted = true
            reactManager.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("SubmitAnswer",params)
        }
        questionView.onAnswerSubmitted()
    }

    override fun isYesAnswer(): Boolean {
        // Only the exact, case-sensitive "Yes" counts.
        return scanArticle.subtypeAttributes.value != null
                && scanArticle.subtypeAttributes.value == "Yes"
    }

    fun getListener(): EventHandler {
        return listener
    }


    /**
     * These names are what the answer payload reports. Unlisted symbologies fall back to the
     * uppercased enum name, and the caller overrides EAN13_UPCA.
     */
    fun symbologyName(symbology: Symbology): String = when(symbology) {
        Symbology.AZTEC ->  "AZTEC"
        Symbology.CODABAR -> "CODABAR"
        Symbology.CODE11 -> "CODE11"
        Symbology.CODE128 -> "CODE128"
        Symbology.CODE39 -> "CODE39"
        Symbology.CODE93 ->  "CODE93"
        Symbology.GS1_DATABAR -> "DATABAR"
        Symbology.GS1_DATABAR_EXPANDED -> "DATABAR-EXPANDED"
        Symbology.GS1_DATABAR_LIMITED -> "DATABAR-LIMITED"
        Symbology.DATA_MATRIX -> "DATA-MATRIX"
        Symbology.EAN8 -> "EAN8"
        Symbology.MAXI_CODE -> "MAXICODE"
        Symbology.MSI_PLESSEY -> "MSI-PLESSEY"
        Symbology.PDF417 -> "PDF417"
        Symbology.UPCE -> "UPCE"
        Symbology.INTERLEAVED_TWO_OF_FIVE -> "ITF"
        else -> symbology.name.uppercase()
    }

}
