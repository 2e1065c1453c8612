/*
 * Saves images shared into the app as JPEG files in the unprocessed receipt pool and publishes
 * their progress and outcome as ImportResult values. Each share entry point starts a new coroutine
 * on the injected dispatcher. It sets up an ImageFileHandler with the pool directory name, a file
 * name from getImageFileName and a status listener, then calls the matching save method. Handler
 * statuses and any exception caught in the coroutine both go through reportStatus, which turns
 * them into InProgress, Success or Failed results.
 */
package receipt.image

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import app.receipt.ImageFileHandler
import app.receipt.ImportResult
import app.receipt.StatusListener
import app.receipt.file.ReceiptFileRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import storage.ReceiptStorage
import java.io.File

/**
 * Entry points for shared receipt images. Each launches on the dispatcher and reports only through
 * ReceiptFileRepository, never by return value.
 */
class ReceiptImageFileHandler(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Delegates to ReceiptStorage; getImageFileName builds each file name from this value.
     */
    fun getAuthority() = ReceiptStorage.authority()

    /**
     * The share entry points pass this same directory name string to ImageFileHandler.
     */
    fun getPoolDirectory(context: Context, externalStorageDirectory: Boolean): File =
        ReceiptStorage.getPoolDirectory(context, externalStorageDirectory, "receipt-pool-unprocessed")

    /**
     * With all defaults this resolves to the unprocessed pool directory and a new authority-based
     * name.
     */
    fun getImageFile(
        context: Context,
        externalStorageDirectory: Boolean = false,
        directory: File = getPoolDirectory(context, externalStorageDirectory),
        fileName: String = getImageFileName()
    ): File = ReceiptStorage.file(directory, fileName)

    /**
     * The authority is the time of the call to the millisecond, so each call names a new file.
     */
    fun getImageFileName() = "${getAuthority()}.jpeg"

    /**
     * Passes both the descriptors and the URIs to the handler, along with the injected dispatcher.
     */
    fun onImageDescriptorsShared(
        applicationContext: Context,
        descriptors: ArrayList<ParcelFileDescriptor>,
        imageUris: List<Uri>
    ) {
        // The scope is made for each call and never stored, so the launched job cannot be
        // cancelled from this class, and the call returns before saving starts.
        CoroutineScope(dispatcher).launch {
            try {
                // The file name is fixed once for each call, before any save begins.
                ImageFileHandler(applicationContext, dispatcher)
                    .setDirectoryName("receipt-pool-unprocessed")
                    .setFileName(getImageFileName())
                    .setCallback(object : StatusListener {
                        // Forwards every handler status and its data to reportStatus unchanged.
                        override fun <T> onStatusChanged(status: String?, data: T) {
                            reportStatus(status, data)
                        }
                    })
                    .saveDescriptors(convertIntoJpeg = true, descriptors, imageUris)
            } catch (e: SecurityException) {
                // Both catch branches post the same Error status, so observers cannot tell a
                // SecurityException from any other Exception.
                reportStatus("Error", e)
            } catch (exception: Exception) {
                reportStatus("Error", exception)
            }
        }
    }

    fun onImageShared(context: Context, imageUri: Uri) {
        CoroutineScope(dispatcher).launch {
            try {
                // Unlike the other two entry points, no dispatcher is passed to ImageFileHandler
                // here.
                ImageFileHandler(context)
                    .setDirectoryName("receipt-pool-unprocessed")
                    .setFileName(getImageFileName())
                    .setCallback(object : StatusListener {
                        override fun <T> onStatusChanged(status: String?, data: T) {
                            reportStatus(status, data)
                        }
                    })
                    .saveUri(convertIntoJpeg = true, imageUri)
            } catch (e: SecurityException) {
                reportStatus("Error", e)
            } catch (exception: Exception) {
                reportStatus("Error", exception)
            }
        }
    }

    /**
     * Several URIs are saved through one handler, which is given a single file name from
     * getImageFileName.
     */
    fun onImageListShared(context: Context, imageUris: List<Uri>) {
        CoroutineScope(dispatcher).launch {
            try {
                ImageFileHandler(context, dispatcher)
                    .setDirectoryName("receipt-pool-unprocessed")
                    .setFileName(getImageFileName())
                    .setCallback(object : StatusListener {
                        override fun <T> onStatusChanged(status: String?, data: T) {
                            reportStatus(status, data)
                        }
                    })
                    .saveUris(convertIntoJpeg = true, imageUris)
            } catch (e: SecurityException) {
                reportStatus("Error", e)
            } catch (exception: Exception) {
                reportStatus("Error", exception)
            }
        }
    }

    // Maps a status reported by the file handler to the published import result.
    private fun <T> reportStatus(status: String?, data: T) {
        // Progress statuses carry only the status string, and success carries the data. For the
        // three error statuses the message is a Throwable's message, or else text built from data,
        // so data 42 gives "Failed to process image 42", and a Throwable with no message gives the
        // text null. Any other status, including null, becomes Failed with the tag "" for null and
        // a fixed message.
        when (status) {
            "Image-File-Path-Retrieving",
            "Image-Received",
            "Image-File-Path-Found",
            "Image-Converting",
            "Multiple-Image-Converting" -> ReceiptFileRepository.post(ImportResult.InProgress(status))

            "Image-Saved-Successfully" -> ReceiptFileRepository.post(ImportResult.Success(data))

            "Error",
            "Pdf-Error",
            "Pdf-Error-Page-Limit-Not-Allowed" -> ReceiptFileRepository.post(
                ImportResult.Failed(
                    status,
                    (if (data is Throwable) data.message else "Failed to process image $data").toString(),
                    data
                )
            )

            else -> ReceiptFileRepository.post(
                ImportResult.Failed(
                    tag = status ?: "",
                    message = "Failed to get status",
                    data = data
                )
            )
        }
    }

}
