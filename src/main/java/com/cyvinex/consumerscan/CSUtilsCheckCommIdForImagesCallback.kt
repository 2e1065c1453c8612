package com.cyvinex.consumerscan

import android.widget.Toast
import com.cyvinex.consumerscan.CSUtils.fetchCommIdForImageUpload
import com.cyvinex.consumerscan.CSUtils.restartApp
import com.cyvinex.consumerscan.callbacks.ComIdCallback
import java.util.ArrayList
import com.cyvinex.consumerscan.db.model.DbReceipt

/**
 * Holds the callbacks for the comId request made before uploading receipt images.
 * @param dbLocalShopruns the receipts of the local DB whose images are to be uploaded
 */
class CSUtilsCheckCommIdForImagesCallback(
  private val dbLocalShopruns: ArrayList<DbReceipt>
) : ComIdCallback {

  /**
   * Called when a comId is received.
   * Set the received comId in preference and continue with [CSUtils.fetchCommIdForImageUpload]
   * @param comId the new comId to be used.
   */
  override fun onSuccess(comId: String?) {
    // The comId is stored before the next fetch, so it is already in preferences when
    // fetchCommIdForImageUpload runs; a null comId is passed on unchanged.
    CSPreference.setReceiptComId(comId)
    fetchCommIdForImageUpload(dbLocalShopruns)
  }

  /**
   * Nothing to do on error
   * @param errorMessage reason for the error
   */
  override fun onError(errorMessage: String) {
  }

  /**
   * Called when the authorization fails
   */
  override fun onWrongAuthentication() {
    // The hhid is cleared before the toast and restart, so it is already empty when the app
    // restarts.
    CSPreference.setHhid("")
    Toast.makeText(
      CSSession.getContext(),
      CSSession.getContext().getString(R.string.activation__wrongCodeError__message),
      Toast.LENGTH_LONG
    ).show()

    restartApp(CSSession.getContext())
  }
}
