package com.cyvinex.consumerscan.views

/**
 * The info dialog of a question screen, as the presenters fill it from the question's
 * InfoText and InfoButton; each text may be missing.
 */
interface InfoTextView {
    fun showInfoHeader(header: String?)
    fun showInfoMsg(msg: String?)
    fun showInfoButtonLabel(label: String?)
}
