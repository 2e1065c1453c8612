package com.microblink

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.microblink.core.BlinkReceiptCoreSdk
import com.microblink.core.Timberland
import com.microblink.core.internal.IOUtils
import com.microblink.core.internal.StringUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CSVMerchantWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(
    context,
    params
) {
    override suspend fun doWork() = withContext(Dispatchers.IO) {
        // Throws outside the try block if the SDK has no application context yet.
        val applicationContext = BlinkReceiptCoreSdk.applicationContext()!!
        val repository = MerchantRepository(applicationContext)
        try {
            // Get the last modified date, which will be before the archive is written
            val lastModified = repository.lastModified()
            val cachedLastModified = repository.cachedLastModified()
            // If the cached date is earlier, or if either date missing, update the archive
            if (lastModified == null || cachedLastModified == null || lastModified.after(
                    cachedLastModified
                )
            ) {
                // Go ahead and write the archive
                repository.merchants()?.takeIf { !StringUtils.isNullOrEmpty(it) }?.let { csv ->
                    // Write to a file
                    // First, make sure the cache is present
                    val directory = MerchantRepository.directory(applicationContext)
                    // The result is ignored, because the directory may already exist.
                    directory.mkdirs()
                    val file = File(directory.absolutePath, "merchant-names-all.alp")
                    IOUtils.atomicWrite(file, csv.toByteArray())
                    // After it's been written, update the cached date
                    if (lastModified != null) {
                        repository.cacheLastModified(lastModified.time)
                    } else {
                        repository.clearLastModified()
                    }
                    Timberland.d("Merchants successfully fetched from server")
                    // A null or empty CSV also counts as success, but the cached date is left as
                    // it was, so a later run tries again.
                    Result.success()
                } ?: Result.success()
            } else {
                Result.success()
            }
        } catch (e: Exception) {
            Timberland.e(e)
            // Any failure clears the cached date, forcing a full download on the next run.
            repository.clearLastModified()
            Result.failure()
        }
    }
}
