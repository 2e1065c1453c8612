/*
 * The same callback set as the article-scan screen, but for a QR-code scan question.
 */
package com.cyvinex.consumerscan.views

import com.cyvinex.consumerscan.model.Button

interface ScanQrCodeView {
    fun showButtons(buttons : ArrayList<Button>)
    fun showCommonAttributes(header : String, footer : String)
    fun showEnterScanCodeScanQrCodeButton(label: String)
    fun showSubmitAnswerScanQrCodeButton(label: String)
    fun exitQuestion()
    fun showInfoIconAndText(isShown: Boolean)
}
