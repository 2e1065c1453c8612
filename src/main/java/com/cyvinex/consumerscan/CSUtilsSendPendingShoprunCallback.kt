/*
 * Drives the sending of the shared unSentFiles list one entry at a time: each success marks and
 * removes the first entry, then calls sendPendingShoprun again for the next. Failures report 1 to
 * the React callback and, with a network, disconnect the stored comId for data.
 */
package com.cyvinex.consumerscan

import com.facebook.react.bridge.Callback
import com.cyvinex.consumerscan.CSUtils.isNetworkAvailable
import com.cyvinex.consumerscan.CSUtils.restartApp
import com.cyvinex.consumerscan.CSUtils.sendPendingShoprun
import com.cyvinex.consumerscan.CSUtils.unSentFiles
import com.cyvinex.consumerscan.callbacks.ShoprunSubmitCallback
import com.cyvinex.consumerscan.db.MyScanDatabase
import timber.log.Timber

class CSUtilsSendPendingShoprunCallback(private val callback: Callback) : ShoprunSubmitCallback {
  override fun onWrongAuthentication() {
    CSPreference.setHhid("")
    if (isNetworkAvailable())
      ApiUtils.doDisconnectApi(CSPreference.getComIdForData(), CSUtilsSendPendingShoprunWrongAuthCallback())
    callback.invoke(1)
    restartApp(CSSession.getContext())
  }

  override fun onSuccess() {
    //sent to server successfully
    CSPreference.setErrorData()

    // The database work runs on a new thread and assumes unSentFiles still holds the entry just
    // sent at index 0.
    Thread(
      Runnable {

        Timber.d("Database: Update Status of pending shopTrips")
        MyScanDatabase.getInstanceOfMyScan().dbLocalShoprunsDao().updateShopTripData(
          unSentFiles[0].xml
        )
        Timber.d("Database: Updated Status of pending shopTrips")

        Timber.d("Database: Remove sent shopTrips")
        //remove sent shopruns from local database
        MyScanDatabase.getInstanceOfMyScan().dbLocalShoprunsDao().removeAllUsers()
        Timber.d("Database: Removed sent shopTrips")

        // Removing the head before recursing makes the next send use the following entry.
        unSentFiles.removeAt(0)
        sendPendingShoprun(callback)
      }).start()

  }

  override fun onError(errorMessage: String) {
    if (isNetworkAvailable())
      ApiUtils.doDisconnectApi(CSPreference.getComIdForData(), CSUtilsSendPendingShoprunErrorCallback())
    callback.invoke(1)

  }
}
