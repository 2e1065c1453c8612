/*
 * Converts a shared PDF into page bitmaps on a background dispatcher, then hands the bitmaps to an
 * ImageFileHandler for saving. Every stage is reported as an ImportResult posted to
 * ReceiptFileRepository. Control runs from onPdfShared through the converter callbacks into
 * forwardBitmaps, and the image handler's status callbacks flow back through forwardStatus.
 * forwardStatus is the one place where status strings become InProgress, Failed or Success
 * results.
 */
package app.receipt.file2

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.receipt.ImageConverter
import app.receipt.ImageFileHandler
import app.receipt.ImportResult
import app.receipt.StatusListener
import app.receipt.file.ReceiptFileRepository
import storage.ReceiptStorage
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Orchestrates the PDF→image→receipt-pool import pipeline.
 *
 * [onPdfShared] accepts a PDF [Uri], converts it into bitmaps, hands the
 * bitmaps on to an [ImageFileHandler], and emits [ImportResult]
 * events through the global [ReceiptFileRepository].
 */
class ReceiptPdfFileHandler(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * A null or unknown status becomes Failed with an empty or unchanged name and the text "Failed
     * to get status". For error statuses, a Throwable supplies its own message. Any other data is
     * embedded in the text, so a page count of 12 gives "Failed to process pdf 12".
     */
    private fun <T> forwardStatus(status: String?, data: T) {
        when (status) {
            "Pdf-Received" ->
                ReceiptFileRepository.post(ImportResult.InProgress(status))

            "Pdf-Converted-to-Bitmaps" ->
                ReceiptFileRepository.post(ImportResult.InProgress(status))

            "Pdf-Error",
            "Pdf-Error-Page-Limit-Not-Allowed",
            "Error" ->
                ReceiptFileRepository.post(
                    ImportResult.Failed(
                        status,
                        (if (data is Throwable) data.message else "Failed to process pdf $data").toString(),
                        data
                    )
                )

            "Image-Saved-Successfully" ->
                ReceiptFileRepository.post(ImportResult.Success(data))

            "Image-File-Path-Retrieving",
            "Image-File-Path-Found",
            "Multiple-Image-Converting",
            "Image-Converting",
            "Image-Received" ->
                ReceiptFileRepository.post(ImportResult.InProgress(status))

            else ->
                ReceiptFileRepository.post(
                    ImportResult.Failed(status ?: "", "Failed to get status", data)
                )
        }
    }

    private fun forwardBitmaps(context: Context, bitmaps: List<Bitmap>) {
        // A PDF of more than 10 pages is refused. A new image handler is built for each batch, and
        // every status it reports is relayed as an ImportResult.
        if (bitmaps.size > 10) {
            // The page count is the data here, so 11 pages yields "Failed to process pdf 11".
            // Exactly 10 pages still passes.
            forwardStatus("Pdf-Error-Page-Limit-Not-Allowed", bitmaps.size)
            return
        }
        ImageFileHandler(context, dispatcher).setCallback(object : StatusListener {
            override fun <T> onStatusChanged(status: String?, data: T) {
                forwardStatus(status, data)
            }
        }).saveBitmaps(bitmaps)
    }

    fun getReceiptPoolPath(): String {
        return ReceiptStorage.getBasePath()
    }

    fun getUnprocessedPoolDir(context: Context, externalStorageDirectory: Boolean = false): File {
        // The pool folder name is fixed, and only the storage root varies with the flag.
        return ReceiptStorage.getPoolDirectory(context, externalStorageDirectory, "receipt-pool-unprocessed")
    }

    fun onPdfShared(context: Context, uri: Uri) {
        // This is posted on the caller's thread before any conversion work starts. The scope below
        // is created per call and not stored.
        forwardStatus("Pdf-Received", uri)
        CoroutineScope(dispatcher).launch {
            // On success, the converted status is posted before the page limit is checked, so an
            // oversized PDF reports converted first and then failed.
            ImageConverter().convertPdfToBitmaps(context, uri, { bitmaps ->
                forwardStatus("Pdf-Converted-to-Bitmaps", bitmaps)
                forwardBitmaps(context, bitmaps)
            }, { error ->
                forwardStatus("Pdf-Error", error)
            })
        }
    }
}
