/*
 * Turns a capture-receipt question into a submitted answer for the React Native side.
 * processQuestionString parses the question JSON with Gson, clears earlier state, records the
 * short-mode attribute and hands the parsed object to the view. setKeyFetched and setDataFetched
 * then store the scan ID and the optional raw receipt data. submitAnswerCaptureReceipt packs them,
 * with caller details from QuestionModule, into JSON emitted as "SubmitAnswer".
 * processQuestionString must run first, because the lateinit fields are only set there. Back and
 * share actions emit "GoBack" and "ExportRedux" with empty payloads.
 */
package com.cyvinex.consumerscan.MVPImplementations

import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.Presenters.CaptureReceiptPresenter
import com.cyvinex.consumerscan.model.GetQuestionCaptureReceipt
import com.cyvinex.consumerscan.model.SubmitAnswerCaptureReceipt
import com.cyvinex.consumerscan.react.QuestionModule
import com.cyvinex.consumerscan.views.CaptureReceiptView
import com.google.gson.Gson

class CaptureReceiptPresenterImp(private val captureReceiptView: CaptureReceiptView, var reactInstanceManager: ReactInstanceManager) : CaptureReceiptPresenter {
    private lateinit var shortMode: String
    lateinit var getQuestionCaptureReceipt: GetQuestionCaptureReceipt
    private lateinit var dataValue: String
    private lateinit var keyValue: String
    var keyFetched: Boolean = false
    var dataFetched: Boolean = false


    override fun isShortMode(): Boolean {
        return !(this.shortMode.equals("No",ignoreCase = true))
    }

    override fun processQuestionString(questionString: String) {
        // Resets both flags and values so a key or data from the previous question cannot go out
        // with this one.
        keyFetched = false
        dataFetched = false
        keyValue = ""
        dataValue = ""
        getQuestionCaptureReceipt = Gson().fromJson(questionString, GetQuestionCaptureReceipt::class.java)
        if (getQuestionCaptureReceipt.getSubtypeAttributesCaptureReceipt().getShortMode() != null)
            shortMode = getQuestionCaptureReceipt.getSubtypeAttributesCaptureReceipt().getShortMode()
        else
            shortMode = ""
        captureReceiptView.loadInitUi(getQuestionCaptureReceipt)
    }

    override fun setDataFetched(data: String) {
        this.dataFetched = true
        this.dataValue = data
    }

    override fun setKeyFetched(data: String) {
        this.keyFetched = true
        this.keyValue = data
    }


    override fun onBackEvent() {
        if (reactInstanceManager.currentReactContext != null) {
            reactInstanceManager.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java!!)
                    .emit("GoBack", "")
        }
    }

    override fun shareState() {
        if (reactInstanceManager!!.currentReactContext != null) {
            reactInstanceManager.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java!!)
                    .emit("ExportRedux", "")
        }
    }


    override fun submitAnswerCaptureReceipt() {
        // Nothing is sent, and the progress dialog stays up, until the scan key has arrived. The
        // receipt data is optional and goes out as "" if it never came.
        if (this.keyFetched) {
            captureReceiptView.hideProgressDialog()

            val submitAnswerCaptureReceipt = SubmitAnswerCaptureReceipt()
            submitAnswerCaptureReceipt.questionName = getQuestionCaptureReceipt.getCommonAttributes().getQuestionName()
            if (this.dataFetched) {
                submitAnswerCaptureReceipt.receiptRawJson = this.dataValue
            } else
                submitAnswerCaptureReceipt.receiptRawJson = ""
            submitAnswerCaptureReceipt.receiptScanId = this.keyValue
            submitAnswerCaptureReceipt.calledBy = QuestionModule.getNextQuestionDataObject().getCalledBy()
            submitAnswerCaptureReceipt.calledByPrioLevel = QuestionModule.getNextQuestionDataObject().getCalledByPrioLevel()
            submitAnswerCaptureReceipt.qType = QuestionModule.getNextQuestionDataObject().qtype

            val map = WritableNativeMap()
            map.putString("Answer", Gson().toJson(submitAnswerCaptureReceipt))

            // Without a current React context the built answer is dropped and nothing is emitted.
            if (reactInstanceManager.currentReactContext != null) {
                reactInstanceManager.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java!!)
                        .emit("SubmitAnswer", map)
            }
        }
    }
}
