/*
 * Handles a comId request made before sending pending shop runs: success stores the comId for data
 * and starts sending, while any failure reports 1 to the React callback.
 */
package com.cyvinex.consumerscan

import com.facebook.react.bridge.Callback
import com.cyvinex.consumerscan.CSUtils.isNetworkAvailable
import com.cyvinex.consumerscan.CSUtils.restartApp
import com.cyvinex.consumerscan.CSUtils.sendPendingShoprun
import com.cyvinex.consumerscan.callbacks.ComIdCallback
import timber.log.Timber

class CSUtilsConnectAndSendPendingShopRunCallback(private val callback: Callback) :
  ComIdCallback {
  override fun onSuccess(comId: String) {
    CSPreference.setComIdForData(comId)
    sendPendingShoprun(callback)
  }

  override fun onError(errorMessage: String) {
    Timber.e(errorMessage)
    callback.invoke(1)
  }

  /**
   * Clears the hhid and reports 1 before restarting; the disconnect is attempted only when a
   * network is available.
   */
  override fun onWrongAuthentication() {
    CSPreference.setHhid("")
    callback.invoke(1)
    if (isNetworkAvailable())
      ApiUtils.doDisconnectApi(CSPreference.getComIdForData(), CSUtilsConnectAndSendPendingShopRunDisconnectCallback())
    restartApp(CSSession.getContext())
  }
}
