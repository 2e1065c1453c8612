/*
 * Turns a typed activation code or a migration intent into stored credentials, then starts the
 * follow-up network calls. activate parses and checks the code and writes token, household id,
 * country and environment to CSPreference. migrate requests a token from a URL taken from the
 * intent, exchanges it for a device token and reports to an OnApiTokenResponse callback on the
 * main thread. downloadMyScanFiles and sendDeviceInfo read the values that activation stored, so
 * they are meant to run after it.
 */
package com.cyvinex.consumerscan.viewModels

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

import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.callbacks.OnApiTokenResponse
import com.cyvinex.consumerscan.newCom.NewApiUtils

import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.HttpException

class ActivationActivityViewModel(
    mApplication: Application,
    val questionString: Intent
) : AndroidViewModel(mApplication) {
    /**
     * Kept as a field so getToken can read string resources from its background coroutine.
     */
    val mApplication = mApplication
    /**
     * Default country used when the code does not name one.
     */
    private val COUNTRY_CSM = "csm"

    /**
     * Handed to NewApiUtils, which reports download results through it.
     */
    var responseListener: MutableLiveData<ResourceHandler<Any>> =
        MutableLiveData<ResourceHandler<Any>>()

    /**
     * Returns true only for an accepted code. A device UUID is stored first whenever none exists,
     * even if the code is then rejected.
     */
    fun activate(activationCode: String): Boolean {
        if (CSPreference.getUuid() == "") {
            CSPreference.saveUuid(CSUtils.getDeviceUuid())
        }
        val regex = Regex(";")
        // trailing empty parts are dropped before the code is checked
        val finalSplit: Array<String?> =
            regex.split(activationCode, 0.toInt()).dropLastWhile { it.isEmpty() }.toTypedArray<String?>()


        // Accepts 3, 4 or 5 parts. Every form must end in "staging" or "prod", compared without
        // case.
        if (finalSplit.getOrNull(0) == "gfk-csm" || finalSplit.getOrNull(0) == "myscan") {
            var environment = ""
            // With 4 or 5 parts, the branch only checks the environment and then falls through to
            // the shared handling below.
            if (finalSplit.size == 5) {
                environment = finalSplit[4]!!
                if (!(environment.equals("staging", ignoreCase = true) || environment.equals("prod", ignoreCase = true))) {
                    return false
                }
            } else if (finalSplit.size == 4) {
                environment = finalSplit[3]!!
                if (!(environment.equals("staging", ignoreCase = true) || environment.equals("prod", ignoreCase = true))) {
                    return false
                }
            } else if (finalSplit.size == 3) {
                // The 3-part form is "prefix;token;environment". For example,
                // "myscan;TOKENVALUE;prod" stores TOKENVALUE, environment prod and country csm,
                // and turns on new communication. No household id is set.
                environment = finalSplit[2]!!
                if (!(environment.equals("staging", ignoreCase = true) || environment.equals("prod", ignoreCase = true))) {
                    return false
                }
                CSPreference.setAuthTokenValue(finalSplit[1])
                var country = COUNTRY_CSM
                CSPreference.saveEnvironment(environment)

                // Launched without waiting, so activate returns before the ad id is saved.
                viewModelScope.launch(Dispatchers.IO) { CSPreference.saveAdId() }

                CSPreference.saveCountry(country)

                CSPreference.setUsingNewCommunication(true)


                return true
            } else {
                return false
            }
            // In the 4- and 5-part forms, the token is part 2 and the household id is part 1. For
            // example, "gfk-csm;HH1;abcdefghijk;de;prod" gives hhid HH1 and country de. The 4-part
            // "myscan;HH1;abcdefghijk;staging" gives country csm.
            val auth = finalSplit[2]!!
            // The token must have at least 10 characters. Values saved before this check, such as
            // the UUID, stay saved.
            if (auth.length < 10) {
                return false
            }

            CSPreference.setAuthTokenValue(auth)
            var country = ""

            if (finalSplit.size == 5) {
                country = finalSplit[3]!!
            } else if (finalSplit.size == 4) {
                country = COUNTRY_CSM
            }
            CSPreference.setHhid(finalSplit[1])


            viewModelScope.launch(Dispatchers.IO) { CSPreference.saveAdId() }

            CSPreference.saveCountry(country)
            CSPreference.saveEnvironment(environment)

            return true
        }
        return false
    }

    fun migrate(data: Intent, obj: OnApiTokenResponse) {
        this.getToken( data, obj )
    }


    /**
     * Gets a bearer token first if none is stored. Otherwise it goes straight to the file
     * repository.
     */
    fun downloadMyScanFiles() {
        viewModelScope.launch(Dispatchers.IO) {

        val service =
            ApiClient.createService(ApiService::class.java)
        if (CSPreference.fetchBearerToken() == "") {
            NewApiUtils.fetchBearerToken(
                service,
                responseListener, this
            )
        } else {

            NewApiUtils.fetchFileRepository(
                service,
                responseListener, this
            )

        }
        }
    }

    fun sendDeviceInfo() {
        // Sent only after a 3-part activation has set the new-communication flag.
        if (CSPreference.usingNewCommunication()) {
            val deviceInfo = DeviceInfo()
            deviceInfo.appVersion = CSPreference.getApplicationVersion()
            with(deviceInfo) {
                manufacturer = Build.MANUFACTURER
                model = Build.MODEL
                // Gives, for example, "Android 13  33", with two spaces before the SDK level.
                operatingSystem = "Android " + Build.VERSION.RELEASE + "  " + Build.VERSION.SDK_INT
            }
            NewApiUtils.sendDeviceInfo(deviceInfo)
        }
    }

    /**
     * A missing "url" extra throws here, before the coroutine starts, so it reaches the caller
     * rather than onError.
     */
    private fun getToken( data: Intent, obj: OnApiTokenResponse) {
        val queryMap: MutableMap<String, String> = HashMap<String, String>()
        val url = data.getStringExtra("url")!!
        queryMap["hhid"] = data.getStringExtra("hhid").toString()
        queryMap["device_number"] = data.getStringExtra("deviceId").toString()
        var service = ApiClient.createService(ApiService::class.java)
        // Uses its own scope rather than viewModelScope, so clearing the ViewModel does not cancel
        // the request.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                var response = service.fetchUrl(url, queryMap)
                if (response.isSuccessful) {
                    CSPreference.saveUuid(data.getStringExtra("deviceId").toString())
                    var body = response.body()

                    var token = body?.token
                    if (token == null) {
                        withContext(Dispatchers.Main) {
                            obj.onError("API Error- Token Not Defined")

                        }
                        return@launch
                    }
                    var params = DeviceIdBody()
                    params.device = CSPreference.getUuid()
                    var service = ApiClient.createService(ApiService::class.java)
                    // Second step: the token from the first response is sent as a Bearer header to
                    // get the device token.
                    var tokenresponse = service.requestDeviceToken("Bearer " + token, params)
                    if (tokenresponse.isSuccessful) {

                        withContext(Dispatchers.Main) {
                            var responseJsonObject = tokenresponse.body()!!
                            // The participant and project key from the response replace the
                            // household id and country.
                            CSPreference.setHhid(responseJsonObject.participant!!)
                            CSPreference.saveCountry(responseJsonObject.projectKey)
                            obj.onSuccess(responseJsonObject.token!!)
                        }
                    } else {
                        var errorBody = tokenresponse.errorBody()
                        var errorBodyString = errorBody?.string()
                        // A 401 shows the localized wrong-code message instead of the server's
                        // error body.
                        if (tokenresponse.code() == 401) {

                            withContext(Dispatchers.Main) {
                                obj.onError(
                                    mApplication.getResources()
                                        .getString(R.string.activation__wrongCodeError__message)
                                )

                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                // Other failures show the first message from the parsed error
                                // body.
                                val apiError = Gson().fromJson(
                                    errorBodyString,
                                    ErrorResponse::class.java
                                )
                                obj.onError(apiError.errorMessages?.get(0)?.message.toString())

                            }

                        }

                    }

                } else {
                    var errorBody = response.errorBody()
                    var errorBodyString = errorBody?.string()
                    withContext(Dispatchers.Main) {
                        val apiError = Gson().fromJson(
                            errorBodyString,
                            ErrorResponse::class.java
                        )
                        obj.onError(apiError.errorMessages?.get(0)?.message.toString())

                    }

                }
            } catch (exception: HttpException) {

                // Any exception from either request also reaches onError on the main thread.
                withContext(Dispatchers.Main) {
                    obj.onError(exception.message.toString())
                }

            } catch (throwable: Throwable) {

                withContext(Dispatchers.Main) {
                    obj.onError(throwable.message.toString())
                }
            }
        }
    }
}
