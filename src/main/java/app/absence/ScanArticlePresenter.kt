/*
 * Drives an article barcode scan page and reports one answer to React Native through device
 * events. At construction the page JSON is parsed into scanArticle. It supplies texts, buttons,
 * routing defaults, the QR scan setting and persistQuestions. A scan or a button press builds a
 * BarcodeQuestion, serializes it under the key Answer and emits SubmitAnswer. The submitted flag
 * lets only the first of these through per instance, and questionView.onSessionTimeout is called
 * after each one. The PagePresenter from getListener supplies the help text, the help header and
 * the idle event.
 */
package app.absence

import android.content.Context
import app.survey.Answer
import app.survey.BarcodeQuestion
import app.survey.Page
import views.ScanArticleView
import views.SearchView
import viewModel.PagePresenter
import viewModel.ScanArticleInteractor
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.react.QuestionModule
import com.google.gson.Gson
import com.belritra.datacapture.barcode.data.Symbology
import com.facebook.react.ReactInstanceManager

class ScanArticlePresenter(context: Context, reactInstanceManager: ReactInstanceManager, questionString: String?)
    : ScanArticleInteractor {

    /**
     * context must implement both ScanArticleView and SearchView, or these casts throw at
     * construction.
     */
    private val questionView: ScanArticleView = context as ScanArticleView
    private val eventHandler: SearchView = context as SearchView
    private val reactManager: ReactInstanceManager = reactInstanceManager

    /**
     * Set on the first emitted SubmitAnswer and never cleared, so one instance submits at most
     * once. Scans and button presses share this flag.
     */
    private var submitted: Boolean = false

    private val scanArticle: Page =
        Gson().fromJson(
            questionString,
            Page::class.java
        )

    /**
     * Handed to the view through getListener; it reads the same parsed page as the presenter.
     */
    private val listener = object: PagePresenter {
            override fun loadHelpMessage() {
                questionView.setDialogMessage(scanArticle.commonAttributes.infoText)
            }

            override fun loadPage() {
                // The help icon shows only when infoText is non-null and non-empty.
                questionView.setHelpIconVisible(scanArticle.commonAttributes.infoText != null
                        && !scanArticle.commonAttributes.infoText.equals("", true))
                // Events go out only while currentReactContext returns non-null; otherwise they are dropped
                // silently.
                if (reactManager.currentReactContext != null) {
                    reactManager.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                        .emit("NowIdle","")
                }
            }

            override fun loadHelpHeader() {
                eventHandler.setPageHeader(scanArticle.commonAttributes.infoButton)
            }
        }

    /**
     * The page's persistQuestions replaces the stored preference only when present; otherwise the
     * earlier value is kept.
     */
    init {
        if (scanArticle.answerInput != null
            && scanArticle.answerInput.persistQuestions != null
        ) {
            TillrollPreferences.setPersistQuestions(scanArticle.answerInput.persistQuestions)
        }
    }


    /**
     * GoBack carries an empty string payload and is dropped when no React context exists.
     */
    override fun onBack() {
        if (reactManager.currentReactContext != null) {
            reactManager.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("GoBack","")
        }
    }

    /**
     * Closing emits ExportRedux with an empty payload, and only while a React context exists.
     */
    override fun onCloseClicked() {
        if (reactManager.currentReactContext != null) {
            reactManager.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("ExportRedux","")
        }
    }

    /**
     * Header, footer and buttons come straight from the parsed page; no React event is sent.
     */
    override fun loadQuestion() {
        questionView.setHeaderAndFooter(
            scanArticle.commonAttributes.pageHeader,
            scanArticle.commonAttributes.footer
        )
        questionView.setButtons(scanArticle.buttons)
    }

    override fun onBarcodeScanned(scannedCode: String, mScannedSymbology: Symbology) {

        // The ASCII group separator character becomes "|", so "AB<GS>CD" is sent as "AB|CD".
        var text = scannedCode.replace("\u001D", "|")

        val barcodeQuestion = BarcodeQuestion()
            barcodeQuestion.setQuestionName(scanArticle.commonAttributes.questionName)
            barcodeQuestion.setScanCode(text)
            val answer = Answer()
            answer.resultText = text
            answer.resultValue = text
            barcodeQuestion.setResult(answer)
            // The label comes from symbologyName first. The combined EAN13_UPCA case is then
            // overridden by length: 13 characters give "EAN13", for example "4006381333931", and
            // other lengths give "UPCA".
            barcodeQuestion.setBarcodeType(symbologyName(mScannedSymbology))
            if (mScannedSymbology.name == Symbology.EAN13_UPCA.name) {
                if (text.length == 13) {
                    barcodeQuestion.setBarcodeType("EAN13")
                } else {
                    barcodeQuestion.setBarcodeType("UPCA")
                }
            }
            // Routing falls back to answerInput only when there is no next-question data and
            // answerInput exists. With neither, the routing fields are left unset.
            if (QuestionModule.getNextQuestionDataObject() == null && scanArticle.answerInput != null) {
                barcodeQuestion.setCalledBy(scanArticle.answerInput.calledBy)
                barcodeQuestion.setCalledByPrioLevel(scanArticle.answerInput.calledByPrioLevel)
                barcodeQuestion.setQtype(scanArticle.answerInput.qtype)
            } else if (QuestionModule.getNextQuestionDataObject() != null) {
                barcodeQuestion.setCalledBy(QuestionModule.getNextQuestionDataObject().calledBy)
                barcodeQuestion.setCalledByPrioLevel(QuestionModule.getNextQuestionDataObject().calledByPrioLevel)
                barcodeQuestion.setQtype(QuestionModule.getNextQuestionDataObject().qtype)
            }
            if (scanArticle.optionalAttributes != null)
                barcodeQuestion.setOptionalAttributes(scanArticle.optionalAttributes)
            // persistQuestions is read from preferences at scan time, not from the parsed page.
            barcodeQuestion.setPersistQuestions(TillrollPreferences.getPersistQuestions())

        val params: WritableNativeMap = WritableNativeMap()
        params.putString("Answer", Gson().toJson(barcodeQuestion))

        // Only the first answer of this page is sent to React Native.
        if (reactManager.currentReactContext != null && !submitted) {
            submitted = true
            reactManager.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("SubmitAnswer",params)
        }
        // onSessionTimeout runs after every scan. That includes scans not emitted because an
        // answer was already sent or no React context existed.
        questionView.onSessionTimeout()
    }

    /**
     * A button answer carries the question name and button id but no result. Its routing comes
     * only from next-question data.
     */
    override fun onButtonClicked(buttonId: String) {
        val barcodeQuestion = BarcodeQuestion()
        barcodeQuestion.setQuestionName(scanArticle.commonAttributes.questionName)
        barcodeQuestion.setButtonId(buttonId)
        if (QuestionModule.getNextQuestionDataObject() != null) {
            barcodeQuestion.setCalledBy(QuestionModule.getNextQuestionDataObject().calledBy)
            barcodeQuestion.setCalledByPrioLevel(QuestionModule.getNextQuestionDataObject().calledByPrioLevel)
            barcodeQuestion.setQtype(QuestionModule.getNextQuestionDataObject().qtype)
        }

        if (scanArticle.commonAttributes != null)
            barcodeQuestion.setOptionalAttributes(scanArticle.optionalAttributes)
        barcodeQuestion.setPersistQuestions(TillrollPreferences.getPersistQuestions())

        val params: WritableNativeMap = WritableNativeMap()
        params.putString("Answer", Gson().toJson(barcodeQuestion))

        // Because the submitted flag is shared with scans, a press after a scan, or a second
        // press, is not emitted.
        if (reactManager.currentReactContext != null && !submitted) {
            submitted = true
            reactManager.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("SubmitAnswer",params)
        }
        questionView.onSessionTimeout()
    }

    /**
     * QR scanning is on only for the exact string "Yes". "yes", null or any other value gives
     * false.
     */
    override fun isQrCodeEnabled(): Boolean {
        return scanArticle.subtypeAttributes.scanQrCodes != null
                && scanArticle.subtypeAttributes.scanQrCodes == "Yes"
    }

    fun getListener(): PagePresenter {
        return listener
    }


    /**
     * Maps a symbology to the label sent as barcodeType. Listed cases get fixed labels:
     * GS1_DATABAR_EXPANDED gives "DATABAR-EXPANDED" and INTERLEAVED_TWO_OF_FIVE gives "ITF". Any
     * other value falls back to its enum name in upper case, so EAN13_UPCA gives "EAN13_UPCA"
     * before onBarcodeScanned overrides it.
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
