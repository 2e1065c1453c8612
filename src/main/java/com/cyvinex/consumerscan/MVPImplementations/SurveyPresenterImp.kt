/*
 * Reads the stored dashboard JSON from CSPreference, parses it into DashboardData and hands it to
 * the survey view.
 */
package com.cyvinex.consumerscan.MVPImplementations

import android.content.Context
import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.Presenters.SurveyPresenter
import com.cyvinex.consumerscan.model.dashboard.DashboardData
import com.cyvinex.consumerscan.views.SurveyView
import com.google.gson.Gson

class SurveyPresenterImp(val context : Context,val surveyView : SurveyView) : SurveyPresenter {
    override fun getSurveysReport() {
        val dashboardDataString = CSPreference.getDashboardData()
        // An empty stored string skips parsing, and the view is not updated.
        if(dashboardDataString!=""){
            val dashboardData = Gson().fromJson(dashboardDataString, DashboardData::class.java)
            surveyView.updateUI(dashboardData)
        }

    }
}
