package com.cyvinex.consumerscan.newCom

import app.api.ApiClient
import app.api.ApiService

import com.cyvinex.consumerscan.CSPreference

import kotlinx.coroutines.CoroutineScope

/**
 * Creates an {@link ApiService} through {@link ApiClient} and performs, inside
 * {@param this@runBackgroundDownload}'s scope, the API calls to get main response file, getting a new token if needed
 * */
suspend fun CoroutineScope.runBackgroundDownload() {
    val apiService = ApiClient.createService(ApiService::class.java)
    // An empty string counts as no saved token; any other value skips the token request.
    if (CSPreference.fetchBearerToken() != "") {
        // If a bearerToken is already saved try just 1 API call
        NewApiUtils.fetchFileRepository(apiService, null, this)
    } else {
        // If there isn't a token try to get one
        NewApiUtils.fetchBearerToken(apiService, null, this)
        // Runs only after fetchBearerToken returns, since suspend calls in one coroutine run in
        // order.
        NewApiUtils.fetchFileRepository(apiService, null, this)
    }
}
