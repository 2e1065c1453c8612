/*
 * Handles a disconnect result by storing a returned comId for data, logging errors and clearing
 * the hhid on wrong authentication.
 */
package com.cyvinex.consumerscan

import com.cyvinex.consumerscan.callbacks.ComIdCallback
import timber.log.Timber

class CSUtilsSendPendingShoprunNoopCallback : ComIdCallback {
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
