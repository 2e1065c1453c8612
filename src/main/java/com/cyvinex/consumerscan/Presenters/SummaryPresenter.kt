/*
 * Declares a summary question that submits the id of the chosen button.
 */
package com.cyvinex.consumerscan.Presenters

interface SummaryPresenter {
    fun processQuestionString(questionString: String)
    fun submitAnswerSummaryScreen(buttonId: String)
    fun shareState()
    fun onBackEvent()
}
