/*
 * Handles the reply to a com id request. Success stores the receipt com id and errors are only
 * logged. Wrong authentication clears the hhid, shows the activation error toast and restarts the
 * app.
 */
package com.cyvinex.consumerscan

import android.widget.Toast

import com.cyvinex.consumerscan.callbacks.ComIdCallback

import timber.log.Timber

class UploadShopRunImagesCallback : ComIdCallback {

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
