/*
 * Saves a finished shop trip locally and then uploads its XML to the server. A purchase-history
 * row is added unless the trip is incomplete, and the XML is always stored as a local shoprun
 * before the network check, so the trip is kept even when offline. The upload sends the XML with
 * its checksum as multipart form data. A 403 response restarts the app. A success clears local
 * shoprun data and moves receipts to the other database. Any other status waits five seconds and
 * hands off to NewApiUtils.newSendDataImplementation.
 */
package com.cyvinex.consumerscan.newCom

import app.api.ApiClient
import app.api.ApiService

import com.facebook.react.bridge.Promise
import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.db.ConsumerScanDatabase
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbLocalShopruns
import com.cyvinex.consumerscan.db.model.DbPurchaseHistory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.joda.time.format.ISODateTimeFormat

@Suppress("NeedBraces")
suspend fun sendDataImplementation(
    incompleteShoprun: Boolean,
    shopTripTime: String,
    shopName: String,
    shopIcon: String,
    shopIconPack: String,
    file: String,
    filename: String,
    callback: Promise
) {
    CSUtils.migrateOldPurchases()
    val myScanDB = MyScanDatabase.getInstanceOfMyScan()
    if (incompleteShoprun.not()) {
        try {
            // The ISO format requires a time-zone offset and no milliseconds; any other input
            // throws, and the catch below stores the raw string instead.
            val shopTripTimeDt =
                ISODateTimeFormat.dateTimeNoMillis().parseLocalDateTime(shopTripTime)
            // startDate and shopTripTime get the same "dd.MM.yyyy HH:mm" text, formatted in the
            // device's default locale.
            val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
            val dbPurchaseHistory = DbPurchaseHistory()
            dbPurchaseHistory.startDate = sdf.format(shopTripTimeDt.toDate())
            dbPurchaseHistory.name = shopName
            dbPurchaseHistory.iconName = shopIcon
            dbPurchaseHistory.iconPackName = shopIconPack
            dbPurchaseHistory.shopTripTime = sdf.format(shopTripTimeDt.toDate())
            myScanDB.dbPurchaseHistoryDao().insert(dbPurchaseHistory)
        } catch (e: Exception) {
            // Fallback that still records the purchase, keeping the unparsed shopTripTime text in
            // both date fields.
            val dbPurchaseHistory = DbPurchaseHistory()
            dbPurchaseHistory.startDate = shopTripTime
            dbPurchaseHistory.name = shopName
            dbPurchaseHistory.iconName = shopIcon
            dbPurchaseHistory.iconPackName = shopIconPack
            dbPurchaseHistory.shopTripTime = shopTripTime
            myScanDB.dbPurchaseHistoryDao().insert(dbPurchaseHistory)
        }
    }
    // Creation of a db shoprun object and insert into db
    val dbLocalShopruns = DbLocalShopruns()
    dbLocalShopruns.xml = file

    // An empty filename gets a generated one of the form
    // Purchase_<hhid>_<uuid>_yyyyMMdd_HHmmss.xml, from the current clock.
    if (filename != "") {
        dbLocalShopruns.fileName = filename
    } else {
        dbLocalShopruns.fileName =
            "Purchase_${CSPreference.getHhid()}_${CSPreference.getUuid()}_${SimpleDateFormat(
                "yyyyMMdd_HHmmss"
            ).format(Date())}.xml"
    }
    myScanDB.dbLocalShoprunsDao().insert(dbLocalShopruns)
    // Check network
    if (CSUtils.isNetworkAvailable().not()) {
        // Returns with the shoprun already stored, so the trip stays in the local table while
        // offline.
        callback.resolve("Network Unavailable")
        return
    }

    try {
        val requestFile =
            file.toRequestBody("text/xml".toMediaTypeOrNull())
        // The promise is resolved with 1 before the request is sent, so the JavaScript caller does
        // not wait for the upload result.
        callback.resolve(1)
        // The checksum is computed over the same XML bytes and sent as its own form part beside
        // the file.
        val checksum = CSUtils.generateChecksum(file.toByteArray())
        val body = MultipartBody.Part.createFormData(
            "file",
            dbLocalShopruns.fileName,
            requestFile
        )

        val newReq = checksum.toRequestBody(MultipartBody.FORM)
        val service = ApiClient.createService(ApiService::class.java)
        val response =
            service.sendData("Bearer ${CSPreference.fetchBearerToken()}", newReq, body)
        // A 403 restarts the app and skips the retry branch below.
        if (response.code() == 403) {
            // restartAfter403Error runs on the main dispatcher, and the return ends the function
            // without any status update or retry.
            withContext(Dispatchers.Main) {
                restartAfter403Error()
            }
            return
        }
        if (response.isSuccessful) {
            // On success, the shoprun status is updated for the stored shop-run id before the
            // local shoprun rows are cleared.
            MyScanDatabase.getInstanceOfMyScan().dbReceiptDao()
                .updateShoprunStatus(CSPreference.getShopRunId())
            MyScanDatabase.getInstanceOfMyScan().dbLocalShoprunsDao()
                .updateShopTripData(file)
            MyScanDatabase.getInstanceOfMyScan().dbLocalShoprunsDao().removeAllUsers()
            val dbReceiptDao = ConsumerScanDatabase.getInstance().dbReceiptDao()
            val listOfReceipts = dbReceiptDao.getAllReceiptsFromOldTable()
            if (listOfReceipts.isNotEmpty()) {
                // Inserting into the new table before deleting from the old one means a failure
                // between the two calls leaves the receipts in the old table.
                MyScanDatabase.getInstanceOfMyScan().dbReceiptDao().insertAll(listOfReceipts)
                ConsumerScanDatabase.getInstance().dbReceiptDao().deleteAll(listOfReceipts)
            }
            NewApiUtils.uploadImagesOfShopRun(1)
        } else {
            // Retry the upload after a short pause
            delay(5000)
            // Passes the same inputs in that function's own parameter order.
            NewApiUtils.newSendDataImplementation(
                file,
                shopIcon,
                shopIconPack,
                shopName,
                shopTripTime,
                incompleteShoprun,
                filename,
                callback
            )
        }
    } catch (e: Exception) {
        // A null exception message becomes the text "null" here.
        callback.resolve(e.message.toString() + "")
    }
}
