/*
 * Continues a shop trip submission after the local save succeeds, and restarts the whole
 * submission when that save fails. With no stored data com id, CSUtils.getCommIdForShopRun is
 * called at once. Otherwise ApiUtils.doDisconnectApi runs first with the stored id, and only its
 * success stores the new id and continues.
 */
package com.cyvinex.consumerscan

import android.os.Handler

import com.facebook.react.bridge.Promise
import com.cyvinex.consumerscan.callbacks.ComIdCallback

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class ShopTripSubmissionObserver(
        private val fileToSubmit: String,
        private val fileName: String,
        private val callback: Promise,
        private val shopIcon: String,
        private val shopIconPack: String,
        private val shopName: String,
        private val shopTripTime: String,
        private val incompleteShoprun: Boolean)
    : SingleObserver<Int> {
    override fun onSuccess(t: Int) {
        if (CSPreference.getComIdForData() == "") {
            CSUtils.getCommIdForShopRun(fileToSubmit, fileName, callback)
        } else {

            ApiUtils.doDisconnectApi(CSPreference.getComIdForData(), object : ComIdCallback {
                override fun onSuccess(comId: String) {
                    CSPreference.setComIdForData(comId)
                    CSUtils.getCommIdForShopRun(fileToSubmit, fileName, callback)
                }

                override fun onError(errorMessage: String) {
                    // The API error is passed back through resolve, not reject, so the caller
                    // receives it as a normal result.
                    callback.resolve(errorMessage)
                }

                override fun onWrongAuthentication() {
                }
            }
            )
        }
    }

    override fun onSubscribe(d: Disposable) {

    }

    /**
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one.
     */
    override fun onError(e: Throwable) {

        // retry the submission after a delay
        Handler().postDelayed(object : Runnable {
            override fun run() {

                // Each failure queues a fresh CSUtils.shopTripSubmission with the same arguments
                // 5000 ms later; nothing here limits the number of attempts.
                CSUtils.shopTripSubmission(fileToSubmit, shopIcon, shopIconPack, shopName, shopTripTime,
                        incompleteShoprun, fileName, callback)
            }

        }, 5000)
    }
}
