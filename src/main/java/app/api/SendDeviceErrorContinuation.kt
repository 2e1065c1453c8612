package app.api

import com.cyvinex.consumerscan.TillrollPreferences

/**
 * Sends a device error to the backend.
 * Fire and forget — no response needed.
 */
suspend fun ResourceSyncManager.sendDeviceError(errorDetail: ErrorDetail) {
    val authToken = "Bearer ${TillrollPreferences.getApiToken()}"
    val apiService = ApiClient.createService(ApiService::class.java)
    // Failures are swallowed here, so callers never see an exception from this report.
    try {
        apiService.reportDeviceError(authToken, errorDetail)
    } catch (e: Exception) {
        // errors are ignored
    }
}
