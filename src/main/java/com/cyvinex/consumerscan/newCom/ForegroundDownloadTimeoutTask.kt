package com.cyvinex.consumerscan.newCom

import com.cyvinex.consumerscan.CSPreference

import java.util.Timer
import java.util.TimerTask

import timber.log.Timber

/**
 * A class corresponding to a Timer that stops the download API call if Foreground timer times out
 * */
class ForegroundDownloadTimeoutTask(
    private val timer: Timer
): TimerTask() {

    override fun run() {
        NewApiUtils.onBackgroundFileDownloadFailed("Timer Timeout from foreground")
        CSPreference.setPrefCanStart(true)
        Timber.e("Foreground new API call stopped on timer timeout")
        // Cancelling from inside run() is allowed; this run finishes and no later task on this
        // timer fires.
        timer.cancel()
    }
}
