package com.cyvinex.consumerscan.newCom

import java.util.Timer
import java.util.TimerTask

/**
 * A TimerTask that reports the background download as failed when the timer fires
 * */
class BackgroundDownloadTimerTask(
    private val timer: Timer
): TimerTask() {

    override fun run() {
        // Runs on the Timer's own thread, not on the main thread.
        NewApiUtils.backgroundDownloadFailed(timer)
    }
}
