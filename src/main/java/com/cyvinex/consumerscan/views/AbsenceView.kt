/*
 * Callbacks that an absence-entry screen gets for submit results and date errors.
 */
package com.cyvinex.consumerscan.views

interface AbsenceView{
    fun onAbsenceSubmitSuccess()
    fun onAbsenceSubmitFailure(errorMessage: String?)
    fun updateUI()
    fun errorInvalidDate()
}
