/*
 * Callbacks that a receipt-capture question screen gets to load, exit and stop progress.
 */
package com.cyvinex.consumerscan.views

import com.cyvinex.consumerscan.model.GetQuestionCaptureReceipt

interface CaptureReceiptView {
    fun loadInitUi(getQuestionCaptureReceipt: GetQuestionCaptureReceipt)
    fun exitQuestion()
    fun hideProgressDialog()
}
