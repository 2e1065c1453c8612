/*
 * Saves a LinuxMessage and schedules two chained WorkManager jobs for it. linux launches a
 * coroutine on IO, stores the message to get a key, then enqueues a LinuxLogWorker with that key
 * followed by a StoreDeleteWorker that removes the entry. Errors are logged and never thrown to
 * the caller.
 */
package com.microblink

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.microblink.core.Timberland
import com.microblink.core.internal.Scopes
import com.microblink.core.internal.WorkerStore
import com.microblink.core.internal.WorkerStoreImpl
import com.microblink.internal.LinuxMessage
import com.microblink.internal.SecureStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

internal class WorkerServiceImpl @JvmOverloads constructor(
    private val context: Context,
    private val coroutineScope: CoroutineScope = Scopes.applicationScope,
    private val workerStore: WorkerStore = WorkerStoreImpl(
        context.applicationContext,
        SecureStore(
            BlinkReceiptSdk.sdk(),
            Timberland.logger(),
        ),
        WorkerService.FILE_NAME
    )
) : WorkerService {

    companion object {

        /**
         * Shared by both requests, so neither job runs until a network connection exists.
         */
        private val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    }

    override fun linux(message: LinuxMessage) {
        try {
            // linux returns at once, and the caller never sees whether storing succeeded.
            coroutineScope.launch(Dispatchers.IO) {
                try {
                    // A null key skips scheduling, so no job is enqueued.
                    workerStore.store(message)?.let { key ->
                        Timberland.d("worker enqueue linux message key $key")

                        val workManager = WorkManager.getInstance(context)

                        val linuxInputData = workDataOf("LinuxLogs" to key)
                        // Exponential backoff: retry delays start at 5 minutes and double with
                        // each attempt.
                        val linuxLogsWorkRequest =
                            OneTimeWorkRequestBuilder<LinuxLogWorker>()
                                .setConstraints(constraints)
                                .setBackoffCriteria(
                                    BackoffPolicy.EXPONENTIAL,
                                    5,
                                    TimeUnit.MINUTES
                                )
                                .setInputData(linuxInputData)
                                .build()

                        val deleteInputData = workDataOf(StoreDeleteWorker.KEY to key)
                        // This request depends on the log request, so it runs only after that
                        // request succeeds. If the log job fails, the stored entry stays.
                        val storeDeleteWorkRequest =
                            OneTimeWorkRequestBuilder<StoreDeleteWorker>()
                                .setConstraints(constraints)
                                .setBackoffCriteria(
                                    BackoffPolicy.EXPONENTIAL,
                                    5,
                                    TimeUnit.MINUTES
                                )
                                .setInputData(deleteInputData)
                                .build()

                        // Upload the logs first, then delete the stored message
                        workManager
                            .beginWith(linuxLogsWorkRequest)
                            .then(storeDeleteWorkRequest)
                            .enqueue()
                    }
                } catch (t: Throwable) {
                    // Store or WorkManager errors are logged here instead of reaching the scope's
                    // handler.
                    Timberland.e(t)
                }
            }
        } catch (t: Throwable) {
            // Guards the launch call itself, so linux never throws.
            Timberland.e(t)
        }
    }
}
