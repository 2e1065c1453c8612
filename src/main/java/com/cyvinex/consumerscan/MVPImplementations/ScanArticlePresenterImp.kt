/*
 * Presenter for a scan-article question screen. It parses the question JSON into a ScanArticle and
 * uses the hosting context as both the scan view and the info view. It turns either a button press
 * or a scanned barcode into a SubmitAnswerScanArticle and sends it to React Native JavaScript as a
 * JSON string in a "SubmitAnswer" device event. Back, state-export and idle signals travel the
 * same event path, and each is skipped while no React context exists. A single alreadySubmitted
 * flag limits each instance to one emitted answer, while the view is always told to exit.
 */
package com.cyvinex.consumerscan.MVPImplementations

import android.content.Context

import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.Presenters.InfoViewPresenter
import com.cyvinex.consumerscan.Presenters.ScanArticlePresenter
import com.cyvinex.consumerscan.model.Answer
import com.cyvinex.consumerscan.model.ScanArticle
import com.cyvinex.consumerscan.model.SubmitAnswerScanArticle
import com.cyvinex.consumerscan.react.QuestionModule
import com.cyvinex.consumerscan.views.InfoTextView
import com.cyvinex.consumerscan.views.ScanArticleView
import com.google.gson.Gson
import com.belritra.datacapture.barcode.data.Symbology

/**
 * The context must implement both ScanArticleView and InfoTextView, or the casts in init throw a
 * ClassCastException. questionString is expected to hold the JSON of a ScanArticle.
 */
class ScanArticlePresenterImp(context: Context, private val reactInstanceManager: ReactInstanceManager, questionString: String?) : ScanArticlePresenter {
    private val mScanArticleView: ScanArticleView
    private val mInfoTextView: InfoTextView
    private val mScanArticle: ScanArticle
    /**
     * This flag becomes true only when a SubmitAnswer event is actually emitted. If the React
     * context is missing, it stays false, so a later call can still send an answer.
     */
    private var alreadySubmitted: Boolean = false

    /**
     * This object exposes the info-text behaviour to a separate consumer. It reads mScanArticle
     * and the views only when its methods run, so it can be created before init assigns them.
     */
    val infoViewPresenter = object: InfoViewPresenter {
        override fun getInfoText() {
            // Info text counts as present only when it is non-null and not an empty string. An
            // empty string compared case-insensitively is simply an emptiness check.
            val infoTextAvail = (mScanArticle.commonAttributes.infoText != null && !mScanArticle.commonAttributes.infoText.equals("", ignoreCase = true))
            mScanArticleView.showInfoIconAndText(infoTextAvail)
            if (reactInstanceManager.currentReactContext != null) {
                // NowIdle is emitted after the view has been told whether to show the info icon.
                reactInstanceManager.currentReactContext!!.getJSModule<DeviceEventManagerModule.RCTDeviceEventEmitter>(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("NowIdle", "")
            }
        }

        override fun showInfoMessage() {
            mInfoTextView.showInfoMsg(mScanArticle.commonAttributes.infoText)
        }

        override fun showInfoButtonLabel() {
            mInfoTextView.showInfoButtonLabel(mScanArticle.commonAttributes.infoButton)
        }

        override fun onBackEvent() {
            if (reactInstanceManager.currentReactContext != null) {
                reactInstanceManager.currentReactContext!!.getJSModule<DeviceEventManagerModule.RCTDeviceEventEmitter>(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("GoBack", "")
            }
        }
    }

    init {
        this.mScanArticleView = context as ScanArticleView
        this.mInfoTextView = context as InfoTextView
        // A fresh Gson instance parses the question once per presenter. Every later method reads
        // this parsed object.
        mScanArticle = Gson().fromJson(questionString, ScanArticle::class.java)
    }

    /**
     * Button-only path: no scan code or result is set. calledBy, priority and qType are filled
     * only when QuestionModule has a next-question object; otherwise they keep their defaults.
     */
    override fun submitAnswerScanArticle(buttonId: String) {
        val submitAnswerScan = SubmitAnswerScanArticle()
        submitAnswerScan.questionName = mScanArticle.commonAttributes.questionName
        submitAnswerScan.buttonID = buttonId
        if (QuestionModule.getNextQuestionDataObject() != null) {
            submitAnswerScan.calledBy = QuestionModule.getNextQuestionDataObject().calledBy
            submitAnswerScan.calledByPrioLevel = QuestionModule.getNextQuestionDataObject().calledByPrioLevel
            submitAnswerScan.setqType(QuestionModule.getNextQuestionDataObject().qtype)

        }
        if (mScanArticle.commonAttributes != null) {
            // The optional attributes are copied into the answer before serialisation.
            submitAnswerScan.setOptionalAttributes(mScanArticle.getOptionalAttributes())
        }
        val map = WritableNativeMap()
        // The whole answer goes to JavaScript as one JSON string under the "Answer" key, not as
        // nested map entries.
        map.putString("Answer", Gson().toJson(submitAnswerScan))
        // The flag is set before emitting, so a repeated tap or scan on the same presenter sends
        // nothing more.
        if (reactInstanceManager.currentReactContext != null && !alreadySubmitted) {
            alreadySubmitted = true
            reactInstanceManager.currentReactContext!!.getJSModule<DeviceEventManagerModule.RCTDeviceEventEmitter>(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("SubmitAnswer", map)
        }
        // The view exits the question whether or not the event was emitted.
        mScanArticleView.exitQuestion()
    }

    override fun submitAnswerScanArticleWithBarCode(scannedCode: String, mScannedSymbology: Symbology) {
        // Group separators become '|', then XML special characters are escaped
        var scannedCode = scannedCode
        // "&" must be escaped before the other characters. Otherwise the "&" inside an entity
        // added earlier would be escaped again ("<" would end as "&amp;lt;"). For example, "a<b"
        // becomes "a&lt;b".
        scannedCode = scannedCode
        .replace("\u001D", "|")
                .replace("&", "&amp;")
                .replace(">", "&gt;")
                .replace("<", "&lt;")
                .replace("'", "&apos;")
                .replace("\"", "&quot;")

        val submitAnswerScan = SubmitAnswerScanArticle()
        submitAnswerScan.questionName = mScanArticle.commonAttributes.questionName
        // The escaped, pipe-separated code is used for scanCode, resultText and resultValue alike.
        submitAnswerScan.scanCode = scannedCode
        val answer = Answer()
        answer.resultText = scannedCode
        answer.resultValue = scannedCode
        submitAnswerScan.result = answer
        // Unlisted symbologies fall back to their enum name. For EAN13_UPCA that name is replaced
        // on the next line: a 13-character code such as "4006381333931" gives "EAN13", and a
        // 12-character code gives "UPCA". The length is measured after escaping, which leaves pure
        // digits unchanged.
        submitAnswerScan.barcodeType = getSymbology(mScannedSymbology)
        // EAN13_UPCA is told apart by code length
        if (mScannedSymbology.name== Symbology.EAN13_UPCA.name) submitAnswerScan.barcodeType = if (scannedCode.length==13) "EAN13" else "UPCA"
        // Unlike the button path, this path falls back to the caller data from the question's
        // answerInputScanArticle when QuestionModule has no next-question object.
        if (QuestionModule.getNextQuestionDataObject() == null) {
            submitAnswerScan.calledBy = mScanArticle.answerInputScanArticle.calledBy
            submitAnswerScan.calledByPrioLevel = mScanArticle.answerInputScanArticle.calledByPrioLevel
            submitAnswerScan.setqType(mScanArticle.answerInputScanArticle.getqType())
        } else {
            submitAnswerScan.calledBy = QuestionModule.getNextQuestionDataObject().calledBy
            submitAnswerScan.calledByPrioLevel = QuestionModule.getNextQuestionDataObject().calledByPrioLevel
            submitAnswerScan.setqType(QuestionModule.getNextQuestionDataObject().qtype)
        }

        if (mScanArticle.commonAttributes != null) {
            submitAnswerScan.setOptionalAttributes(mScanArticle.getOptionalAttributes())
        }
        val map = WritableNativeMap()
        map.putString("Answer", Gson().toJson(submitAnswerScan))
        if (reactInstanceManager.currentReactContext != null && !alreadySubmitted) {
            alreadySubmitted = true
            reactInstanceManager.currentReactContext!!.getJSModule<DeviceEventManagerModule.RCTDeviceEventEmitter>(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("SubmitAnswer", map)
        }
        mScanArticleView.exitQuestion()
    }

    /**
     * This emits the same GoBack event as infoViewPresenter.onBackEvent.
     */
    override fun onBackEvent() {
        if (reactInstanceManager.currentReactContext != null) {
            reactInstanceManager.currentReactContext!!.getJSModule<DeviceEventManagerModule.RCTDeviceEventEmitter>(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("GoBack", "")
        }
    }

    /**
     * This only asks JavaScript, via the ExportRedux event, to export its state; nothing is
     * returned here.
     */
    override fun shareState() {
        if (reactInstanceManager.currentReactContext != null) {
            reactInstanceManager.currentReactContext!!.getJSModule<DeviceEventManagerModule.RCTDeviceEventEmitter>(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("ExportRedux", "")
        }
    }

    /**
     * This shows the header, footer and buttons taken from the parsed question.
     */
    override fun initUI() {
        mScanArticleView.showCommonAttributes(mScanArticle.commonAttributes.pageHeader, mScanArticle.commonAttributes.footer)
        mScanArticleView.showButtons(mScanArticle.buttons)
    }

    /**
     * This maps a symbology to the label sent to JavaScript, with hyphens for multi-word names.
     * Any symbology not listed, such as EAN13_UPCA, returns its enum name unchanged.
     */
    fun getSymbology(symbology: Symbology): String {
        return when(symbology) {
            Symbology.CODE39 -> return "CODE39"
            Symbology.CODE128 -> return "CODE128"
            Symbology.DATA_MATRIX -> return "DATA-MATRIX"
            Symbology.GS1_DATABAR_EXPANDED -> return "DATABAR-EXPANDED"
            Symbology.INTERLEAVED_TWO_OF_FIVE -> return "ITF"
            Symbology.MSI_PLESSEY -> return "MSI-PLESSEY"
            Symbology.GS1_DATABAR -> return "DATABAR"
            Symbology.GS1_DATABAR_LIMITED -> return "DATABAR-LIMITED"
            Symbology.PDF417 -> return "PDF417"
            Symbology.EAN8 -> return "EAN8"
            Symbology.MAXI_CODE -> return "MAXICODE"
            Symbology.AZTEC -> return "AZTEC"
            Symbology.UPCE -> return "UPCE"
            Symbology.CODE93 -> return "CODE93"
            Symbology.CODABAR -> return "CODABAR"
            Symbology.CODE11 -> return "CODE11"
            else -> symbology.name
        }
    }
}
