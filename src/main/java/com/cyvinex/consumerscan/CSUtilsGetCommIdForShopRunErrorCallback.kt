/*
 * Receives the disconnect result after a failed comId request for a shop run; only a returned
 * comId is stored.
 */
package com.cyvinex.consumerscan

import com.cyvinex.consumerscan.callbacks.ComIdCallback

class CSUtilsGetCommIdForShopRunErrorCallback() : ComIdCallback {
  override fun onSuccess(comId: String?) {
    CSPreference.setComIdForData(comId)
  }

  override fun onError(errorMessage: String) {
  }

  override fun onWrongAuthentication() {

  }

}
