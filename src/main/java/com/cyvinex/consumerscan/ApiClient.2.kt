package com.cyvinex.consumerscan

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cyvinex.consumerscan.activities.TreeListActivity
import com.cyvinex.consumerscan.db.MyScanDatabase
import java.io.FileOutputStream
import java.io.IOException
import s4.RequestCallback
import s4.SubmitCallback
import v4.Receipt2

object ApiClient {

    fun writeTreeListEmptyFile (fileName: String, jsonResponseString: String) {
        try {
            val outputStream: FileOutputStream = AppContextHolder.context.openFileOutput(fileName, Context.MODE_PRIVATE)
            outputStream.write(jsonResponseString.toByteArray())
            outputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Sent even when the write failed, because IOException is only logged.
        LocalBroadcastManager.getInstance(AppContextHolder.context).sendBroadcast(Intent("broadcast_empty_file_write"))
    }

    fun writeTreeListFileForSearchString (fileName: String, jsonResponseString: String, searchString: String) {
        try {
            val outputStream: FileOutputStream = AppContextHolder.context.openFileOutput(fileName, Context.MODE_PRIVATE)
            outputStream.write(jsonResponseString.toByteArray())
            outputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val goTreeListIntent = Intent(AppContextHolder.context, TreeListActivity::class.java)
        goTreeListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // NEW_TASK lets this start from a context that is not an Activity; CLEAR_TOP finishes
        // activities above an existing TreeListActivity.
        goTreeListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        goTreeListIntent.putExtra("searchString", searchString)
        AppContextHolder.context.startActivity(goTreeListIntent)
    }

    class ResultCallback : RequestCallback {
        override fun onSuccess(receiptComId: String) {
            AppPreferences.receiptComId = receiptComId
        }

        override fun onFailure() {
            AppPreferences.hhid = ""

            Toast.makeText(AppContextHolder.context, AppContextHolder.context.getString(R.string.hstring_4), Toast.LENGTH_LONG).show()

            finishConsumerScan(AppContextHolder.context)
        }

        /**
         * Errors change nothing here; only onFailure clears hhid.
         */
        override fun onError(message: String) {}
    }

    /**
     * The list is mutated in place; its first element must be the receipt whose submission this
     * callback answers.
     */
    class DeleteItemCallback(private val isReceiptBatch: Boolean, private val receipts: ArrayList<Receipt2>) : SubmitCallback {
        override fun onSuccess() {
            if (isReceiptBatch) {
                // Drop the submitted receipt and go on with the rest of the batch
                MyScanDatabase.getInstance().receiptDao().deleteReceipt(receipts[0])
                // Each success shrinks the list by one before the next submission, so the batch
                // advances through the receipts in order.
                receipts.remove(receipts[0])
                forwardSubmitReceiptsInThread(receipts, isReceiptBatch)
            } else {
                // Outside a batch, every stored receipt of the current shoprunId is deleted at
                // once.
                MyScanDatabase.getInstance().receiptDao().deleteReceiptsForShoprun(AppPreferences.shoprunId)
            }
        }

        override fun onError(errorMessage: String) {
            ScannerNetwork.disconnect(AppPreferences.receiptComId, RetryToastCallback())
        }
    }
}
