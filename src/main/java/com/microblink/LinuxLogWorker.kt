/*
 * Sends one stored Linux log message as background work. The input data carries a cache key; the
 * JSON saved under that key in a worker store backed by SecureStore is parsed into a LinuxMessage
 * and handed to LogServiceImpl. If the key or the stored data is missing, the work ends as
 * success. The native library is loaded when the worker is constructed, before doWork runs.
 */
package com.microblink

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.microblink.core.Timberland
import com.microblink.core.internal.SerializationUtils
import com.microblink.core.internal.WorkerStoreImpl
import com.microblink.internal.LinuxMessage
import com.microblink.internal.LogServiceImpl
import com.microblink.internal.NativeLibraryLoader
import com.microblink.internal.SecureStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Background worker used for sending Linux logs.
 */
internal class LinuxLogWorker(
    private val context: Context,
    private val parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

    companion object {
        const val KEY = "LinuxLogs"
        private const val STORE_NAME = "RecognizerWorkStore"
    }

    init {
        NativeLibraryLoader.loadNativeLibrary()
    }

    override suspend fun doWork(): Result = try {
        withContext(Dispatchers.IO) {
            // KEY is also the input-data name that callers must use to pass the cache key.
            val cacheKey = parameters.inputData.getString(KEY) ?: return@withContext Result.success()

            val workerStore = WorkerStoreImpl(context.applicationContext,
                SecureStore(BlinkReceiptSdk.sdk(), Timberland.logger()), STORE_NAME)

            val jsonMessage = workerStore.data(cacheKey) ?: return@withContext Result.success()
            val logService = LogServiceImpl()

            val message = SerializationUtils.gson.fromJson(
                jsonMessage,
                LinuxMessage::class.java
            )

            // A null result from linux ends as success; any other value ends as failure, with no
            // retry.
            if(logService.linux(message) == null) {
                Result.success()
            } else {
                Result.failure()
            }
        }
    } catch (throwable: Throwable) {
        // Any exception from the store, parsing or sending makes WorkManager retry the work later.
        Result.retry()
    }
}
