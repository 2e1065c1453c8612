/*
 * Finishes a shop trip upload according to the server's answer and resolves the React Native
 * promise in each case. On success, a background thread updates the receipt and local shop run
 * tables. It then moves receipts from ConsumerScanDatabase into MyScanDatabase, handles receipt
 * files, resolves with 1 and starts the image upload. On every outcome, ApiUtils.doDisconnectApi
 * is also called with the stored data com id when a network is available, and any returned id is
 * stored.
 */
package com.cyvinex.consumerscan

import android.content.Context

import app.api.ResourceSyncManager

import com.facebook.react.bridge.Promise
import com.cyvinex.consumerscan.callbacks.ComIdCallback
import com.cyvinex.consumerscan.callbacks.ShoprunSubmitCallback
import com.cyvinex.consumerscan.db.ConsumerScanDatabase
import com.cyvinex.consumerscan.db.MyScanDatabase

class StartUploadShopTripCallback(private val fileToSubmit: String, private val callback: Promise) :
        ShoprunSubmitCallback {
    override fun onSuccess() {
        // The database work runs off the calling thread; the doDisconnectApi call below starts
        // without waiting for it.
        Thread(object : Runnable {
            override fun run() {
                MyScanDatabase.getInstanceOfMyScan()
                        .dbReceiptDao()
                        .updateShoprunStatus(CSPreference.getShopRunId())
                //update DbLocalShopruns table
                MyScanDatabase.getInstanceOfMyScan().dbLocalShoprunsDao()
                        .updateShopTripData(fileToSubmit)
                MyScanDatabase.getInstanceOfMyScan().dbLocalShoprunsDao()
                        .removeAllUsers()

                //move data from ConsumerScanDatabase to MyScanDatabase
                val newReceiptsOldTable = ConsumerScanDatabase.getInstance().dbReceiptDao()
                        .getAllReceiptsFromOldTable()
                // insertAll is skipped for an empty list, while deleteAll below runs either way.
                if (newReceiptsOldTable.size > 0) {
                    MyScanDatabase.getInstanceOfMyScan().dbReceiptDao()
                            .insertAll(newReceiptsOldTable)
                }
                ConsumerScanDatabase.getInstance().dbReceiptDao().deleteAll(newReceiptsOldTable)
                ResourceSyncManager.handleReceiptFiles()
                // The promise is resolved only after the move and the file handling, and before
                // the image upload starts.
                callback.resolve(1)
                CSUtils.uploadImagesOfShopRun(1)
            }
        }
        )
                .start()
        if (CSUtils.isNetworkAvailable()) {
            ApiUtils.doDisconnectApi(CSPreference.getComIdForData(), object : ComIdCallback {

                override fun onSuccess(comId: String) {
                    CSPreference.setComIdForData(comId)
                }

                override fun onError(errorMessage: String) {}

                override fun onWrongAuthentication() {}
            })
        }
    }

    override fun onError(errorMessage: String) {
        if (CSUtils.isNetworkAvailable()) {
            ApiUtils.doDisconnectApi(CSPreference.getComIdForData(), object : ComIdCallback {

                override fun onSuccess(comId: String) {
                    CSPreference.setComIdForData(comId)
                }

                override fun onError(errorMessage: String) {
                }

                override fun onWrongAuthentication() {
                }
            })
        }
        // setErrorData runs before the promise is resolved with the error message, not rejected.
        CSPreference.setErrorData()
        callback.resolve(errorMessage)
    }

    override fun onWrongAuthentication() {
        // The promise is resolved with "Wrong Code" before the hhid is cleared and the app
        // restarts.
        callback.resolve("Wrong Code")
        if (CSUtils.isNetworkAvailable()) {
            ApiUtils.doDisconnectApi(CSPreference.getComIdForData(), object : ComIdCallback {

                override fun onSuccess(comId: String) {
                    CSPreference.setComIdForData(comId)
                }

                override fun onError(errorMessage: String) {
                }

                override fun onWrongAuthentication() {
                }
            })
        }
        CSPreference.setHhid("")
        val context: Context = CSSession.getContext()
        CSUtils.restartApp(context)
    }
}
