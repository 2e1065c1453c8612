/*
 * Loads the pending shop runs from the local database into the shared unSentFiles list and, if
 * there are any, starts sending them, first disconnecting a stored comId for data. With nothing
 * pending it reports 1 at once and moves on to the image upload.
 */
package com.cyvinex.consumerscan

import com.facebook.react.bridge.Callback
import com.cyvinex.consumerscan.CSUtils.connectAndSendPendingShopRun
import com.cyvinex.consumerscan.CSUtils.restartApp
import com.cyvinex.consumerscan.CSUtils.unSentFiles
import com.cyvinex.consumerscan.CSUtils.uploadImagesOfShopRun
import com.cyvinex.consumerscan.callbacks.ComIdCallback
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbLocalShopruns
import timber.log.Timber

class CSUtilsFetchPendingShoprunsAndUploadRunnable(private val callback: Callback) : Runnable {

  override fun run() {
    val myDb = MyScanDatabase.getInstanceOfMyScan()
    myDb.dbLocalShoprunsDao().removeAllUsers()
    unSentFiles.clear()
    unSentFiles = myDb.dbLocalShoprunsDao().allResources as ArrayList<DbLocalShopruns>
    if (unSentFiles.isNotEmpty()) {
      // An empty stored comId, compared ignoring case, means there is no session to close, so
      // connecting can start directly.
      if (CSPreference.getComIdForData().equals("", true)) {
        connectAndSendPendingShopRun(callback)
      } else {
        // A stored comId is disconnected first; only its success goes on to connect, while both
        // failure paths report 1 to the callback.
        ApiUtils.doDisconnectApi(CSPreference.getComIdForData(), object : ComIdCallback {
          override fun onSuccess(comId: String) {
            CSPreference.setComIdForData(comId)
            connectAndSendPendingShopRun(callback)
          }

          override fun onError(errorMessage: String) {
            Timber.e(errorMessage)
            callback.invoke(1)

          }
          override fun onWrongAuthentication() {
            CSPreference.setHhid("")
            callback.invoke(1)
            restartApp(CSSession.getContext())

          }
        })
      }
    } else {
      //nothing pending: report back and continue with the image upload
      callback.invoke(1)
      uploadImagesOfShopRun(2)

    }
  }

}
