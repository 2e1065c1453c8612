/*
 * Declares one method that fetches the surveys report.
 */
package com.cyvinex.consumerscan.Presenters

interface SurveyPresenter {
    fun getSurveysReport()
}
