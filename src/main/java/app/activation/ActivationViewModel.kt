/*
 * Handles device activation: it turns a semicolon-separated activation code into stored auth and
 * environment preferences, fetches tokens over the network, starts background resource sync and
 * reports device details. The token fetch is a chain: first a token from the URL carried in an
 * intent, then a device token requested with that bearer token, with the outcome handed to an
 * OnApiTokenResponse callback on the main thread. State is shared through TillrollPreferences, and
 * sendDeviceInfo does nothing unless the new-communication flag has been set, as
 * applyActivationCode does on success.
 */
package app.activation

import android.app.Application
import android.content.Intent
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import app.api.ApiService
import app.api.DeviceIdBody
import app.api.DeviceInfo
import app.api.ErrorResponse
import app.api.ResourceHandler
import app.api.ResourceSyncManager
import app.api.UploadRequest
import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.callbacks.OnApiTokenResponse
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class ActivationViewModel(
    private val mApplication: Application,
    private val questionString: Intent
) : AndroidViewModel(mApplication) {

    private val tag: String = "csm"

    /**
     * Returns true only for a code with exactly three fields, where the first is "myscan" and the
     * third is staging or prod in any letter case. For example, "myscan;abc;PROD" stores auth
     * "abc" and environment "PROD" as written, while "myscan;abc;dev" returns false and stores
     * nothing. The UUID is generated before validation, so a rejected code still leaves one
     * stored.
     */
    fun applyActivationCode(activationCode: String): Boolean {
        var retVal = false

        // If device is not registrered yet, this will call for an UUID to be generated locaty
        if (TillrollPreferences.getUuid() == "") {
            TillrollPreferences.setUuid(CSUtils.getDeviceUuid())
        }

        // 1) Split the code
        val delimiter = ";"
        // dropLastWhile removes only trailing empty fields, so "myscan;abc;prod;" still yields
        // three parts, while "myscan;;prod" keeps its empty middle string and passes the size
        // check.
        val parsedCode =
            activationCode.split(delimiter.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (parsedCode.size != 3
            // 2) Validate code leading word
            || parsedCode[0] != "myscan"
        ) {
            return false
        }
        // 3) store the activation data for a known environment
        when {
            parsedCode[2].equals("staging", ignoreCase = true) -> {
                TillrollPreferences.setAuth(parsedCode[1])
                TillrollPreferences.setEnvironment(parsedCode[2])
                // The country is set to the tag value here; a successful fetchToken later
                // overwrites it with the project key from the device-token response.
                TillrollPreferences.setCountry(tag)
                TillrollPreferences.setUsingNewCommunication(true)
                retVal = true
            }

            parsedCode[2].equals("prod", ignoreCase = true) -> {
                TillrollPreferences.setAuth(parsedCode[1])
                TillrollPreferences.setEnvironment(parsedCode[2])
                TillrollPreferences.setCountry(tag)
                TillrollPreferences.setUsingNewCommunication(true)
                retVal = true
            }

            else -> {
                retVal = false
            }
        }
        return retVal
    }

    val tokenLiveData = MutableLiveData<ResourceHandler<Any>>()

    /**
     * Reads the "url", "hhid" and "deviceId" extras. The url must be present, or the !! throws
     * before the coroutine starts; a missing hhid or deviceId becomes the text "null" through
     * toString.
     */
    private fun fetchToken(intent: Intent, callback: OnApiTokenResponse) {
        val fetchTokenUrl = intent.getStringExtra("url")!!
        val fetchTokenParams: HashMap<String, String> = HashMap()

        fetchTokenParams["hhid"] = intent.getStringExtra("hhid").toString()
        fetchTokenParams["device_number"] = intent.getStringExtra("deviceId").toString()


        val apiService = ApiClient.createService(ApiService::class.java)

        // All network work runs on the IO dispatcher and each callback call is switched to Main;
        // anything thrown inside, including a failed error-body parse, ends in onError with the
        // exception message.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val call = apiService.fetchUrl(fetchTokenUrl, fetchTokenParams)

                if (!call.isSuccessful) {
                    val errorJson = call.errorBody()?.string()
                    withContext(Dispatchers.Main) {
                        val errorMessages = Gson().fromJson(errorJson, ErrorResponse::class.java).errorMessages
                        // Only the first error message is reported; a null list gives the text
                        // "null", and an empty list throws, which is caught below.
                        callback.onError(errorMessages?.get(0)?.message.toString())
                    }
                    return@launch
                }

                // The intent's device id is stored as the UUID before the second request, so the
                // device-token body sent next carries it.
                TillrollPreferences.setUuid(intent.getStringExtra("deviceId").toString())

                val bearerToken = call.body()?.token ?: run {
                    withContext(Dispatchers.Main) {
                        callback.onError("API Error- Token Not Defined")
                    }
                    return@launch
                }

                val deviceIdBody = DeviceIdBody()
                deviceIdBody.device = TillrollPreferences.getUuid()

                val deviceService = ApiClient.createService(ApiService::class.java)
                val deviceCall =
                    deviceService.requestDeviceToken("Bearer $bearerToken", deviceIdBody)
                if (deviceCall.isSuccessful) {
                    withContext(Dispatchers.Main) {
                        TillrollPreferences.setHhid(deviceCall.body()!!.participant!!)
                        TillrollPreferences.setCountry((deviceCall.body() as UploadRequest).projectKey)
                        callback.onSuccess(deviceCall.body()!!.token!!)
                    }
                } else {
                    val errorJson = deviceCall.errorBody()?.string()
                    // A 401 response gets a fixed localized message instead of a parsed error
                    // body.
                    if (deviceCall.code() == 401) {
                        withContext(Dispatchers.Main) {
                            callback.onError(mApplication.resources.getString(R.string.UnauthorizedText))
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            val errorMessages = Gson().fromJson(errorJson, ErrorResponse::class.java).errorMessages
                            callback.onError(errorMessages?.get(0)?.message.toString())
                        }
                    }
                }
            } catch (e: HttpException) {
                withContext(Dispatchers.Main) { callback.onError(e.message.toString()) }
            } catch (t: Throwable) {
                withContext(Dispatchers.Main) { callback.onError(t.message.toString()) }
            }
        }
    }


    /**
     * Syncs the MyScan resource files in the background, fetching a bearer token first if none is stored
     */
    fun downloadMyScanFiles(){
        // Runs in viewModelScope, so the work is cancelled with the ViewModel. An empty stored API
        // token leads to fetchBearerToken; otherwise fetchFileRepository is called directly, and
        // both report through tokenLiveData.
        viewModelScope.launch(Dispatchers.IO){
            val apiService = ApiClient.createService(ApiService::class.java)
            if(TillrollPreferences.getApiToken() == ""){
                ResourceSyncManager.fetchBearerToken(apiService, tokenLiveData, this)
            }
            else{
                ResourceSyncManager.fetchFileRepository(apiService, tokenLiveData, this)
            }
        }


    }

    /**
     * Public entry to the private token chain; results arrive only through obj.
     */
    fun getToken(data: Intent, obj: OnApiTokenResponse) {
        fetchToken(data, obj)
    }


    /**
     * Sends device information to the server
     */
    fun sendDeviceInfo() {
        //if using new myscan backend service
        if (TillrollPreferences.isUsingNewCommunication()) {
            val deviceInfo = DeviceInfo()
            deviceInfo.appVersion = CSPreference.getApplicationVersion()
            deviceInfo.manufacturer = Build.MANUFACTURER
            deviceInfo.model = Build.MODEL
            // Produces a string such as "Android 14  34", with two spaces between the release and
            // the SDK level.
            deviceInfo.operatingSystem = ("Android " + Build.VERSION.RELEASE + "  " + Build.VERSION.SDK_INT)

            ResourceSyncManager.sendDeviceInfo(deviceInfo)
        }
    }
}
