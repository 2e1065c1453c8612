package com.cyvinex.consumerscan.newCom

import app.api.ApiClient
import app.api.ApiService
import app.api.ErrorDetail

import com.cyvinex.consumerscan.CSPreference
import timber.log.Timber

/**
 * Sends an ErrorDetail to the server with the stored bearer token. It logs the HTTP status, or the
 * exception message, at verbose level. Any failure is swallowed, so the caller gets no result.
 */
suspend fun sendDeviceError(apiErrorRequest: ErrorDetail) {
    val token = "Bearer ${CSPreference.fetchBearerToken()}"
    val service = ApiClient.createService(ApiService::class.java)
    try {
        val response = service.reportDeviceError(token, apiErrorRequest)
        if (response.isSuccessful) {
            Timber.v("SUCCESS", response.code().toString())
        } else {
            Timber.v("FAILURE", response.code().toString())
        }
    } catch (e: Exception) {
        Timber.v("FAILURE", e.message.toString())
    }
}
