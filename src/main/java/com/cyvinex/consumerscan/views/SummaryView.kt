/*
 * Callbacks that a summary question screen gets to load its data and exit.
 */
package com.cyvinex.consumerscan.views

import com.cyvinex.consumerscan.model.GetQuestionSummaryScreen

interface SummaryView {
    fun loadInitUi(getQuestionSummaryScreen: GetQuestionSummaryScreen)
    fun exitQuestion()
}
