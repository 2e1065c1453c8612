/*
 * Behaves the same as UploadShopRunImagesCallback. A returned com id becomes the receipt com id
 * and errors are logged at debug level. Wrong authentication clears the hhid, shows the toast and
 * restarts the app.
 */
package com.cyvinex.consumerscan

import android.widget.Toast

import com.cyvinex.consumerscan.callbacks.ComIdCallback

import timber.log.Timber

class UploadShopRunImagesErrorCallback : ComIdCallback {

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
}
