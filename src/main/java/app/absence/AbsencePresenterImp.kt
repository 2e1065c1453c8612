package app.absence

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import app.api.ApiClient
import app.api.ApiService
import app.callback.CompletionCallback
import app.callback.RequestCallback
import app.data.NonPurchaseData
import app.entity.LastPurchase
import app.presenter.AbsencePresenter
import app.survey.SurveyReport
import app.survey.SyncRequest
import app.view.AbsenceView
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.ConsumerScanUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.ScannerNetwork
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.db.MyScanDatabase
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Callable

class AbsencePresenterImp(application: Application, private val absenceView: AbsenceView) : AndroidViewModel(
    application
), AbsencePresenter {
    private lateinit var reason: String
    private lateinit var reasonType: String
    /**
     * Pattern used only by parseDate. It has no space after the comma and no explicit locale,
     * unlike the pattern in submitAbsence.
     */
    private val dateFormat = SimpleDateFormat("EEE,dd. MMM yyyy")
    private val reasonOptions = arrayOf("Vacation", "Illness", "No purchases")

    override fun setReason(reason: String, index: Int) {
        this.reason = reason
        // index must be 0..2, or this throws ArrayIndexOutOfBoundsException. The stored type is
        // always one of the fixed English keys, whatever text the caller passes as reason.
        reasonType = reasonOptions[index]
    }

    fun getView(): AbsenceView {
        return absenceView
    }

    /**
     * Requires setReason to have been called first, since reasonType is lateinit and reading it
     * unset throws UninitializedPropertyAccessException.
     */
    override fun submitAbsence(fromDate: String, toDate: String, absencePrefix: String) {
        // Both dates must match "E, d. MMM yyyy" in the device locale, or parse throws
        // ParseException. The result falls at local midnight of that day.
        val strDate = SimpleDateFormat("E, d. MMM yyyy", Locale.getDefault()).parse(fromDate)
        val endDate = SimpleDateFormat("E, d. MMM yyyy", Locale.getDefault()).parse(toDate)
        val startCal = Calendar.getInstance(Locale.getDefault())
        startCal.time = strDate
        val endCal = Calendar.getInstance(Locale.getDefault())
        endCal.time = endDate
        // Only an end strictly before the start is rejected, so a one-day absence (start equals
        // end) is accepted.
        if (endCal.before(startCal)) {
            absenceView.showInvalidDateRange()
            return
        }
        strDate.time.toString()
        endDate.time.toString()
        val id = UUID.randomUUID().toString()
        val data = NonPurchaseData()
        data.setUuid(id)
        data.setReasonType(reasonType)
        data.setFromDate(strDate.getTime())
        data.setToDate(endDate.getTime())
        submitNonPurchase(data, absencePrefix)
    }

    @Throws(ParseException::class)
    override fun parseDate(dateString: String): Date {
        return dateFormat.parse(dateString)
    }

    override fun getReason(): String {
        return reason
    }

    private fun buildAbsenceRecord(data: NonPurchaseData): SyncRequest {
        val request = SyncRequest()
        request.setDateTime(ConsumerScanUtils.currentTimestamp())
        request.setFromDate(ConsumerScanUtils.formatTimestamp(data.getFromDate()))
        request.setToDate(ConsumerScanUtils.formatTimestamp(data.getToDate()))
        request.setType(data.getReasonType())
        request.setDeviceId(TillrollPreferences.getUuid())
        request.setHhId(TillrollPreferences.getHhid())
        return request
    }

    private fun storePurchaseHistory(data: NonPurchaseData) {
        val dateFormat: SimpleDateFormat =
            SimpleDateFormat("dd.MM.", Locale.ENGLISH)

        val dateFormatYear: SimpleDateFormat =
            SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH)

        // Progress is hidden before the history row is queued, so the view does not wait for the
        // database insert.
        absenceView.hideProgress()
        val lastPurchase: LastPurchase = LastPurchase()
        lastPurchase.setReasonType(data.getReasonType())
        val fromDate = dateFormat.format(Date(data.getFromDate()))
        lastPurchase.setFromDate(fromDate)
        val toDate = dateFormatYear.format(Date(data.getToDate()))
        lastPurchase.setToDate(toDate)
        lastPurchase.setRemark("")
        insertPurchaseAsync(lastPurchase)
    }

    private fun insertPurchaseAsync(lastPurchase: LastPurchase) {
        Single.fromCallable(Callable { this.insertPurchase(lastPurchase) })
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Called from the Callable in insertPurchaseAsync, so the migration and insert run together on
     * whatever thread that chain uses.
     */
    private fun insertPurchase(lastPurchase: LastPurchase) {
        ConsumerScanUtils.migrateLastPurchases()
        MyScanDatabase.getInstance().lastPurchaseDao().insert(lastPurchase)
    }

    private fun submitNonPurchase(data: NonPurchaseData, absencePrefix: String) {
        val sendData = SurveyReport()
        // There are three send paths. With new communication, the XML goes over the HTTP API. With
        // no stored com id, a fresh session is opened. Otherwise the stored session is closed
        // first, and the connect only follows if that disconnect succeeds.
        if (TillrollPreferences.isUsingNewCommunication()) {
            sendData.setNonPurchase(buildAbsenceRecord(data))
            val payload: String? = ConsumerScanUtils.serializeShopRunToXml(sendData)
            // If serialization returns null, nothing is uploaded and the view gets no callback.
            if (payload != null) {
                uploadAbsenceXml(payload, data, absencePrefix)
            }
        } else if (TillrollPreferences.getComIdData() == "") {
            registerAbsenceRecord(sendData, data, absencePrefix)
        } else {
            ScannerNetwork.disconnect(
                TillrollPreferences.getComIdData(),
                object : RequestCallback {
                    override fun onSuccess(comId: String) {
                        TillrollPreferences.setComIdData(comId)
                        registerAbsenceRecord(sendData, data, absencePrefix)
                    }

                    override fun onError(errorMessage: String) {
                    }

                    override fun onAccessDenied() {
                    }
                })
        }
    }

    private fun registerAbsenceRecord(
        sendData: SurveyReport,
        dataToSend: NonPurchaseData,
        absencePrefix: String
    ) {
        ScannerNetwork.connect(
            ConsumerScanUtils.buildAuthHeaders(),
            object : RequestCallback {
                override fun onSuccess(abortComId: String) {
                    // The id returned by connect is stored so the disconnect calls below close
                    // this same session.
                    TillrollPreferences.setComIdData(abortComId)
                    sendData.setNonPurchase(buildAbsenceRecord(dataToSend))
                    val xmlPayload = ConsumerScanUtils.serializeShopRunToXml(sendData)
                    // A blank prefix adds nothing, so the name starts directly with "Absence_".
                    // Otherwise it becomes "<prefix>_Absence_<hhid>_<uuid>_<yyyyMMdd_HHmmss>.xml".
                    val prefix: String = if (absencePrefix.isBlank()) "" else absencePrefix + "_"
                    val fileName: String = (prefix + "Absence_"
                            + TillrollPreferences.getHhid() + "_"
                            + TillrollPreferences.getUuid() + "_"
                            + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(
                        Date()
                    ) + ".xml")
                    ScannerNetwork.uploadPurchaseFile(
                        xmlPayload,
                        fileName,
                        object : CompletionCallback {
                            override fun onSuccess() {
                                // The disconnect is not awaited. History is stored right away,
                                // whatever the disconnect's outcome.
                                ScannerNetwork.disconnect(
                                    TillrollPreferences.getComIdData(),
                                    object : RequestCallback {
                                        override fun onSuccess(comId: String) {
                                            TillrollPreferences.setComIdData(comId)
                                        }

                                        override fun onError(errorMessage: String) {
                                        }

                                        override fun onAccessDenied() {
                                        }
                                    })
                                storePurchaseHistory(dataToSend)
                            }

                            override fun onError(errorMessage: String) {
                                absenceView.showError(errorMessage)
                                ScannerNetwork.disconnect(
                                    TillrollPreferences.getComIdData(),
                                    object : RequestCallback {
                                        override fun onSuccess(comId: String) {
                                            TillrollPreferences.setComIdData(comId)
                                        }

                                        override fun onError(errorMessage: String) {
                                        }

                                        override fun onAccessDenied() {
                                        }
                                    })
                            }
                        })
                }

                override fun onError(errorMessage: String) {
                    absenceView.showError(errorMessage)
                }

                override fun onAccessDenied() {
                    // Access denied clears the household id and ends the app. The session is
                    // closed only when a network is available to reach the server.
                    TillrollPreferences.setHhid("")
                    if (ConsumerScanUtils.isNetworkAvailable()) {
                        ScannerNetwork.disconnect(
                            TillrollPreferences.getComIdData(),
                            object : RequestCallback {
                                override fun onSuccess(comId: String) {
                                    TillrollPreferences.setComIdData(comId)
                                }

                                override fun onError(errorMessage: String) {
                                }

                                override fun onAccessDenied() {
                                }
                            })
                    }
                    val app: ConsumerScan = getApplication()
                    Toast.makeText(app, app.getString(R.string.access_denied), Toast.LENGTH_LONG).show()
                    ConsumerScanUtils.finishConsumerScan(app)
                }
            })
    }

    fun uploadAbsenceXml(
        xmlString: String,
        nonPurchaseDbData: NonPurchaseData,
        absencePrefix: String
    ) {
        val prefix: String = if (absencePrefix.isBlank()) "" else absencePrefix + "_"
        // Network and database work run on the IO dispatcher. Every view call is switched back to
        // Main.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val fileBody: RequestBody =
                    xmlString.toRequestBody("text/xml".toMediaType())
                // The hash covers exactly the bytes sent as the file part (UTF-8, Kotlin's
                // default), and travels as a separate form field.
                val hash: String = ConsumerScanUtils.md5Hex(xmlString.toByteArray())
                val part: MultipartBody.Part = MultipartBody.Part.createFormData(
                    "file",
                    (prefix + "Absence_"
                            + TillrollPreferences.getHhid() + "_"
                            + TillrollPreferences.getUuid() + "_"
                            + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(
                        Date()
                    ) + ".xml"),
                    fileBody
                )
                val md5Body: RequestBody =
                    hash.toRequestBody(MultipartBody.FORM)
                val api: ApiService = ApiClient.createService(ApiService::class.java)
                // isSuccessful is true only for 2xx. Any other status ends in the generic "Error"
                // message, and exceptions show their own message.
                val response = api.uploadAbsenceData(
                    "Bearer " + TillrollPreferences.getApiToken(),
                    md5Body,
                    part
                )
                if (response.isSuccessful) {
                    // The range is stored as "dd.MM." for the start and "dd.MM.yyyy" for the end,
                    // the same shapes storePurchaseHistory writes, so history rows look alike on
                    // both paths.
                    val dateFormat: SimpleDateFormat =
                        SimpleDateFormat("dd.MM.", Locale.getDefault())
                    val dateFormatYear: SimpleDateFormat =
                        SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                    val lastPurchase: LastPurchase = LastPurchase()
                    lastPurchase.setReasonType(nonPurchaseDbData.getReasonType())
                    val fromDate: String = dateFormat.format(Date(nonPurchaseDbData.getFromDate()))
                    lastPurchase.setFromDate(fromDate)
                    val toDate: String = dateFormatYear.format(Date(nonPurchaseDbData.getToDate()))
                    lastPurchase.setToDate(toDate)
                    lastPurchase.setRemark("")
                    // Existing rows are migrated before the new one is inserted, here and in
                    // insertPurchase.
                    ConsumerScanUtils.migrateLastPurchases()
                    MyScanDatabase.getInstance().lastPurchaseDao().insert(lastPurchase)
                    // Progress is hidden only once the history row is written. Error paths leave
                    // it to showError.
                    withContext(Dispatchers.Main) { getView().hideProgress() }
                } else {
                    withContext(Dispatchers.Main) { getView().showError("Error") }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { getView().showError(e.localizedMessage) }
            }
        }
    }
}
