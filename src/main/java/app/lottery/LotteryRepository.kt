/*
 * Runs each lottery call on a new IO-dispatcher coroutine, builds the Retrofit service per call,
 * sends the stored API token as a Bearer header and reports back through callbacks. A success
 * passes the decoded body, an HTTP failure passes its status code, and a thrown exception is sent
 * to Analytics with its stack trace and reported as -1. Callbacks run on the IO thread, so callers
 * must switch threads before touching UI.
 */
package app.lottery

import app.api.ApiClient
import com.cyvinex.consumerscan.TillrollPreferences
import com.microsoft.appcenter.analytics.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LotteryRepository {

    fun deleteLottery(onSuccess: (PostLotteryResponse) -> Unit, onError: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val api = ApiClient.createService(LotteryApi::class.java)
                val response = api.deleteLottery("Bearer ${TillrollPreferences.getApiToken()}")

                if (response.isSuccessful) {
                    // A successful response with no body ends the coroutine without calling either
                    // callback, so the caller hears nothing.
                    val lotteryResponse = response.body() ?: return@launch
                    onSuccess.invoke(lotteryResponse)
                } else {
                    onError(response.code())
                }
            } catch (e: Exception) {
                val lotteryHashMap: MutableMap<String, String?> = HashMap()
                lotteryHashMap["Error"] = e.stackTraceToString()
                Analytics.trackEvent("Delete Lottery", lotteryHashMap)
                // -1 is never an HTTP status, which lets callers tell a thrown exception (network,
                // parsing or token lookup) from a server reply.
                onError(-1)
            }
        }
    }


    fun getLottery(onSuccess: (LotteryResponse) -> Unit, onError: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val api = ApiClient.createService(LotteryApi::class.java)
                val response = api.getLottery("Bearer ${TillrollPreferences.getApiToken()}")

                if (response.isSuccessful) {
                    // A null body here also returns without invoking either callback.
                    val lotteryResponse = response.body()
                    if (lotteryResponse != null) {
                        // A 2xx reply whose lotteryParticipation is false is reported as an error
                        // that carries the success code, for example 200, so onError can receive a
                        // 2xx value.
                        if (lotteryResponse.lotteryParticipation) {
                            onSuccess.invoke(lotteryResponse)
                        } else {
                            onError(response.code())
                        }
                    }
                } else {
                    onError(response.code())
                }
            } catch (e: Exception) {
                val lotteryHashMap: MutableMap<String, String?> = HashMap()
                lotteryHashMap["Error"] = e.stackTraceToString()
                Analytics.trackEvent("Get Lottery", lotteryHashMap)
                onError(-1)
            }
        }
    }

    fun postLottery(onSuccess: (PostLotteryResponse) -> Unit, onError: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val api = ApiClient.createService(LotteryApi::class.java)

                val response = api.postLottery("Bearer ${TillrollPreferences.getApiToken()}")

                if (response.isSuccessful) {
                    val lotteryResponse = response.body() ?: return@launch
                    onSuccess.invoke(lotteryResponse)
                } else {
                    onError(response.code())
                }
            } catch (e: Exception) {
                val lotteryHashMap: MutableMap<String, String?> = HashMap()
                lotteryHashMap["Error"] = e.stackTraceToString()
                Analytics.trackEvent("Post Lottery", lotteryHashMap)
                onError(-1)
            }
        }
    }
}
