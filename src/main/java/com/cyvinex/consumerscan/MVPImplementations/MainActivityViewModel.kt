/*
 * Runs the main screen's background work: starting the older database-file download, re-submitting
 * the push-notification token, and launching the newer file download. downloadOldFileRequest
 * passes the caller's handler to a FileDownloadServiceController and starts its download.
 * checkFcmTokenChange submits the stored device token only while CSPreference reports a new token.
 * downloadNewMyScanFiles first posts a loading state to responseListener, then on an IO coroutine
 * either fetches a bearer token or goes straight to the file repository, handing the same LiveData
 * to NewApiUtils.
 */
package com.cyvinex.consumerscan.MVPImplementations

import android.app.Application
import android.content.Intent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyvinex.consumerscan.ApiUtils
import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.FileDownloadServiceController
import com.cyvinex.consumerscan.callbacks.DownloadServiceCallbackHandler
import com.cyvinex.consumerscan.callbacks.PushNotificationCallback
import com.cyvinex.consumerscan.newCom.NewApiRetrofitClient
import com.cyvinex.consumerscan.newCom.NewApiUtils
import com.cyvinex.consumerscan.newCom.ResourceHandler
import com.cyvinex.consumerscan.newCom.ScanplusApiService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

class MainActivityViewModel(val application: Application,
                            val intentLocal: Intent) : ViewModel() {

    var responseListener = MutableLiveData<ResourceHandler<Any>>()
    /**
     * Holds the coroutine started by downloadNewMyScanFiles; it belongs to viewModelScope, so it
     * is cancelled when this ViewModel is cleared.
     */
    var downloadJob: Job? = null

    fun downloadOldFileRequest(downloadServiceCallbackHandler: DownloadServiceCallbackHandler) {

        val fileDownloadServiceController = FileDownloadServiceController(
            application,
            downloadServiceCallbackHandler
        )
        fileDownloadServiceController.downloadDatabaseFiles()
    }

    fun checkFcmTokenChange() {
        if (CSPreference.hasNewToken()) {
            ApiUtils.postUpdateFcmTokenHit(
                object : PushNotificationCallback {
                    override fun onSuccess(message: String) {
                        Timber.d("Token Submitted")
                        // The new-token flag is cleared only on success, so after a failure the
                        // next call submits the token again.
                        CSPreference.setHasNewToken(false)
                    }

                    override fun onError(errorMessage: String) {
                        Timber.d("Token Submission failed")
                    }
                },
                CSPreference.getDeviceToken()
            )
        }
    }

    fun downloadNewMyScanFiles() {
        Timber.e("Downloading new Files from main activity in foreground")
        // Set through value on the calling thread before the coroutine starts, so observers see
        // loading at once.
        responseListener.value = ResourceHandler.loading("Getting Files to download")
        downloadJob = viewModelScope.launch(Dispatchers.IO) {
            val apiService = NewApiRetrofitClient.createService(ScanplusApiService::class.java)
            // With no stored bearer token a token is fetched first; otherwise the repository is
            // fetched directly, and in both cases the coroutine scope is passed along.
            if (CSPreference.fetchBearerToken() == "") {
                NewApiUtils.fetchBearerToken(apiService, responseListener, this)
            } else {
                NewApiUtils.fetchFileRepository(apiService, responseListener, this)
            }
        }

    }
}
