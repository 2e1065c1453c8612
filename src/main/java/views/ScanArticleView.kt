package views

import app.survey.ButtonItem
import java.util.ArrayList

/**
 * Scan-article screen as app.absence.ScanArticlePresenter drives it. onSessionTimeout is called once
 * the answer was handed on.
 */
interface ScanArticleView {
    fun setHelpIconVisible(visible: Boolean)
    fun setHeaderAndFooter(header: String, footer: String)
    fun setDialogMessage(msg: String)
    fun setButtons(buttons: ArrayList<ButtonItem>)
    fun onSessionTimeout()
}
