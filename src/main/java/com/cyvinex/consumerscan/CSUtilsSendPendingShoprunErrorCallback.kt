/*
 * Handles the disconnect after a failed pending shop run send: stores a returned comId, logs
 * errors, and clears the hhid on wrong authentication.
 */
package com.cyvinex.consumerscan

import com.cyvinex.consumerscan.callbacks.ComIdCallback
import timber.log.Timber

class CSUtilsSendPendingShoprunErrorCallback : ComIdCallback {
  override fun onSuccess(comId: String) {
    CSPreference.setComIdForData(comId)
  }

  override fun onError(errorMessage: String) {
    Timber.e(errorMessage)
  }

  override fun onWrongAuthentication() {
    CSPreference.setHhid("")
  }
}
