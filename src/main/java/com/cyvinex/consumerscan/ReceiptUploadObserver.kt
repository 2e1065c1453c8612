/*
 * Handles the receipt list emitted by a Single. A non-empty list goes to
 * CSUtils.checkCommIdForImages on a new thread. Whatever the list size, the stored receipt com id
 * is then sent through ApiUtils.doDisconnectApi. A returned com id replaces the stored one, and a
 * wrong-authentication reply clears the hhid, shows the activation error toast and restarts the
 * app.
 */
package com.cyvinex.consumerscan

import android.widget.Toast

import com.cyvinex.consumerscan.callbacks.ComIdCallback
import com.cyvinex.consumerscan.db.model.DbReceipt

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import timber.log.Timber

class ReceiptUploadObserver: SingleObserver<ArrayList<DbReceipt>> {
    override fun onSuccess(dbReceipts: ArrayList<DbReceipt>) {
        // An empty list skips the image check but still reaches the call below.
        if (dbReceipts.size > 0) {
            Thread(object : Runnable {
                override fun run() {
                    CSUtils.checkCommIdForImages(dbReceipts)
                }
            }).start()
        }
        ApiUtils.doDisconnectApi(CSPreference.getReceiptComId(), object : ComIdCallback {

            override fun onSuccess(comId: String) {
                CSPreference.setReceiptComId(comId)
            }

            override fun onError(errorMessage: String) {

                Timber.d("Fail upload $errorMessage")
            }

            override fun onWrongAuthentication() {

                CSPreference.setHhid("")
                Toast.makeText(CSSession.getContext(), CSSession.getContext().getString(R.string.activation__wrongCodeError__message), Toast.LENGTH_LONG).show()
                CSUtils.restartApp(CSSession.getContext())
            }
        })
    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onError(e: Throwable) {

    }
}
