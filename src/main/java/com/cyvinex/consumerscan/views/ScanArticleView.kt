/*
 * Callbacks that an article-scan question screen gets to show buttons, header and footer text,
 * labelled enter or submit buttons, the info toggle and exit.
 */
package com.cyvinex.consumerscan.views

import com.cyvinex.consumerscan.model.Button

interface ScanArticleView {
    fun showButtons(buttons : ArrayList<Button>)
    fun showCommonAttributes(header : String, footer : String)
    fun showEnterScanCodeScanArticleButton(label: String)
    fun showSubmitAnswerScanArticleButton(label: String)
    fun exitQuestion()
    fun showInfoIconAndText(isShown: Boolean)
}
