/*
 * Declares a receipt-capture question that takes fetched key and data strings, submits its answer
 * and handles going back.
 */
package com.cyvinex.consumerscan.Presenters

interface CaptureReceiptPresenter {
    fun setKeyFetched(data:String)
    fun setDataFetched(data:String)
    fun isShortMode():Boolean
    fun processQuestionString(questionString:String)
    fun submitAnswerCaptureReceipt()
    fun shareState()
    fun onBackEvent()

}
