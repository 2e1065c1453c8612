/*
 * A single callback that gives a survey screen the dashboard data to display.
 */
package com.cyvinex.consumerscan.views

import com.cyvinex.consumerscan.model.dashboard.DashboardData

interface SurveyView {
    fun updateUI(dashboardData: DashboardData)
}
