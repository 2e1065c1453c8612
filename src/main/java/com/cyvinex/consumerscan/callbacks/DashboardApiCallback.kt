/*
 * Carries the result of a dashboard load: the data on success, a message on failure.
 */
package com.cyvinex.consumerscan.callbacks

import com.cyvinex.consumerscan.model.dashboard.DashboardData

interface DashboardApiCallback {
    fun onDashboardLoadSuccess(dashboardData: DashboardData)
    fun onDashboardLoadFailed(message: String)
}
