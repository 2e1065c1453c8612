package com.cyvinex.consumerscan

import android.os.Handler
import android.widget.Toast
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.cyvinex.consumerscan.db.ConsumerScanDatabase
import com.cyvinex.consumerscan.db.MyScanDatabase
import app.api.ResourceSyncManager
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import s4.AppDataCallback
import s4.CompletionCallback
import s4.ImageLoadCallback
import s4.RequestCallback
import v4.Item
import v4.Receipt2

/**
 * Uploads the images of the receipts of the current shop run
 */
object ApiClient {

    /**
     * Send receipt images before submission - async version
     */
    suspend fun sendReceiptImagesBeforeSubmission() {
        // The cast needs the DAO to return an ArrayList. Any other List implementation throws
        // ClassCastException here, before any upload starts.
        val DBReceiptImages = MyScanDatabase.getInstance().receiptDao.getByShopRun(AppPreferences.getShoprunId()) as ArrayList<Receipt2>
        for (currentReceipt in DBReceiptImages) {
            // Passes false explicitly. The take-picture variant below relies on the parameter's
            // default instead. That is the only difference between the two methods.
            ResourceSyncManager.uploadImages(currentReceipt, false)
        }
    }

    /**
     * Send take picture images before submission - async version
     */
    suspend fun sendTakePictureImagesBeforeSubmission() {
        val DBReceiptImages = MyScanDatabase.getInstance().receiptDao.getByShopRun(AppPreferences.getShoprunId()) as ArrayList<Receipt2>
        for (currentReceipt in DBReceiptImages) {
            ResourceSyncManager.uploadImages(currentReceipt)
        }
    }
}

/**
 * No-op action callback
 */
object NoOpAction : () -> Unit {
    fun doNothing() {
        // Intentionally empty - for callbacks that don't need to do anything
    }

    /**
     * Lets the object stand wherever a () -> Unit is expected.
     */
    override fun invoke() {
        doNothing()
    }
}

/**
 * Ignore all errors callback
 */
object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Intentionally empty - ignore all errors silently
    }
}

/**
 * App data observer for HashMap callbacks
 */
class HashMapObserver(private val callback: AppDataCallback) :
    Observer<HashMap<String, String>> {
    override fun onSubscribe(d: Disposable) {}
    /**
     * Only values and errors reach the AppDataCallback. Subscription and completion are ignored.
     */
    override fun onNext(t: HashMap<String, String>) { callback.onSuccess(t) }
    override fun onComplete() {}
    override fun onError(e: Throwable) { callback.onError(e) }
}

/**
 * Observer passing a received string on to an ImageLoadCallback; errors are ignored
 */
class StringResultObserver(private val callback: ImageLoadCallback) :
    Observer<String> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(t: String) { callback.onSuccess(t) }
    override fun onComplete() {}
    /**
     * Errors are dropped, so the ImageLoadCallback hears only of success.
     */
    override fun onError(e: Throwable) {}
}

/**
 * Request callback for receipt submission and failure handling
 */

class SubmitReceiptsCallback(
    private val receipts: ArrayList<Receipt2>,
    private val groupConfig: Boolean
) : s4.RequestCallback {
    override fun onSuccess(result: String?) {
        // The ComId is stored first, so anything forwardSendReceipts reads from AppPreferences
        // already sees the new value.
        AppPreferences.setReceiptComId(result)
        CSUtils.forwardSendReceipts(receipts, groupConfig)
    }

    override fun onError(s: String) {
    }

    /**
     * Clears the HHID to an empty string, shows the battery toast, then ends the consumer scan.
     * Every other onFinish that shows this toast uses the same order.
     */
    override fun onFinish() {
        AppPreferences.setHhid("")
        Toast.makeText(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.batteryIsLow), Toast.LENGTH_LONG).show()
        CSUtils.finishConsumerScan(AppContextHolder.getContext())
    }
}

/**
 * Request callback that stores the receipt ComId and uploads the receipts again
 */

class UploadReceiptsCallback(
    private val receipts: ArrayList<Receipt2>,
    private val groupConfig: Boolean
) : s4.RequestCallback {
    override fun onSuccess(comId: String) {
        AppPreferences.setReceiptComId(comId)
        CSUtils.forwardUploadReceipts(receipts, groupConfig)
    }

    override fun onError(errorMessage: String) {
    }

    override fun onFinish() {
        AppPreferences.setHhid("")
        Toast.makeText(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.batteryIsLow), Toast.LENGTH_LONG).show()
        CSUtils.finishConsumerScan(AppContextHolder.getContext())
    }
}

/**
 * ComId fetch and save callback
 */

class FetchComIdCallback(private val callback: Callback) : s4.RequestCallback {
    override fun onSuccess(result: String) {
        AppPreferences.setComIdData(result)
        CSUtils.forwardSubmitPendingShopRuns(callback)
    }

    override fun onError(s: String) {
        callback.invoke(1)
    }

    override fun onFinish() {
        AppPreferences.setHhid("")
        // A React Native Callback permits a single invocation, so onError and onFinish must not
        // both fire for one request.
        callback.invoke(1)

        // The disconnect is attempted only when a network is available. Its result is stored by
        // SaveComIdCallback.
        if (CSUtils.isNetworkAvailable()) {
            val comId = AppPreferences.getComIdData()
            ScannerNetwork.disconnect(comId, SaveComIdCallback())
        }

        // Runs right after the disconnect is started, without waiting for its reply.
        CSUtils.finishConsumerScan(AppContextHolder.getContext())
    }

    class SaveComIdCallback : RequestCallback {
        override fun onSuccess(result: String) {
            AppPreferences.setComIdData(result)
        }

        override fun onError(s: String) {
        }

        override fun onFinish() {
            AppPreferences.setHhid("")
        }
    }
}

/**
 * Receipt list observer that resends the loaded receipts
 */

class ReceiptsResender : SingleObserver<ArrayList<Receipt2>> {
    override fun onSubscribe(d: Disposable) {}
    override fun onSuccess(dbReceipts: ArrayList<Receipt2>) {
        // The send starts on its own thread only for a non-empty list. The disconnect below always
        // runs and is not ordered after the send.
        if (dbReceipts.size > 0)
            Thread {
                // Passes false explicitly, where ReceiptsLoader uses the default.
                CSUtils.sendReceiptsInBackground(dbReceipts, false)
            }.start()
        val comId = AppPreferences.getReceiptComId()
        ScannerNetwork.disconnect(comId, ResendToastCallback())
    }

    override fun onError(e: Throwable) {}


    class ResendToastCallback : s4.RequestCallback {
        override fun onSuccess(result: String?) {
            AppPreferences.setReceiptComId(result)
        }

        override fun onError(s: String?) {
        }

        override fun onFinish() {
            AppPreferences.setHhid("")
            Toast.makeText(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.batteryIsLow), Toast.LENGTH_LONG).show()
            CSUtils.finishConsumerScan(AppContextHolder.getContext())
        }
    }
}

/**
 * Holder of the callback that stores a refreshed receipt ComId
 */

object DeleteItemCallback {
    class RetryToastCallback : RequestCallback {
        override fun onSuccess(result: String?) {
            AppPreferences.setReceiptComId(result)
        }

        override fun onError(s: String?) {
        }

        override fun onFinish() {
            AppPreferences.setHhid("")
            Toast.makeText(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.batteryIsLow), Toast.LENGTH_LONG).show()
            CSUtils.finishConsumerScan(AppContextHolder.getContext())
        }
    }
}

/**
 * Receipt list observer that sends the loaded receipts with the default setting
 */

class ReceiptsLoader : SingleObserver<ArrayList<Receipt2>> {
    override fun onSubscribe(d: Disposable) {}
    override fun onSuccess(dbReceipts: ArrayList<Receipt2>) {
        if (dbReceipts.size > 0)
            Thread {
                CSUtils.sendReceiptsInBackground(dbReceipts)
            }.start()
        val comId = AppPreferences.getReceiptComId()
        ScannerNetwork.disconnect(comId, SaveToastCallback())
    }

    override fun onError(e: Throwable) {}


    class SaveToastCallback : RequestCallback {
        override fun onSuccess(result: String?) {
            AppPreferences.setReceiptComId(result)
        }

        override fun onError(s: String?) {
        }

        override fun onFinish() {
            AppPreferences.setHhid("")
            Toast.makeText(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.batteryIsLow), Toast.LENGTH_LONG).show()
            CSUtils.finishConsumerScan(AppContextHolder.getContext())
        }
    }
}

/**
 * Synchronization completion callback
 */

class SyncCallback(private val callback: Callback) : s4.RequestCallback {
    override fun onSuccess(result: String) {
        AppPreferences.setComIdData(result)
        CSUtils.forwardRequestShopRuns(callback)
    }

    override fun onError(errorMessage: String) {
        callback.invoke(1)
    }

    override fun onFinish() {
        AppPreferences.setHhid("")
        callback.invoke(1)
        CSUtils.finishConsumerScan(AppContextHolder.getContext())
    }
}

/**
 * ComId callback that continues a submission and resolves the promise on failure
 */

class SubmitWithPromiseCallback(
    private val fileToSubmit: String,
    private val shopIconPack: String,
    private val promise: Promise
) : RequestCallback {
    override fun onSuccess(result: String) {
        AppPreferences.setComIdData(result)
        CSUtils.forwardPostIfOnline(fileToSubmit, shopIconPack, promise)
    }

    override fun onError(errorMessage: String) {
        // The disconnect starts before the promise resolves, but its reply may arrive later.
        ScannerNetwork.disconnect(AppPreferences.getComIdData(), CommitCallback())
        // Failure resolves with the error message instead of rejecting. The caller tells outcomes
        // apart by value: 1 versus a string.
        promise.resolve(errorMessage)
    }

    override fun onFinish() {
        promise.resolve(1)
        ScannerNetwork.disconnect(AppPreferences.getComIdData(), CompleteCallback())
        AppPreferences.setHhid("")
        Toast.makeText(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.batteryIsLow), Toast.LENGTH_LONG).show()
        CSUtils.finishConsumerScan(AppContextHolder.getContext())
    }

    class CommitCallback : RequestCallback {
        override fun onSuccess(result: String?) {
            AppPreferences.setComIdData(result)
        }

        override fun onError(s: String) {
        }

        override fun onFinish() {
        }
    }

    class CompleteCallback : RequestCallback {
        override fun onSuccess(result: String?) {
            AppPreferences.setComIdData(result)
        }

        override fun onError(s: String) {
        }

        override fun onFinish() {
        }
    }
}

/**
 * Completion listener that cleans up the local data of a submitted shop run and resolves the promise
 */

class FinalizeSubmissionListener(
    private val fileToSubmit: String,
    private val promise: Promise
) : s4.CompletionCallback {
    override fun onSuccess() {
        // Database cleanup runs off the calling thread. The disconnect below starts concurrently
        // and is not ordered after it.
        Thread {
            finishSubmission(fileToSubmit, promise)
        }.start()
        if (CSUtils.isNetworkAvailable()) {
            val comId = AppPreferences.getComIdData()
            ScannerNetwork.disconnect(comId, CommitIdCallback())
        }
    }

    private fun finishSubmission(fileToSubmit: String, promise: Promise) {
        // Receipts of the current shop run are deleted before the responseDao rows are copied in,
        // so copied rows are not removed by this delete.
        MyScanDatabase.getInstance().receiptDao.deleteByShopRun(AppPreferences.getShoprunId())
        MyScanDatabase.getInstance().itemStore.removeItem(fileToSubmit)
        MyScanDatabase.getInstance().itemStore.clear()

        val list: List<Receipt2> = ConsumerScanDatabase.getInstance().responseDao.all
        // insertAll is skipped for an empty list. replaceAll still runs with it.
        if (list.isNotEmpty())
            MyScanDatabase.getInstance().receiptDao.insertAll(list)

        ConsumerScanDatabase.getInstance().responseDao.replaceAll(list)
        CSUtils.forwardSyncReceipts()
        // Resolves only after the local cleanup and sync forwarding. The status-1 reload starts
        // afterwards.
        promise.resolve(1)
        CSUtils.loadReceiptsByStatusAsync(1)
    }

    override fun onError(s: String) {
        if (CSUtils.isNetworkAvailable()) {
            val comId = AppPreferences.getComIdData()
            ScannerNetwork.disconnect(comId, StoreIdCallback())
        }
        // Errors resolve with the message, not a rejection, like SubmitWithPromiseCallback.
        promise.resolve(s)
    }

    class StoreIdCallback : RequestCallback {
        override fun onSuccess(result: String?) {
            AppPreferences.setComIdData(result)
        }

        override fun onError(s: String) {
        }

        override fun onFinish() {
        }
    }

    class CommitIdCallback : RequestCallback {
        override fun onSuccess(result: String?) {
            AppPreferences.setComIdData(result)
        }

        override fun onError(s: String) {
        }

        override fun onFinish() {
        }
    }
}

/**
 * Result observer that continues a submission, or retries it after a delay on error
 */

class SubmitRetryHandler(
    private val fileToSubmit: String,
    private val fileName: String,
    private val promise: Promise,
    private val shopIcon: String,
    private val shopIconPack: String,
    private val shopName: String,
    private val shopTripTime: String,
    private val updateRecords: Boolean
) : SingleObserver<Any> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(o: Any) {
        // The result must be a Number. Any other type throws ClassCastException before
        // handleResult runs.
        handleResult((o as Number).toInt())
    }

    private fun handleResult(code: Int) {
        // An empty stored ComId skips the disconnect and continues at once. Otherwise the request
        // continues only from PromiseContinueCallback.onSuccess, after the refreshed ComId is
        // saved.
        if (AppPreferences.getComIdData() == "") {
            CSUtils.forwardRequestWithDefaultHeaders(fileToSubmit, fileName, promise)
        } else {
            ScannerNetwork.disconnect(AppPreferences.getComIdData(), PromiseContinueCallback(fileToSubmit, fileName, promise))
        }
    }

    override fun onError(e: Throwable) {
        // Retry the whole submission after five seconds
        Handler().postDelayed(
            {
                // Passes the same arguments again. No attempt count is kept here.
                submitAfterDelay(
                    fileToSubmit,
                    shopIcon,
                    shopIconPack,
                    shopName,
                    shopTripTime,
                    updateRecords,
                    fileName,
                    promise
                )
            },
            5000
        )
    }

    class PromiseContinueCallback(
        private val fileToSubmit: String,
        private val fileName: String,
        private val promise: Promise
    ) : RequestCallback {
        override fun onSuccess(result: String?) {
            AppPreferences.setComIdData(result)
            CSUtils.forwardRequestWithDefaultHeaders(fileToSubmit, fileName, promise)
        }

        override fun onError(errorMessage: String) {
        }

        override fun onFinish() {
        }
    }

    companion object {
        private fun submitAfterDelay(
            fileToSubmit: String,
            shopIcon: String,
            shopIconPack: String,
            shopName: String,
            shopTripTime: String,
            updateRecords: Boolean,
            fileName: String,
            promise: Promise
        ) {
            // Arguments follow saveShopRun's order, with fileName after updateRecords, not the
            // constructor's order.
            CSUtils.saveShopRun(
                fileToSubmit,
                shopIcon,
                shopIconPack,
                shopName,
                shopTripTime,
                updateRecords,
                fileName,
                promise
            )
        }
    }
}

/**
 * Completion listener that drops the first unsent shop run and submits the next one
 */

class UploadNextCallback(private val callback: Callback) : s4.CompletionCallback {
    override fun onSuccess() {
        Thread {
            dropFirstUnsent(callback)
        }.start()
    }

    override fun onError(s: String) {
        if (CSUtils.isNetworkAvailable()) {
            val comId = AppPreferences.getComIdData()
            ScannerNetwork.disconnect(comId, ComIdSaveCallback())
        }

        // Reports 1 without waiting for the disconnect reply.
        callback.invoke(1)
    }

    private fun dropFirstUnsent(callback: Callback) {
        val itemStore = MyScanDatabase.getInstance().itemStore
        // Index 0 must exist: an empty local shop-run list throws IndexOutOfBoundsException on
        // this background thread. This read has to come before removeAt(0) below, or the xml of
        // the next shop run would be removed instead.
        itemStore.removeItem((CSUtils.getLocalShopRuns().get(0) as Item).xml)
        MyScanDatabase.getInstance().itemStore.clear()
        CSUtils.getLocalShopRuns().removeAt(0)
        // Recurses into the pending-shop-run submission with the same callback, so each success
        // drops exactly one entry before the next submit.
        CSUtils.forwardSubmitPendingShopRuns(callback)
    }

    class ComIdSaveCallback : RequestCallback {
        override fun onSuccess(result: String) {
            AppPreferences.setComIdData(result)
        }

        override fun onError(s: String) {
        }

        override fun onFinish() {
            AppPreferences.setHhid("")
        }
    }
}

/**
 * RequestCallback that stores the returned ComId and clears the HHID when finished
 */
class ComIdStoreCallback() : s4.RequestCallback {
    override fun onSuccess(result: String) {
        AppPreferences.setComIdData(result)
    }

    override fun onError(s: String) {
    }

    /**
     * Only onFinish clears the HHID. A successful result just stores the ComId.
     */
    override fun onFinish() {
        AppPreferences.setHhid("")
    }
}
