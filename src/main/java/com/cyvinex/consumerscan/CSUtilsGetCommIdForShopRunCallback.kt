/*
 * Handles the comId request made before uploading one shop trip: success stores the comId for data
 * and starts the upload, while both failures disconnect the stored comId and resolve the promise
 * rather than reject it.
 */
package com.cyvinex.consumerscan

import android.widget.Toast
import com.facebook.react.bridge.Promise
import com.cyvinex.consumerscan.CSUtils.restartApp
import com.cyvinex.consumerscan.CSUtils.startUploadShopTrip
import com.cyvinex.consumerscan.callbacks.ComIdCallback
import timber.log.Timber

class CSUtilsGetCommIdForShopRunCallback(
  private val fileToSubmit: String,
  private val fileName: String,
  private val callback: Promise
) : ComIdCallback {

  override fun onSuccess(comId: String) {
    CSPreference.setComIdForData(comId)
    startUploadShopTrip(fileToSubmit, fileName, callback)
  }

  override fun onError(errorMessage: String) {
    ApiUtils.doDisconnectApi(CSPreference.getComIdForData(), CSUtilsGetCommIdForShopRunErrorCallback())
    callback.resolve(errorMessage)
    Timber.d(errorMessage)
  }

  override fun onWrongAuthentication() {
    // The promise is resolved with 1 before the hhid is cleared and the app restarts, so the
    // caller gets an answer first.
    callback.resolve(1)
    ApiUtils.doDisconnectApi(CSPreference.getComIdForData(), CSUtilsGetCommIdForShopRunWrongAuthCallback())
    CSPreference.setHhid("")
    Toast.makeText(CSSession.getContext(), CSSession.getContext().getString(R.string.activation__wrongCodeError__message), Toast.LENGTH_LONG).show()
    restartApp(CSSession.getContext())
  }
}
