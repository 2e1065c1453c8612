/*
 * Runs a single resource download on a coroutine and reports its end through a local broadcast
 * whose Error extra tells failure from success. handleBackgroundDownload must run first, since it
 * sets the context and the jobs that the other members use. Three paths can end the run: a
 * 20-second timer, a failure callback and a success callback. claimTerminal lets only the first of
 * them broadcast and re-allow starting, and each of them cancels the inner download job and the
 * outer launcher job.
 */
package com.cyvinex.consumerscan

import android.content.Context
import android.content.Intent
import android.os.Handler
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.cyvinex.consumerscan.SyncTaskDownloadAndUpload.WebServiceHandler
import com.cyvinex.consumerscan.callbacks.WebServiceHandlerCallback

class BackgroundFileDownloadService {
    private val logTag = "MYScan_Example"
    private lateinit var globalScope: Job
    private lateinit var backgroundTask: Job
    private var downloading = false
    lateinit var applicationContext: Context

    /**
     * Under the lock, swaps downloading from true to false, so after a start it returns true only
     * for the first caller and false for every later one.
     */
    private fun claimTerminal(): Boolean = synchronized(this) {
        if (downloading) {
            downloading = false
            true
        } else {
            false
        }
    }

    private fun sendErrorBroadcast() {
        val intent = Intent("com.cyvinex.consumerscan.action.downloadTerminate")
        intent.putExtra("Error", true)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        backgroundTask.cancel()
        globalScope.cancel()
    }

    private fun sendSuccessBroadcast() {
        val intent = Intent("com.cyvinex.consumerscan.action.downloadTerminate")
        intent.putExtra("Error", false)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        backgroundTask.cancel()
        globalScope.cancel()
    }

    fun handleBackgroundDownload(applicationContext: Context) {
        this.applicationContext = applicationContext
        downloading = true
        // Blocks further starts until a terminal path sets the flag back to true.
        CSPreference.setPrefCanStart(false)
        globalScope = GlobalScope.launch {
            // Give up with an error if the download is still running after 20 seconds
            val timer = Timer()
            // This task runs on the Timer's own thread, so the error broadcast is sent from there
            // rather than posted to the main looper.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timer.cancel()
                    if (claimTerminal()) {
                        sendErrorBroadcast()
                        CSPreference.setPrefCanStart(true)
                        backgroundTask.cancel()
                        globalScope.cancel()
                    }
                }
            }, 20000L)
            backgroundTask = launch {
                val scanSyncManager = WebServiceHandler(applicationContext, object : WebServiceHandlerCallback {

                    override fun onDownloadFailed() {
                        timer.cancel()
                        if (claimTerminal()) {
                            // The broadcast is posted to the application's main looper, while the
                            // flag reset runs immediately on this thread.
                            Handler(applicationContext.mainLooper).post { sendErrorBroadcast() }
                            CSPreference.setPrefCanStart(true)
                        }
                        backgroundTask.cancel()
                        globalScope.cancel()
                    }

                    override fun onDownloadCompleteSuccess() {
                        // The time is recorded before the claim, so a success that arrives after
                        // the timeout still updates the last download time.
                        CSPreference.setLastDownloadedTime(Date().time)
                        timer.cancel()
                        if (claimTerminal()) {
                            Handler(applicationContext.mainLooper).post { sendSuccessBroadcast() }
                            CSPreference.setPrefCanStart(true)
                        }
                        backgroundTask.cancel()
                        globalScope.cancel()
                    }
                })
                scanSyncManager.fetchResources()
            }
        }
    }
}
