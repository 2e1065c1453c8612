/*
 * Fetches the file repository with a new API service; when no API token is stored, a bearer token
 * is fetched first.
 */
package app.api

import com.cyvinex.consumerscan.TillrollPreferences
import kotlinx.coroutines.CoroutineScope

suspend fun ResourceSyncManager.downloadFile(scope: CoroutineScope) {
    val apiService = ApiClient.createService(ApiService::class.java)
    if (TillrollPreferences.getApiToken() != "") {
        fetchFileRepository(apiService, null, scope)
    } else {
        fetchBearerToken(apiService, null, scope)
        fetchFileRepository(apiService, null, scope)
    }
}
