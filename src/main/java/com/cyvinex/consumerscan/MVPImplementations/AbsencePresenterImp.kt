/*
 * Turns an absence date range chosen by the user into a non-purchase record, sends it to the
 * server and adds it to the local purchase history, reporting each outcome to AbsenceView.
 * submitNonPurchase parses and checks the dates, builds a NonPurchaseDbData from them and the
 * reason property, and passes it to submitShopRun. That method picks one of two transports from
 * CSPreference.usingNewCommunication(). The new one posts XML plus a checksum as a multipart
 * upload on a coroutine. The old one opens a comId session through ApiUtils, uploads, then
 * disconnects, keeping the latest comId in CSPreference. reason is lateinit and must be assigned
 * before submitNonPurchase is called.
 */
package com.cyvinex.consumerscan.MVPImplementations

import android.annotation.SuppressLint
import android.app.Application
import android.widget.Toast

import androidx.lifecycle.AndroidViewModel

import com.cyvinex.consumerscan.ApiUtils
import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.Presenters.AbsencePresenter
import com.cyvinex.consumerscan.callbacks.ComIdCallback
import com.cyvinex.consumerscan.callbacks.ShoprunSubmitCallback
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbPurchaseHistory
import com.cyvinex.consumerscan.model.ShopRunXmlResponseModel
import com.cyvinex.consumerscan.model.vacation.NonPurchaseDbData
import com.cyvinex.consumerscan.views.AbsenceView

import app.api.ApiClient
import app.api.ApiService
import app.survey.SyncRequest

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Extends AndroidViewModel so the Application is at hand for string lookups, toasts and app
 * restarts; absenceView receives every success and failure report.
 */
class AbsencePresenterImp(application: Application, internal var absenceView: AbsenceView): AndroidViewModel(application),
    AbsencePresenter {


    /**
     * Used only by parseDate, in the default locale; its pattern has no space after the comma,
     * unlike the pattern submitNonPurchase uses.
     */
    private val mDateFormatNonPurchase = SimpleDateFormat("EEE,dd. MMM yyyy")

    /**
     * Both strings must match "E, d. MMM yyyy" in the device locale; a ParseException from
     * SimpleDateFormat.parse is not caught here and reaches the caller.
     */
    @SuppressLint("CheckResult")
    override fun submitNonPurchase(fromDate: String, toDate: String) {
        val fd = SimpleDateFormat("E, d. MMM yyyy", Locale.getDefault()).parse(fromDate)
        val td = SimpleDateFormat("E, d. MMM yyyy", Locale.getDefault()).parse(toDate)
        val t1 = Calendar.getInstance(Locale.getDefault())
        t1.time = fd
        val t2 = Calendar.getInstance(Locale.getDefault())
        t2.time = td
        // before() is strict, so equal start and end dates (a one-day absence) pass; only an end
        // earlier than the start is rejected.
        if (t2.before(t1)) {
            absenceView.errorInvalidDate()
        } else {
            val tempStart = fd.time.toString()
            val tempEnd = td.time.toString()
            val nonPurchase = NonPurchaseDbData()
            // A fresh random id on every call, so submitting the same range twice yields two
            // distinct records.
            nonPurchase.shopRunId = UUID.randomUUID().toString()
            // Reading the lateinit reason throws UninitializedPropertyAccessException if it was
            // never assigned.
            nonPurchase.reason = reason
            // Dates are kept as epoch milliseconds; formNonPurchase and the history formatting
            // convert them back later.
            nonPurchase.fromDate = fd.time
            nonPurchase.toDate = td.time
            submitShopRun(nonPurchase)
        }
    }


    /**
     * A null record makes this a no-op, and the view gets no callback.
     */
    private fun submitShopRun(nonPurchaseDbData: NonPurchaseDbData?) {
        val shopRunXmlResponseModel = ShopRunXmlResponseModel()
        if (nonPurchaseDbData != null) {
            if(CSPreference.usingNewCommunication()) {
                shopRunXmlResponseModel.nonPurchase = formNonPurchase(nonPurchaseDbData)

                val xmlString = CSUtils.modelObjectToXml(shopRunXmlResponseModel)

                // If serialisation returns null, nothing is sent and the view is not told.
                xmlString?.let { sendNonPurchaseShoprun(it,nonPurchaseDbData) }

            } else {
                // An empty comId means no open session, so connect directly. Otherwise the stored
                // session is disconnected first and the new comId is kept before connecting. If
                // that disconnect fails, submission ends and the view is told of the failure.
                if (CSPreference.getComIdForData() == "") {

                    SubmitShopRunAfterNoComIdPresent(shopRunXmlResponseModel,nonPurchaseDbData)

                } else {
                    ApiUtils.doDisconnectApi(CSPreference.getComIdForData(), object : ComIdCallback {
                        override fun onSuccess(comId: String) {
                            CSPreference.setComIdForData(comId)
                            SubmitShopRunAfterNoComIdPresent(shopRunXmlResponseModel,nonPurchaseDbData)
                        }

                        override fun onError(errorMessage: String) {
                            absenceView.onAbsenceSubmitFailure(errorMessage)
                        }

                        // A wrong-authentication result from this disconnect only reports the
                        // localized wrong-code message; unlike the upload path, it neither clears
                        // hhid nor restarts the app.
                        override fun onWrongAuthentication() {
                            absenceView.onAbsenceSubmitFailure((getApplication() as ConsumerScan).getString(R.string.activation__wrongCodeError__message))
                        }
                    })
                }
            }
        }

    }

    /**
     * Old-transport submit. It connects with the query map, stores the new comId and fills the
     * request, then uploads the XML. Every upload outcome closes the session with a
     * fire-and-forget disconnect whose result only updates the stored comId.
     */
    private fun SubmitShopRunAfterNoComIdPresent(
        shopRunXmlResponseModel: ShopRunXmlResponseModel,
        nonPurchaseDbData: NonPurchaseDbData
    ) {
        ApiUtils.doConnect(CSUtils.getQueryMapData(), object : ComIdCallback {
            override fun onSuccess(comId: String) {
                CSPreference.setComIdForData(comId)
                shopRunXmlResponseModel.nonPurchase = formNonPurchase(nonPurchaseDbData)
                ApiUtils.uploadShopTripData(
                    CSUtils.modelObjectToXml(shopRunXmlResponseModel),
                    "Absence_" + CSPreference.getHhid() + "_" + CSPreference.getUuid() + "_" + SimpleDateFormat(
                        "yyyyMMdd_HHmmss"
                    ).format(Date()) + ".xml", object : ShoprunSubmitCallback {
                        // Rejected credentials during upload clear the hhid, start a disconnect,
                        // report failure, show a toast and restart the app; the restart does not
                        // wait for the disconnect to finish.
                        override fun onWrongAuthentication() {
                            CSPreference.setHhid("")
                            ApiUtils.doDisconnectApi(
                                CSPreference.getComIdForData(),
                                object : ComIdCallback {
                                    override fun onSuccess(comId: String) {
                                        CSPreference.setComIdForData(comId)
                                    }

                                    override fun onError(errorMessage: String) {
                                    }

                                    override fun onWrongAuthentication() {
                                    }

                                })

                            absenceView.onAbsenceSubmitFailure((getApplication() as ConsumerScan).getString(R.string.activation__wrongCodeError__message))
                            Toast.makeText(
                                getApplication() as ConsumerScan, (getApplication() as ConsumerScan).getString(
                                    R.string.activation__wrongCodeError__message
                                ), Toast.LENGTH_LONG
                            ).show()
                            CSUtils.restartApp(getApplication())
                        }

                        // Local saving does not depend on the disconnect result;
                        // saveNonPurchaseLocally both reports success to the view and writes the
                        // history row.
                        override fun onSuccess() {
                            ApiUtils.doDisconnectApi(
                                CSPreference.getComIdForData(),
                                object : ComIdCallback {
                                    override fun onSuccess(comId: String) {
                                        CSPreference.setComIdForData(comId)
                                    }

                                    override fun onError(errorMessage: String) {

                                    }

                                    override fun onWrongAuthentication() {

                                    }
                                })

                            saveNonPurchaseLocally(nonPurchaseDbData)
                        }

                        // The view hears of the failure first; the session is still closed
                        // afterwards so no comId stays open.
                        override fun onError(errorMessage: String) {

                            absenceView.onAbsenceSubmitFailure(errorMessage)

                            ApiUtils.doDisconnectApi(
                                CSPreference.getComIdForData(),
                                object : ComIdCallback {
                                    override fun onSuccess(comId: String) {
                                        CSPreference.setComIdForData(comId)
                                    }

                                    override fun onError(errorMessage: String) {

                                    }

                                    override fun onWrongAuthentication() {

                                    }
                                })

                        }
                    })
            }

            // Connect failed, so no session exists and nothing needs disconnecting; the error is
            // only passed to the view.
            override fun onError(errorMessage: String) {

                absenceView.onAbsenceSubmitFailure(errorMessage)

            }

            // Rejected credentials on connect clear the hhid and restart the app. A disconnect is
            // tried only when the network is up, and the view gets no onAbsenceSubmitFailure here,
            // only the toast.
            override fun onWrongAuthentication() {

                CSPreference.setHhid("")

                if (CSUtils.isNetworkAvailable()) {

                    ApiUtils.doDisconnectApi(
                        CSPreference.getComIdForData(),
                        object : ComIdCallback {
                            override fun onSuccess(comId: String) {
                                CSPreference.setComIdForData(comId)
                            }

                            override fun onError(errorMessage: String) {
                            }

                            override fun onWrongAuthentication() {
                            }
                        })
                }

                Toast.makeText(
                    getApplication() as ConsumerScan, (getApplication() as ConsumerScan).getString(
                        R.string.activation__wrongCodeError__message
                    ), Toast.LENGTH_LONG
                ).show()
                CSUtils.restartApp(getApplication())
            }
        })
    }


    /**
     * Success is reported before the database write is even scheduled. The start date has no year
     * ("dd.MM.") while the end date has one ("dd.MM.yyyy"); for example, the 5th to the 12th of
     * March shows as "05.03." and "12.03." followed by the year.
     */
    internal fun saveNonPurchaseLocally(nonPurchase: NonPurchaseDbData) {
        val sdf = SimpleDateFormat("dd.MM.", Locale.getDefault())
        val sdFull = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        absenceView.onAbsenceSubmitSuccess()
        val purchaseHistory = DbPurchaseHistory()
        purchaseHistory.type = nonPurchase.reason
        purchaseHistory.startDate = sdf.format(Date(nonPurchase.fromDate))
        purchaseHistory.endDate = sdFull.format(Date(nonPurchase.toDate))
        purchaseHistory.shopTripTime = ""

        saveShopRunLocally(purchaseHistory)
    }


    /**
     * Runs the purchase migration and then the insert on the io scheduler; the result is discarded
     * and no error handler is attached to the subscription.
     */
    private fun saveShopRunLocally(dbPurchaseHistory: DbPurchaseHistory) {
        Single.fromCallable {
            CSUtils.migrateOldPurchases()
            MyScanDatabase.getInstanceOfMyScan().dbPurchaseHistoryDao().insert(dbPurchaseHistory)
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Set through the AbsencePresenter interface; used as the type in both the server request and
     * the history row.
     */
    override lateinit var reason: String

    /**
     * dateTime is the moment of submission from the no-argument getStandardDate(), while fromDate
     * and toDate are converted from the stored milliseconds; both transports use this request.
     */
    internal fun formNonPurchase(nonPurchaseDbData: NonPurchaseDbData): SyncRequest {
        val vacation = SyncRequest()
        vacation.dateTime = CSUtils.getStandardDate()
        vacation.fromDate = CSUtils.getStandardDate(nonPurchaseDbData.fromDate)
        vacation.toDate = CSUtils.getStandardDate(nonPurchaseDbData.toDate)
        vacation.type = nonPurchaseDbData.reason
        vacation.deviceId = CSPreference.getUuid()
        vacation.hhId = CSPreference.getHhid()
        return vacation
    }

    /**
     * Parses with the shared field formatter; ParseException is thrown when the text does not
     * match from its start.
     */
    @Throws(ParseException::class)
    override fun parseDate(dateString: String): Date {
        return mDateFormatNonPurchase.parse(dateString)
    }

    /**
     * New-transport submit on GlobalScope, so the work is not tied to the ViewModel lifecycle and
     * may finish after the presenter is cleared. The checksum is computed over the same UTF-8
     * bytes that form the file part.
     */
    fun sendNonPurchaseShoprun(xmlString: String, nonPurchaseDbData: NonPurchaseDbData) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val mediaType = "text/xml".toMediaTypeOrNull()
                val requestBody = xmlString.toRequestBody(mediaType)

                val bytes =  xmlString.toByteArray()
                val checksum = CSUtils.generateChecksum(bytes)

                val filePart = MultipartBody.Part.createFormData("file", "Absence_" + CSPreference.getHhid() + "_" + CSPreference.getUuid() + "_" + SimpleDateFormat(
                    "yyyyMMdd_HHmmss"
                ).format(Date()) + ".xml", requestBody)
                // The checksum travels as its own form part next to the file; both go to sendData
                // together with the bearer header.
                val checksumPart = checksum.toRequestBody(MultipartBody.FORM)

                // Send the data using Retrofit
                val apiService = ApiClient.createService(ApiService::class.java)
                val authToken = "Bearer "+CSPreference.fetchBearerToken()

                val response = apiService.sendData(authToken, checksumPart, filePart)
                // Only an exact 200 counts as success; any other code, including other 2xx codes,
                // is reported as a generic "Error".
                if (response.code() == 200) {
                    val sdf = SimpleDateFormat("dd.MM.", Locale.getDefault())
                    val sdFull = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                    val purchaseHistory = DbPurchaseHistory()
                    purchaseHistory.type = nonPurchaseDbData.reason
                    purchaseHistory.startDate = sdf.format(Date(nonPurchaseDbData.fromDate))
                    purchaseHistory.endDate = sdFull.format(Date(nonPurchaseDbData.toDate))
                    purchaseHistory.shopTripTime = ""
                    // Here the history row is written on the IO thread before success is posted,
                    // the reverse order of saveNonPurchaseLocally; an exception from migration or
                    // insert falls into the catch block and is reported as a failure.
                    CSUtils.migrateOldPurchases()
                    MyScanDatabase.getInstanceOfMyScan().dbPurchaseHistoryDao().insert(purchaseHistory)

                    withContext(Dispatchers.Main) {
                        absenceView.onAbsenceSubmitSuccess()
                    }
                } else {
                    // Handle failure
                    withContext(Dispatchers.Main) {
                        absenceView.onAbsenceSubmitFailure("Error")
                    }
                }

            } catch (e: Exception) {
                // Handle failure
                withContext(Dispatchers.Main) {
                    // Any exception from building the request, the network call or the database
                    // write ends here, and its message is shown through the view on the main
                    // thread.
                    absenceView.onAbsenceSubmitFailure(e.localizedMessage)
                }
            }
        }
    }


}
