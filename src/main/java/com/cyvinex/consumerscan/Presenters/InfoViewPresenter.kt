/*
 * Declares how info screens show their message, text and button label.
 */
package com.cyvinex.consumerscan.Presenters

interface InfoViewPresenter {
    fun showInfoMessage()
    fun getInfoText()
    fun showInfoButtonLabel()
    fun onBackEvent()
}
