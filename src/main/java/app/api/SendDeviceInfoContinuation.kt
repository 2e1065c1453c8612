package app.api

import com.cyvinex.consumerscan.TillrollPreferences

/**
 * Sends device info to the backend.
 * Fire and forget — no response needed.
 */
suspend fun ResourceSyncManager.sendDeviceInfo(deviceInfo: DeviceInfo) {
    val authToken = "Bearer ${TillrollPreferences.getApiToken()}"
    val apiService = ApiClient.createService(ApiService::class.java)

    // Failures are swallowed here, so callers never see an exception from this update.
    try {
        apiService.updateDeviceInfo(authToken, deviceInfo)
    } catch (e: Exception) {
        // errors are ignored
    }
}
