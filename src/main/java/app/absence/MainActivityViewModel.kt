/*
 * Drives the main screen's startup work: registering a pending push token, downloading files and
 * signalling the React Native layer to start or resume. downloadNewMyScanFiles publishes progress
 * through downloadStatus and runs its network steps in viewModelScope on the IO dispatcher, so
 * they are cancelled when the view model is cleared. triggerShopRun first performs a one-time
 * rename of stored file names, guarded by a preference flag, and only then emits the StartOrResume
 * event.
 */
package app.absence

import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import app.api.ApiService
import app.api.ResourceHandler
import app.api.ResourceSyncManager
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.FileDownloadServiceController
import com.cyvinex.consumerscan.ApiUtils
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.callbacks.DownloadServiceCallbackHandler
import com.cyvinex.consumerscan.callbacks.PushNotificationCallback
import com.cyvinex.consumerscan.db.ConsumerScanDatabase
import com.cyvinex.consumerscan.react.QuestionModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainActivityViewModel(
    private val application: Application,
    private val intent: Intent
) : ViewModel() {

    val downloadStatus = MutableLiveData<ResourceHandler<Any>>()

    /**
     * Holds the coroutine from the latest downloadNewMyScanFiles call so callers can watch or
     * cancel it; only this class can assign it.
     */
    var downloadJob: Job? = null
        private set

    /**
     * Registers the device token when a new one is pending
     */
    fun startDownloadService() {
        // The pending-token flag is cleared only in DownloadCallback.onSuccess, so after a failed
        // post the next call tries again.
        if (TillrollPreferences.hasNewToken()) {
            ApiUtils.postUpdateFcmTokenHit(DownloadCallback(), TillrollPreferences.getDeviceFcmToken())
        }
    }

    fun downloadNewMyScanFiles() {
        downloadStatus.postValue(ResourceHandler.loading("Getting Files to download"))
        downloadJob = viewModelScope.launch(Dispatchers.IO) {
            val api = ApiClient.createService(ApiService::class.java)
            // Without a stored API token a bearer token is fetched first; otherwise the file list
            // is requested directly. In both cases the launch scope is passed on along with
            // downloadStatus.
            if (TillrollPreferences.getApiToken() == "") {
                ResourceSyncManager.fetchBearerToken(
                    api,
                    downloadStatus,
                    this
                )
            } else {
                ResourceSyncManager.fetchFileRepository(
                    api,
                    downloadStatus,
                    this
                )
            }
        }
    }

    fun startDownloadWithCallback(downloadServiceCallbackHandler: DownloadServiceCallbackHandler) {
        FileDownloadServiceController(application, downloadServiceCallbackHandler).downloadDatabaseFiles()
    }

    /**
     * Drops the last two dot-separated parts when there are more than two and joins the rest
     * without dots; otherwise keeps the text before the first dot. Examples: "a.b.xml.gz" gives
     * "ab", "data.xml" gives "data", "name" gives "name".
     */
    fun getFileBaseName(fileNameWithExtension: String): String {
        val parts = fileNameWithExtension.split(".")

        return if (parts.size > 2) parts.slice(0 until parts.size-2).joinToString("") else parts[0]
    }

    fun triggerShopRun() {
        viewModelScope.launch(Dispatchers.IO) {
            // Runs once: every stored file name containing a dot is replaced by its base name,
            // passing the base name followed by the current name. The flag is then set, so later
            // runs skip straight to the event.
            if (!TillrollPreferences.areFilesCleanedOfExtensions()) {
                ConsumerScanDatabase.getInstance()
                    .answerDao
                    .getFileNames()
                    .forEach { fileName ->
                        if (fileName.contains('.')) {
                          ConsumerScanDatabase.getInstance()
                            .answerDao
                                .updateFileName(getFileBaseName(fileName), fileName)
                        }
                    }
                TillrollPreferences.markFilesCleanedOfExtensions()
            }
            emitStartOrResume()
        }
    }

    private fun emitStartOrResume() {
        if (TillrollPreferences.isReactInstanceCreated()) {
            // Requires the Application to be a ConsumerScan, and no event is sent until a React
            // context exists.
            val currentReactContext = (this.application as ConsumerScan).reactInstanceManager.currentReactContext
            currentReactContext?.let {
                QuestionModule.setAppAlive(true)
                it
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("StartOrResume", "")

                TillrollPreferences.setBackgroundGrey(false)
            }
        }
    }

    class DownloadCallback : PushNotificationCallback {
        override fun onSuccess(message: String) {
            TillrollPreferences.setHasNewToken(false)
        }

        override fun onError(errorMessage: String) {
            // deliberately empty
        }
    }
}
