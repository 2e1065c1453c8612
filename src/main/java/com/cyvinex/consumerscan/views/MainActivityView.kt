/*
 * Callbacks that a main screen gets to open the dashboard and show the current user.
 */
package com.cyvinex.consumerscan.views

import com.cyvinex.consumerscan.model.hh.AnswerResponseObject

interface MainActivityView {
    fun openDashboardFragment()
    fun updateUiWithNewUser(currentHHUser: AnswerResponseObject?)
}
