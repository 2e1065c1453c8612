/*
 * Reads the stored dashboard JSON string from TillrollPreferences, parses it with Gson into
 * DashboardData and passes the result to the view's updateUI.
 */
package app.absence

import android.content.Context
import com.cyvinex.consumerscan.Presenters.SurveyPresenter
import com.cyvinex.consumerscan.model.dashboard.DashboardData
import com.cyvinex.consumerscan.views.SurveyView
import com.cyvinex.consumerscan.TillrollPreferences
import com.google.gson.Gson

class DashboardPresenter(private val context: Context,  surveyView: SurveyView) : SurveyPresenter {

    private val dashboardView: SurveyView = surveyView


    override fun getSurveysReport() {

        val dDataString: String = TillrollPreferences.getDashboardData()
        // An empty stored string skips parsing, so the view is not updated at all.
        if (dDataString != "") {

            val dDataObject: DashboardData = Gson().fromJson(dDataString, DashboardData::class.java)
            dashboardView.updateUI(dDataObject)
        }
    }

}
