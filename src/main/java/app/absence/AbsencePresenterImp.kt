/*
 * Turns a chosen absence reason and a from/to date range into an absence report, uploads it, and
 * on success stores a purchase-history row and asks the view for a popup. setReason must run
 * before submitAbsence, because the reason type is a lateinit field read when the record is built.
 * submitAbsence validates the range and builds a NonPurchaseDbData. submitNonPurchase then either
 * posts XML as a multipart upload in a coroutine, or goes through the connect/upload/disconnect
 * session API, clearing any stored com id first. The session id, household id and device id are
 * shared through TillrollPreferences, and failures reach the view through onError.
 */
package app.absence

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import app.api.ApiClient
import app.api.ApiService
import app.presenter.AbsencePresenter
import app.survey.SurveyReport
import app.survey.SyncRequest
import app.view.AbsenceView
import com.cyvinex.consumerscan.ApiUtils
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.callbacks.ComIdCallback
import com.cyvinex.consumerscan.callbacks.ShoprunSubmitCallback
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbPurchaseHistory
import com.cyvinex.consumerscan.model.vacation.NonPurchaseDbData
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

/**
 * ViewModel-backed presenter that keeps the selected reason between setReason and submitAbsence,
 * and reports every outcome back to absenceView.
 */
class AbsencePresenterImp(application: Application, var absenceView: AbsenceView) : AndroidViewModel(
    application
), AbsencePresenter {
    /**
     * Both reason fields are lateinit, so getReason or submitAbsence before setReason throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var reason: String
    private lateinit var reasonType: String
    /**
     * Used only by parseDate, with the default locale. Its pattern differs from the one
     * submitAbsence parses with.
     */
    private val dateFormat = SimpleDateFormat("EEE,dd. MMM yyyy")
    /**
     * Maps the index from setReason to the type string sent in the report, e.g. index 1 gives
     * "Illness". An index outside 0..2 throws ArrayIndexOutOfBoundsException.
     */
    private val reasonOptions = arrayOf("Vacation", "Illness", "No purchases")

    /**
     * Stores the shown text for getReason and the mapped type for the record that gets uploaded.
     */
    override fun setReason(reason: String, index: Int) {
        this.reason = reason
        reasonType = reasonOptions[index]
    }

    fun getView(): AbsenceView {
        return absenceView
    }

    /**
     * Both strings must match "E, d. MMM yyyy" in the default locale, or parse throws
     * ParseException before anything is sent.
     */
    override fun submitAbsence(fromDate: String, toDate: String, absencePrefix: String) {
        val strDate = SimpleDateFormat("E, d. MMM yyyy", Locale.getDefault()).parse(fromDate)
        val endDate = SimpleDateFormat("E, d. MMM yyyy", Locale.getDefault()).parse(toDate)
        val startCal = Calendar.getInstance(Locale.getDefault())
        startCal.time = strDate
        val endCal = Calendar.getInstance(Locale.getDefault())
        endCal.time = endDate
        // before() is strict, so a range that starts and ends on the same day is accepted as a
        // one-day absence.
        if (endCal.before(startCal)) {
            absenceView.onInvalidDate()
            return
        }
        strDate.time.toString()
        endDate.time.toString()
        // A fresh random UUID per call gives each submission its own shop-run id, so repeated
        // submissions are never merged.
        val id = UUID.randomUUID().toString()
        val data = NonPurchaseDbData()
        data.shopRunId = id
        data.reason = reasonType
        // Dates are stored as epoch milliseconds and formatted again later for the report and the
        // history row.
        data.fromDate = strDate.getTime()
        data.toDate = endDate.getTime()
        submitNonPurchase(data, absencePrefix)
    }

    /**
     * Parses with the shared formatter. SimpleDateFormat is not thread-safe, so concurrent calls
     * share its state.
     */
    @Throws(ParseException::class)
    override fun parseDate(dateString: String): Date {
        return dateFormat.parse(dateString)
    }

    override fun getReason(): String {
        return reason
    }

    /**
     * Assembles the report body: the current time as the send stamp, both range ends converted by
     * CSUtils.getStandardDate, the reason type, and the device and household ids from preferences.
     */
    private fun buildAbsenceRecord(data: NonPurchaseDbData): SyncRequest {
        val request = SyncRequest()
        request.setDateTime(CSUtils.getStandardDate())
        request.setFromDate(CSUtils.getStandardDate(data.fromDate))
        request.setToDate(CSUtils.getStandardDate(data.toDate))
        request.setType(data.reason)
        request.setDeviceId(TillrollPreferences.getUuid())
        request.setHhId(TillrollPreferences.getHhid())
        return request
    }

    /**
     * The history row shows the start as day and month only and the end with the year added. The
     * two formatters use digit-only patterns, so Locale.ENGLISH affects no text.
     */
    private fun storePurchaseHistory(data: NonPurchaseDbData) {
        val dateFormat: SimpleDateFormat =
            SimpleDateFormat("dd.MM.", Locale.ENGLISH)

        val dateFormatYear: SimpleDateFormat =
            SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH)

        // The view is told before the history row is queued, so it does not wait for the
        // database insert.
        absenceView.onPopupRequested()
        val lastPurchase: DbPurchaseHistory = DbPurchaseHistory()
        lastPurchase.setType(data.reason)
        val fromDate = dateFormat.format(Date(data.fromDate))
        lastPurchase.setStartDate(fromDate)
        val toDate = dateFormatYear.format(Date(data.toDate))
        lastPurchase.setEndDate(toDate)
        // An absence has no shopping trip, so the trip time is stored empty.
        lastPurchase.setShopTripTime("")
        insertPurchaseAsync(lastPurchase)
    }

    /**
     * Runs the insert on the RxJava IO scheduler. The caller returns at once and does not wait for
     * the row.
     */
    private fun insertPurchaseAsync(lastPurchase: DbPurchaseHistory) {
        Single.fromCallable(Callable { this.insertPurchase(lastPurchase) })
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Runs on the IO thread. Old purchases are migrated before each insert, so the new row is
     * added after the migration.
     */
    private fun insertPurchase(lastPurchase: DbPurchaseHistory) {
        CSUtils.migrateOldPurchases()
        MyScanDatabase.getInstance().lastPurchaseDao().insert(lastPurchase)
    }

    /**
     * Chooses a route from preferences: the new communication flag wins, then an empty stored com
     * id means connect directly, and otherwise the existing session is disconnected first.
     */
    private fun submitNonPurchase(data: NonPurchaseDbData, absencePrefix: String) {
        val sendData = SurveyReport()
        if (TillrollPreferences.isUsingNewCommunication()) {
            sendData.setNonPurchase(buildAbsenceRecord(data))
            val payload: String? = CSUtils.modelObjectToXml(sendData)
            // If XML conversion returns null, nothing is uploaded and the view gets no callback.
            if (payload != null) {
                uploadAbsenceXml(payload, data, absencePrefix)
            }
        } else if (TillrollPreferences.getComIdData() == "") {
            registerAbsenceRecord(sendData, data, absencePrefix)
        } else {
            // A com id left over from earlier is closed first. The id returned by the disconnect
            // is stored before a fresh connect is made.
            ApiUtils.doDisconnectApi(
                TillrollPreferences.getComIdData(),
                object : ComIdCallback {
                    override fun onSuccess(comId: String) {
                        TillrollPreferences.setComIdData(comId)
                        registerAbsenceRecord(sendData, data, absencePrefix)
                    }

                    override fun onError(errorMessage: String) {
                        absenceView.onError(errorMessage)
                    }

                    override fun onWrongAuthentication() {
                        absenceView.onError(getApplication<ConsumerScan>().getString(R.string.access_denied))
                    }
                })
        }
    }

    /**
     * Opens a session with the query map. On success it uploads the XML report as a named file,
     * then closes the session again on both upload success and upload error.
     */
    private fun registerAbsenceRecord(
        sendData: SurveyReport,
        dataToSend: NonPurchaseDbData,
        absencePrefix: String
    ) {
        ApiUtils.doConnect(
            CSUtils.getQueryMapData(),
            object : ComIdCallback {
                // The com id returned by connect is stored first, so the later disconnect calls
                // read it from preferences.
                override fun onSuccess(abortComId: String) {
                    TillrollPreferences.setComIdData(abortComId)
                    sendData.setNonPurchase(buildAbsenceRecord(dataToSend))
                    val xmlPayload = CSUtils.modelObjectToXml(sendData)
                    // A prefix "X" gives "X_Absence_<hhid>_<uuid>_<yyyyMMdd_HHmmss>.xml". A blank
                    // prefix leaves the name starting at "Absence_".
                    val prefix: String = if (absencePrefix.isBlank()) "" else absencePrefix + "_"
                    val fileName: String = (prefix + "Absence_"
                            + TillrollPreferences.getHhid() + "_"
                            + TillrollPreferences.getUuid() + "_"
                            + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(
                        Date()
                    ) + ".xml")
                    ApiUtils.uploadShopTripData(
                        xmlPayload,
                        fileName,
                        object : ShoprunSubmitCallback {
                            override fun onSuccess() {
                                // The disconnect result is only used to store the new com id. Its
                                // errors are ignored, and history is stored without waiting for
                                // it.
                                ApiUtils.doDisconnectApi(
                                    TillrollPreferences.getComIdData(),
                                    object : ComIdCallback {
                                        override fun onSuccess(comId: String) {
                                            TillrollPreferences.setComIdData(comId)
                                        }

                                        override fun onError(errorMessage: String) {
                                        }

                                        override fun onWrongAuthentication() {
                                        }
                                    })
                                storePurchaseHistory(dataToSend)
                            }

                            // Rejected credentials on upload are only reported. Unlike the error
                            // path, no disconnect is issued here.
                            override fun onWrongAuthentication() {
                                absenceView.onError(getApplication<ConsumerScan>().getString(R.string.access_denied))
                            }

                            // The error is shown first, then the session is closed so the next
                            // attempt does not find a stale com id.
                            override fun onError(errorMessage: String) {
                                absenceView.onError(errorMessage)
                                ApiUtils.doDisconnectApi(
                                    TillrollPreferences.getComIdData(),
                                    object : ComIdCallback {
                                        override fun onSuccess(comId: String) {
                                            TillrollPreferences.setComIdData(comId)
                                        }

                                        override fun onError(errorMessage: String) {
                                        }

                                        override fun onWrongAuthentication() {
                                        }
                                    })
                            }
                        })
                }

                override fun onError(errorMessage: String) {
                    absenceView.onError(errorMessage)
                }

                // Rejected connect: the household id is cleared and the session is closed when a
                // network exists. The user is then told and the app restarted.
                override fun onWrongAuthentication() {
                    TillrollPreferences.setHhid("")
                    if (CSUtils.isNetworkAvailable()) {
                        ApiUtils.doDisconnectApi(
                            TillrollPreferences.getComIdData(),
                            object : ComIdCallback {
                                override fun onSuccess(comId: String) {
                                    TillrollPreferences.setComIdData(comId)
                                }

                                override fun onError(errorMessage: String) {
                                }

                                override fun onWrongAuthentication() {
                                }
                            })
                    }
                    val app: ConsumerScan = getApplication()
                    Toast.makeText(app, app.getString(R.string.access_denied), Toast.LENGTH_LONG).show()
                    CSUtils.restartApp(app)
                }
            })
    }

    /**
     * The new-communication route: a multipart POST with the XML as a "file" part and its checksum
     * as a form field. It runs on GlobalScope, so it is not cancelled with the ViewModel.
     */
    fun uploadAbsenceXml(
        xmlString: String,
        nonPurchaseDbData: NonPurchaseDbData,
        absencePrefix: String
    ) {
        val prefix: String = if (absencePrefix.isBlank()) "" else absencePrefix + "_"
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val fileBody: RequestBody =
                    xmlString.toRequestBody("text/xml".toMediaType())
                // The checksum is computed over the same string bytes that make up the file body,
                // so the server can compare the two.
                val hash: String = CSUtils.generateChecksum(xmlString.toByteArray())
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
                // Authenticates with the stored API token as a Bearer header.
                val api: ApiService = ApiClient.createService(ApiService::class.java)
                val response = api.uploadAbsenceData(
                    "Bearer " + TillrollPreferences.getApiToken(),
                    md5Body,
                    part
                )
                // On success the history row is written inside this IO coroutine, and only then
                // does the code switch to Main to show the popup.
                if (response.isSuccessful) {
                    val dateFormat: SimpleDateFormat =
                        SimpleDateFormat("dd.MM.", Locale.getDefault())
                    val dateFormatYear: SimpleDateFormat =
                        SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                    val lastPurchase: DbPurchaseHistory = DbPurchaseHistory()
                    lastPurchase.setType(nonPurchaseDbData.reason)
                    val fromDate: String = dateFormat.format(Date(nonPurchaseDbData.fromDate))
                    lastPurchase.setStartDate(fromDate)
                    val toDate: String = dateFormatYear.format(Date(nonPurchaseDbData.toDate))
                    lastPurchase.setEndDate(toDate)
                    lastPurchase.setShopTripTime("")
                    CSUtils.migrateOldPurchases()
                    MyScanDatabase.getInstance().lastPurchaseDao().insert(lastPurchase)
                    // The view is told only once the history row is written. Error paths go to
                    // onError.
                    withContext(Dispatchers.Main) { getView().onPopupRequested() }
                } else {
                    // A non-2xx response reports a fixed "Error" text, not the server message.
                    withContext(Dispatchers.Main) { getView().onError("Error") }
                }
            } catch (e: Exception) {
                // Any exception, such as a network failure or a database error after the upload,
                // is caught and its localized message is passed to the view on the main thread.
                withContext(Dispatchers.Main) { getView().onError(e.localizedMessage) }
            }
        }
    }
}
