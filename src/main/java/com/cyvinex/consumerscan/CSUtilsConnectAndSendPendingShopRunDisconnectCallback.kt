/*
 * Receives the result of the disconnect issued on wrong authentication: a returned comId is stored
 * for data, and an error is only logged.
 */
package com.cyvinex.consumerscan

import com.cyvinex.consumerscan.callbacks.ComIdCallback
import timber.log.Timber

class CSUtilsConnectAndSendPendingShopRunDisconnectCallback : ComIdCallback {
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
