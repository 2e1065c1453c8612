/*
 * Deletes one entry from the worker store as a WorkManager background job, using the key passed in
 * its input data. On the IO dispatcher, it reads the key, builds a SecureStore-backed
 * WorkerStoreImpl over WorkerService.FILE_NAME, and deletes the entry. A missing key fails the
 * job, and any thrown error asks WorkManager to retry it.
 */
package com.microblink

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.microblink.core.Timberland
import com.microblink.core.internal.WorkerStoreImpl
import com.microblink.internal.NativeLibraryLoader
import com.microblink.internal.SecureStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StoreDeleteWorker(
    private val context: Context,
    private val parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

    companion object {
        /**
         * Input data key under which WorkerServiceImpl passes the stored entry's key to this job.
         */
        const val KEY = "RecognizerWorkerStoreKey"
    }

    init {
        // Loads the native library at construction, before doWork builds the SecureStore.
        NativeLibraryLoader.loadNativeLibrary()
    }

    override suspend fun doWork(): Result {
        return try {
            withContext(Dispatchers.IO) {
                // Without a key there is nothing to delete, so the job fails and is not retried.
                val key = parameters.inputData.getString(KEY)
                    ?: return@withContext Result.failure()

                val context = context.applicationContext
                val sdk = BlinkReceiptSdk.sdk()
                val logger = Timberland.logger()
                val secureStore = SecureStore(sdk, logger)
                // Opens the same store file that WorkerServiceImpl writes entries to.
                val store = WorkerStoreImpl(
                    context,
                    secureStore,
                    WorkerService.FILE_NAME
                )

                store.delete(key)

                Result.success()
            }
        } catch (t: Throwable) {
            // Any throwable reschedules the job, using the request's backoff.
            Result.retry()
        }
    }
}
