/*
 * Presents a QR or barcode scanning question that arrives as a JSON string from React Native and
 * sends the user's answer back as bridge events. The JSON is parsed once into a
 * GetQuestionScanQrCode, which every method reads for labels, buttons and routing fields. The
 * Context passed in is used as both the scan view and the info-text view, and the nested
 * infoViewPresenter shares the same parsed question and React instance. Each submit path builds a
 * SubmitAnswerScanQrCode, serialises it with Gson under the "Answer" key, emits "SubmitAnswer" and
 * then closes the screen through exitQuestion.
 */
package com.cyvinex.consumerscan.MVPImplementations

import android.content.Context
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.Presenters.InfoViewPresenter
import com.cyvinex.consumerscan.Presenters.ScanQrCodePresenter
import com.cyvinex.consumerscan.model.Answer
import com.cyvinex.consumerscan.model.GetQuestionScanQrCode
import com.cyvinex.consumerscan.model.SubmitAnswerScanQrCode
import com.cyvinex.consumerscan.react.QuestionModule
import com.cyvinex.consumerscan.views.InfoTextView
import com.cyvinex.consumerscan.views.ScanQrCodeView
import com.google.gson.Gson
import com.belritra.datacapture.barcode.data.Symbology

class ScanQRCodePresenterImp(context: Context,
                             reactInstanceManager: ReactInstanceManager,
                             questionString: String) : ScanQrCodePresenter {

    /**
     * The same Context must implement both ScanQrCodeView and InfoTextView, or the casts here
     * throw ClassCastException while the presenter is being built.
     */
    private val scanQrCodeView = context as ScanQrCodeView
    private val mInfoTextView = context as InfoTextView

    private val reactInstanceManager: ReactInstanceManager = reactInstanceManager
    /**
     * Parsed once at construction, so a malformed question string fails here rather than in a
     * later call.
     */
    private val getQuestionScanQrCode: GetQuestionScanQrCode = Gson().fromJson(questionString, GetQuestionScanQrCode::class.java)

    /**
     * Handles the info icon and message for this screen, reading the same parsed question as the
     * outer presenter.
     */
    val infoViewPresenter: InfoViewPresenter = object : InfoViewPresenter {
        override fun getInfoText() {
            //first check if there is any data received from react and set the status of info icon and info (textview) view
            scanQrCodeView.showInfoIconAndText(getQuestionScanQrCode.commonAttributes.infoText != null && !getQuestionScanQrCode.commonAttributes.infoText.equals("", true))


            // Every event emitter in these presenters checks for a live React context first;
            // without one the event is dropped and nothing is thrown.
            if (reactInstanceManager.currentReactContext != null) {
                reactInstanceManager.currentReactContext!!
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                        .emit("NowIdle", "")
            }

        }

        override fun showInfoMessage() {
            mInfoTextView.showInfoMsg(getQuestionScanQrCode.commonAttributes.infoText)
        }

        override fun showInfoButtonLabel() {
            mInfoTextView.showInfoButtonLabel(getQuestionScanQrCode.commonAttributes.infoButton)
        }

        override fun onBackEvent() {
            if (reactInstanceManager.currentReactContext != null) {
                reactInstanceManager.currentReactContext!!
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                        .emit("GoBack", "")
            }
        }

    }

    /**
     * Submits a button press with no scanned value, so result text and value are both empty
     * strings and the button ID is the answer.
     */
    override fun submitAnswerScanQrCode(buttonId: String) {
        val answer = Answer()
        answer.resultText = ""
        answer.resultValue = ""
        val submitAnswerScanQrCode = SubmitAnswerScanQrCode()
        submitAnswerScanQrCode.questionName = getQuestionScanQrCode.commonAttributes.questionName
        submitAnswerScanQrCode.result          = answer

        submitAnswerScanQrCode.buttonID = buttonId

        // Routing fields are copied only when QuestionModule holds a next-question object;
        // otherwise they keep the defaults of a new SubmitAnswerScanQrCode.
        if (QuestionModule.getNextQuestionDataObject() != null) {
            submitAnswerScanQrCode.calledBy = QuestionModule.getNextQuestionDataObject().calledBy
            submitAnswerScanQrCode.calledByPrioLevel = QuestionModule.getNextQuestionDataObject().calledByPrioLevel
            submitAnswerScanQrCode.setqType(QuestionModule.getNextQuestionDataObject().qtype)
        }
        if (getQuestionScanQrCode.commonAttributes != null)
            submitAnswerScanQrCode.optionalAttributes = getQuestionScanQrCode.optionalAttributes

        val params = WritableNativeMap()
        params.putString("Answer", Gson().toJson(submitAnswerScanQrCode))
        if (reactInstanceManager.currentReactContext != null) {
            reactInstanceManager.currentReactContext!!
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("SubmitAnswer", params)
        }
        // Runs whether or not the event was emitted, so the screen closes even without a React
        // context.
        scanQrCodeView.exitQuestion()
    }

    /**
     * Submits a scanned code after escaping it as XML text, and stores the same escaped string as
     * scanCode, resultText and resultValue.
     */
    override fun submitAnswerScanQrCodeWithBarCode(scannedCode: String, mScannedSymbology: String) {
        var scancode = scannedCode.replace("\u001D","|")
        // "&" must be escaped first; otherwise the ampersands added by the later replacements
        // would be escaped again, turning "<" into "&amp;lt;" instead of "&lt;".
        scancode = scancode.replace("&", "&amp;")
        scancode = scancode.replace(">", "&gt;")
        scancode = scancode.replace("<", "&lt;")
        scancode = scancode.replace("'", "&apos;")
        scancode = scancode.replace("\"", "&quot;")

        val submitAnswerScanQrCode = SubmitAnswerScanQrCode()
        submitAnswerScanQrCode.questionName = getQuestionScanQrCode.commonAttributes.questionName
        submitAnswerScanQrCode.scanCode = scancode

        val answer = Answer()
        answer.resultText = scancode
        answer.resultValue = scancode
        submitAnswerScanQrCode.result          = answer

        // The symbology name is sent as given unless it is the combined EAN-13/UPC-A value handled
        // below.
        submitAnswerScanQrCode.barcodeType = mScannedSymbology

        // One Belritra symbology covers both EAN-13 and UPC-A, so the length tells them apart. 13
        // characters is reported as "EAN13" and any other length as "UPCA". The length is taken
        // from the escaped string.
        if(mScannedSymbology == Symbology.EAN13_UPCA.name){
            submitAnswerScanQrCode.barcodeType = if(scancode.length == 13) "EAN13" else "UPCA"
        }

        // Without a next-question object from QuestionModule, routing falls back to the
        // answerInputScanQrCode block of the parsed question.
        if (QuestionModule.getNextQuestionDataObject() == null) {
            submitAnswerScanQrCode.calledBy = getQuestionScanQrCode.answerInputScanQrCode.calledBy
            submitAnswerScanQrCode.calledByPrioLevel = getQuestionScanQrCode.answerInputScanQrCode.calledByPrioLevel
            submitAnswerScanQrCode.setqType(getQuestionScanQrCode.answerInputScanQrCode.getqType())

        } else {
            submitAnswerScanQrCode.calledBy = QuestionModule.getNextQuestionDataObject().calledBy
            submitAnswerScanQrCode.calledByPrioLevel = QuestionModule.getNextQuestionDataObject().calledByPrioLevel
            submitAnswerScanQrCode.setqType(QuestionModule.getNextQuestionDataObject().qtype)
        }

        if (getQuestionScanQrCode.commonAttributes != null)
            submitAnswerScanQrCode.optionalAttributes = getQuestionScanQrCode.optionalAttributes

        val params = WritableNativeMap()
        params.putString("Answer", Gson().toJson(submitAnswerScanQrCode))
        if (reactInstanceManager.currentReactContext != null) {
            reactInstanceManager.currentReactContext!!
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("SubmitAnswer", params)
        }
        scanQrCodeView.exitQuestion()
    }

    override fun onBackEvent() {
        if (reactInstanceManager.currentReactContext != null) {
            reactInstanceManager.currentReactContext!!
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("GoBack", "")
        }
    }

    /**
     * Emits "ExportRedux" with an empty payload; nothing on this side waits for a reply.
     */
    override fun shareState() {
        if (reactInstanceManager.currentReactContext != null) {
            reactInstanceManager.currentReactContext!!
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("ExportRedux", "")
        }
    }

    /**
     * Fills the header, footer and buttons from the parsed question and does not depend on React
     * being ready.
     */
    override fun initUI() {
        scanQrCodeView.showCommonAttributes(getQuestionScanQrCode.commonAttributes.pageHeader, getQuestionScanQrCode.commonAttributes.footer)
        scanQrCodeView.showButtons(getQuestionScanQrCode.buttons)
    }


}
