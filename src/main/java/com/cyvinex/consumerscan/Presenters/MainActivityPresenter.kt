/*
 * Declares a check for FCM token changes and a file download request that reports through a
 * callback handler.
 */
package com.cyvinex.consumerscan.Presenters

import com.cyvinex.consumerscan.callbacks.DownloadServiceCallbackHandler

interface MainActivityPresenter {
    fun checkFcmTokenChange()

    fun downloadFileRequest(downloadServiceCallbackHandler: DownloadServiceCallbackHandler)
}
