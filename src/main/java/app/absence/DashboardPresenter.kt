package app.absence

import android.content.Context
import app.contract.DashboardContract
import app.dashboard.DashboardData
import app.view.DashboardView
import com.cyvinex.consumerscan.TillrollPreferences
import com.google.gson.Gson

class DashboardPresenter(private val context: Context,  surveyView: DashboardView) : DashboardContract {

    private val dashboardView: DashboardView = surveyView


    override fun loadDashboard() {

        val dDataString: String = TillrollPreferences.dashboardData
        // An empty string means no stored dashboard, and the view is then left unchanged.
        if (dDataString != "") {

            val dDataObject: DashboardData = Gson().fromJson(dDataString, DashboardData::class.java)
            dashboardView.showDashboard(dDataObject)
        }
    }

}
