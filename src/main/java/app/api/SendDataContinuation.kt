/*
 * Stores a purchase submission locally, then uploads its XML and answers the React Native promise
 * with the server text, "{}" or "timeout". Unless failedBefore is set, a history row is written
 * first. The shoprun XML is always saved before the network check, so offline or failed uploads
 * keep a stored copy.
 */
package app.api

import com.facebook.react.bridge.Promise
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbLocalShopruns
import com.cyvinex.consumerscan.db.model.DbPurchaseHistory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.joda.time.format.ISODateTimeFormat
import retrofit2.Response

internal suspend fun ResourceSyncManager.sendDataContinuation(
    failedBefore: Boolean,
    dateValCache: String,
    purchaseDateValCache: String,
    branchValCache: String,
    addressValCache: String,
    allPages: String,
    aktuelleSeitenNr: String,
    aktuellerDateiname: String,
    result: Promise
) {
    CSUtils.migrateOldPurchases()

    val db = MyScanDatabase.getInstance()
    if (!failedBefore) {
        // Last purchases zwischenspeichern
        try {
            val pDate = ISODateTimeFormat.dateTimeNoMillis().parseLocalDateTime(dateValCache)
            // Keeps only day, month, year, hour and minute: a parsed value with seconds and an
            // offset is written as dd.MM.yyyy HH:mm.
            val formatter = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
            db.lastPurchaseDao().insert(DbPurchaseHistory().apply {
                shopTripTime = formatter.format(pDate.toDate())
                iconName = purchaseDateValCache
                name = branchValCache
                iconPackName = addressValCache
                startDate = formatter.format(pDate.toDate())
            })
        } catch (e: Exception) {
            // the date could not be parsed, store it as given
            db.lastPurchaseDao().insert(DbPurchaseHistory().apply {
                shopTripTime = dateValCache
                iconName = purchaseDateValCache
                name = branchValCache
                iconPackName = addressValCache
                startDate = dateValCache
            })
        }
    }

    val xml = DbLocalShopruns().apply {
        xml = allPages
        category = aktuelleSeitenNr
        // Without a given name, one is built from hhid, uuid and the current time as
        // yyyyMMdd_HHmmss; the upload uses the same name for its file part.
        fileName = if (aktuellerDateiname != "") aktuellerDateiname else
            "Purchase_${TillrollPreferences.getHhid()}_${TillrollPreferences.getUuid()}_${SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())}.xml"
    }
    db.itemDao().insert(xml)

    // When offline, the promise gets "timeout" at once, and the shoprun saved above stays in the
    // database.
    if (!CSUtils.isNetworkAvailable()) {
        result.resolve("timeout")
        return
    }

    try {
        val browserData = allPages.toRequestBody("text/xml".toMediaTypeOrNull())
        // A checksum of the same XML bytes is sent as a separate form field next to the file part.
        val md5bytes = CSUtils.generateChecksum(allPages.toByteArray())
        val body = MultipartBody.Part.createFormData(
            "file", xml.fileName, browserData)
        val verification = md5bytes.toRequestBody(MultipartBody.FORM)

        val apiService = ApiClient.createService(ApiService::class.java, 5L)
        val call = apiService.uploadCategoryData(
            "Bearer ${TillrollPreferences.getApiToken()}", verification, body, aktuelleSeitenNr
        )

        val response: Response<ResponseBody> = call
        when (response.code()) {
            // A 422 is reported to the caller as "timeout", but the submission is still finished
            // as it is on success.
            422 -> {
                result.resolve("timeout")
                finishShoprunSubmission(allPages)
            }
            408 -> result.resolve("timeout")
            403 -> {
                result.resolve("timeout")
                // Runs on the main dispatcher because the fallback shows a Toast and restarts the
                // app.
                withContext(Dispatchers.Main) {
                    sendDataFallbackContinuation()
                }
            }
            else -> {
                if (response.isSuccessful) {
                    response.body()?.let { responseBody ->
                        val text = responseBody.string()
                        // An empty or missing body becomes "{}", so a successful upload never
                        // hands the caller an empty string.
                        result.resolve(if (text != "") text else "{}")
                    } ?: result.resolve("{}")
                    finishShoprunSubmission(allPages)
                } else {
                    result.resolve("timeout")
                }
            }
        }
    } catch (e: Exception) {
        // Any failure while building, sending or reading the upload resolves "timeout".
        result.resolve("timeout")
    }
}
