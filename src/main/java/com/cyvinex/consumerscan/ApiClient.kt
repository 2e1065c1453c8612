package com.cyvinex.consumerscan

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cyvinex.consumerscan.activities.TreeListActivity
import com.cyvinex.consumerscan.callbacks.ImageLoadInterface
import com.cyvinex.consumerscan.callbacks.StringExtractionCallback
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbReceipt
import app.api.ResourceSyncManager
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.FileOutputStream
import java.io.IOException

/**
 * Uploads the images of the receipts of the current shop run, and writes the files the tree-list
 * screen reads. An old-API household's images go with its shop trip, through the old API's
 * /scannerui/SendImage, so none is sent to the new API for it.
 */
object ApiClient {

    /**
     * Send receipt images before submission - async version
     */
    suspend fun sendReceiptImagesBeforeSubmission() {
        if (!CSPreference.usingNewCommunication()) return
        // The cast needs the DAO to return an ArrayList. Any other List implementation throws
        // ClassCastException here, before any upload starts.
        val DBReceiptImages = MyScanDatabase.getInstance().receiptDao().getByShopRun(CSPreference.getShopRunId()) as ArrayList<DbReceipt>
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
        if (!CSPreference.usingNewCommunication()) return
        val DBReceiptImages = MyScanDatabase.getInstance().receiptDao().getByShopRun(CSPreference.getShopRunId()) as ArrayList<DbReceipt>
        for (currentReceipt in DBReceiptImages) {
            ResourceSyncManager.uploadImages(currentReceipt)
        }
    }

    /**
     * A receipt image the dialog reports as failed is uploaded again; if that fails too, it stays
     * for the next upload of the shop run's images. The old API sends its sent shop trips' images
     * again instead.
     */
    fun handleFailedImage(imageName: String) {
        if (!CSPreference.usingNewCommunication()) return CSUtils.uploadImagesOfShopRun(1)
        GlobalScope.launch(Dispatchers.IO) {
            for (receipt in MyScanDatabase.getInstance().receiptDao().getAll()) {
                if (receipt.imageUuid == imageName) ResourceSyncManager.uploadImages(receipt)
            }
        }
    }

    fun writeTreeListEmptyFile (fileName: String, jsonResponseString: String) {
        try {
            val outputStream: FileOutputStream = AppContextHolder.getContext().openFileOutput(fileName, Context.MODE_PRIVATE)
            outputStream.use { it.write(jsonResponseString.toByteArray()) }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Sent even when the write failed, because IOException is only logged.
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(Intent("broadcast_empty_file_write"))
    }

    fun writeTreeListFileForSearchString (fileName: String, jsonResponseString: String, searchString: String) {
        try {
            val outputStream: FileOutputStream = AppContextHolder.getContext().openFileOutput(fileName, Context.MODE_PRIVATE)
            outputStream.use { it.write(jsonResponseString.toByteArray()) }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val goTreeListIntent = Intent(AppContextHolder.getContext(), TreeListActivity::class.java)
        goTreeListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // NEW_TASK lets this start from a context that is not an Activity; CLEAR_TOP finishes
        // activities above an existing TreeListActivity.
        goTreeListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        goTreeListIntent.putExtra("searchString", searchString)
        AppContextHolder.getContext().startActivity(goTreeListIntent)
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
class HashMapObserver(private val callback: StringExtractionCallback) :
    Observer<HashMap<String, String>> {
    override fun onSubscribe(d: Disposable) {}
    /**
     * Only values and errors reach the StringExtractionCallback. Subscription and completion are ignored.
     */
    override fun onNext(t: HashMap<String, String>) { callback.onSuccess(t) }
    override fun onComplete() {}
    override fun onError(e: Throwable) { callback.onError(e) }
}

/**
 * Observer passing a received string on to an ImageLoadInterface; errors are ignored
 */
class StringResultObserver(private val callback: ImageLoadInterface) :
    Observer<String> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(t: String) { callback.onSuccess(t) }
    override fun onComplete() {}
    /**
     * Errors are dropped, so the ImageLoadInterface hears only of success.
     */
    override fun onError(e: Throwable) {}
}
