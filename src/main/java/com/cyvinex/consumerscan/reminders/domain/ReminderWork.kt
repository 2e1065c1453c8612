/*
 * A background job that posts one notification from the title and message in its input data and
 * then reports success.
 */
package com.cyvinex.consumerscan.reminders.domain

import android.app.NotificationManager
import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cyvinex.consumerscan.CSUtils

class ReminderWork(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    private var stopRequested = false
    private val context = appContext

    override fun onStopped() {
        super.onStopped()
        stopRequested = true
    }

    override fun doWork(): Result {
        if (!isStopped) {
            val manager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Both keys must be present, because a missing one throws here.
            val title = inputData.getString("title")!!
            val message = inputData.getString("message")!!
            val notification =
                CSUtils.getNotification(context, title, message, "")
            // Every post uses id 0, so a new reminder replaces one that is still shown.
            manager.notify(0, notification)
        }
        // Success is reported even when the job was stopped before posting.
        return Result.success()
    }
}
