package com.cyvinex.consumerscan

import android.widget.Toast
import com.cyvinex.consumerscan.CSUtils.restartApp
import com.cyvinex.consumerscan.CSUtils.uploadShopRunImages
import com.cyvinex.consumerscan.callbacks.ComIdCallback
import com.cyvinex.consumerscan.db.model.DbReceipt
import java.util.ArrayList
import timber.log.Timber

/**
 * Callbacks invoked during upload of Images for fetching a new comId
 * @param dbLocalShoprunsRecords the receipts in local database whose images are to be uploaded
 */
class CSUtilsFetchCommIdForImageUploadCallback(private val dbLocalShoprunsRecords: ArrayList<DbReceipt>) : ComIdCallback {

  /**
   * Start uploading images for [dbLocalShoprunsRecords]
   * @param comId the new comID
   */
  override fun onSuccess(comId: String) {
    // The comId is saved as the receipt comId before the upload starts, so it is already stored
    // when uploadShopRunImages runs.
    CSPreference.setReceiptComId(comId)
    uploadShopRunImages(dbLocalShoprunsRecords)
  }

  /**
   * Logs the error message
   * @param errorMessage the error message
   */
  override fun onError(errorMessage: String) {
    // Errors are only logged at debug level; no upload or retry follows.
    Timber.d(errorMessage)
  }

  /**
   * Called when the request is unauthorized
   */
  override fun onWrongAuthentication() {
    // Clears the hhid, shows the wrong-code message, then restarts the app.
    CSPreference.setHhid("")
    Toast.makeText(
      CSSession.getContext(),
      CSSession.getContext().getString(R.string.activation__wrongCodeError__message),
      Toast.LENGTH_LONG
    ).show()

    restartApp(CSSession.getContext())
  }
}
