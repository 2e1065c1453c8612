/*
 * Sends stored receipts to the server one at a time, using only the first list entry per run.
 * After a successful upload, the receipt is deleted from the receipt table and removed from the
 * list. The shorter list then goes to CSUtils.uploadShopRunImages for the next step. A failed
 * upload ends the run, leaving the rest in the list and database. It then disconnects using the
 * stored receipt com ID, as an empty list does too.
 */
package com.cyvinex.consumerscan

import com.cyvinex.consumerscan.callbacks.ComIdCallback
import com.cyvinex.consumerscan.callbacks.ImageUploadCallback
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbReceipt

import timber.log.Timber

// Uploads the receipts one after another, then disconnects
internal class UploadShopRunImagesTask(private val dbReceipts: ArrayList<DbReceipt>) : Runnable {

    override fun run() {
        if (dbReceipts.size > 0) {
            ApiUtils.uploadImageFile(dbReceipts[0], object : ImageUploadCallback {
                override fun onSuccess() {
                    //After uploading delete from db receipt table and from receipts list
                    MyScanDatabase.getInstanceOfMyScan().dbReceiptDao().delete(dbReceipts[0])
                    dbReceipts.remove(dbReceipts[0])
                    CSUtils.uploadShopRunImages(dbReceipts)
                }

                // No retry happens here, and the failed receipt stays in both the list and the
                // database.
                override fun onError(errorMessage: String) {
                    Timber.d("Fail upload " + errorMessage)
                    ApiUtils.doDisconnectApi(CSPreference.getReceiptComId(), object : ComIdCallback {
                        override fun onSuccess(comId: String) {
                            Timber.d("Disconnected after failed upload")
                        }

                        override fun onError(errorMessage: String) {
                            Timber.d("Disconnect failed " + errorMessage)
                        }

                        override fun onWrongAuthentication() {
                            UploadShopRunImagesErrorCallback().onWrongAuthentication()
                        }
                    })
                }
            })
        } else {
            //All data uploaded need to call disconnect
            ApiUtils.doDisconnectApi(CSPreference.getReceiptComId(), object : ComIdCallback {
                override fun onSuccess(comId: String) {
                    Timber.d("Disconnected after upload")
                }

                override fun onError(errorMessage: String) {
                    Timber.d("Disconnect failed " + errorMessage)
                }

                override fun onWrongAuthentication() {
                    UploadShopRunImagesCallback().onWrongAuthentication()
                }
            })
        }
    }

}
