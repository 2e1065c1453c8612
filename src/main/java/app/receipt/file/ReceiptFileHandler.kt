/*
 * Manages receipt files in the unprocessed pool directory. It lists them with readable dates,
 * deletes them off the calling thread, hands shared images and PDFs to the image or PDF handler
 * after a short delay, and shows error or follow-up dialogs. Background work runs in a new
 * CoroutineScope on the injected dispatcher, which is IO by default, so the success and error
 * callbacks run on that dispatcher too. The dialog property keeps the dialog the show methods
 * built most recently, and dismissDialog closes and clears it.
 */
package app.receipt.file

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import app.date.DateConverter
import app.dialog.DeleteStrings
import app.dialog.DialogFactory
import app.scanstatus.ReceiptUiData
import app.scanstatus.TripleStringParcel
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.activities.BaseActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import locale.LocaleProvider
import navigation.ReceiptActions
import app.receipt.file2.ReceiptPdfFileHandler
import receipt.image.ReceiptImageFileHandler
import storage.ReceiptStorage
import java.io.File
import java.util.concurrent.TimeUnit

class ReceiptFileHandler(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Only the two show methods assign this, and dismissDialog resets it to null; outside code can
     * read it but not set it.
     */
    var dialog: Dialog? = null
        private set

    private fun resolvePoolDirectory(context: Context): File =
        ReceiptStorage.getPoolDirectory(context, false, "receipt-pool-unprocessed")

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Returns an empty stored date unchanged; otherwise it tries the pattern with milliseconds,
     * then the one without.
     */
    fun formatReceiptDate(file: File, context: Context?): String {
        val raw = ReceiptStorage.readReceiptDate(file)
        if (raw.isEmpty()) {
            return raw
        }

        // Without a context the locale is null, and that null goes to the converter as is.
        val locale = context?.let(LocaleProvider::getLocale)
        // The elvis applies to the whole try: a null result from either attempt gives back the raw
        // text. An exception in the fallback attempt is not caught here.
        return try {
            DateConverter.convertDateTime(raw, "yyyyMMdd'T'HHmmssSSS", locale)
        } catch (e: Exception) {
            // Fall back to the format without milliseconds
            DateConverter.convertDateTime(raw, "yyyyMMdd'T'HHmmss", locale)
        } ?: raw
    }

    fun deleteReceipts(
        context: Context,
        fileNames: ArrayList<String>,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Each name is joined to the pool directory path. The first exception stops the loop, so
        // later files stay and only onError runs; onSuccess runs only after every file is handled.
        CoroutineScope(dispatcher).launch {
            try {
                val poolDirectory = resolvePoolDirectory(context)
                fileNames.forEach { fileName ->
                    val fullPath = "$poolDirectory${File.separator}$fileName"
                    ReceiptStorage.deleteFile(File(fullPath))
                }
                onSuccess.invoke()
            } catch (throwable: Exception) {
                onError.invoke(throwable)
            }
        }
    }

    fun deleteReceiptEntries(
        receipts: List<ReceiptUiData>,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        CoroutineScope(dispatcher).launch {
            try {
                // Entries whose first value is null are skipped without error.
                receipts.forEach { receipt ->
                    receipt.first?.let { filePath ->
                        ReceiptStorage.deleteFile(File(filePath))
                    }
                }
                onSuccess.invoke()
            } catch (throwable: Exception) {
                onError.invoke(throwable)
            }
        }
    }

    fun listReceipts(context: Context, sortDescending: Boolean): List<TripleStringParcel> {
        val poolDirectory = resolvePoolDirectory(context)
        // listFiles gives null when the directory can't be listed, which leads to an empty result.
        val files = poolDirectory.listFiles()
        if (sortDescending) {
            // Sorts in place by File ordering, which compares paths; unsorted order is whatever
            // the file system returns.
            files?.sortDescending()
        }
        val result = ArrayList<TripleStringParcel>()
        files?.forEach { file ->
            result.add(
                TripleStringParcel().apply {
                    first = file.absolutePath
                    second = formatReceiptDate(file = file, context = context)
                    third = file.name
                }
            )
        }
        return result
    }

    fun shareImageDescriptors(
        applicationContext: Context,
        descriptors: ArrayList<ParcelFileDescriptor>,
        imageUris: List<Uri>,
        delay: Long = 410L
    ) {
        CoroutineScope(dispatcher).launch {
            // The parameter is already in milliseconds, so the conversion leaves it unchanged. The
            // default waits 410 ms before a new image handler is built on the same dispatcher.
            delay(TimeUnit.MILLISECONDS.toMillis(delay))
            ReceiptImageFileHandler(dispatcher)
                .onImageDescriptorsShared(applicationContext, descriptors, imageUris)
        }
    }

    fun shareImage(
        context: Context,
        imageUri: Uri,
        delay: Long = 410L
    ) {
        CoroutineScope(dispatcher).launch {
            delay(TimeUnit.MILLISECONDS.toMillis(delay))
            ReceiptImageFileHandler(dispatcher).onImageShared(context, imageUri)
        }
    }

    fun shareImages(
        context: Context,
        imageUris: List<Uri>,
        delay: Long = 410L
    ) {
        CoroutineScope(dispatcher).launch {
            delay(TimeUnit.MILLISECONDS.toMillis(delay))
            ReceiptImageFileHandler(dispatcher).onImageListShared(context, imageUris)
        }
    }

    fun sharePdf(
        context: Context,
        pdfUri: Uri,
        delay: Long = 410L
    ) {
        CoroutineScope(dispatcher).launch {
            delay(TimeUnit.MILLISECONDS.toMillis(delay))
            // Same delayed pattern as the image methods, but a PDF handler is built instead.
            ReceiptPdfFileHandler(dispatcher).onPdfShared(context, pdfUri)
        }
    }

    fun showErrorDialog(activity: BaseActivity, id: String?) {
        // A null id or any unknown id falls through to the invalid file type message.
        val message = when (id) {
            "Pdf-Error" -> DeleteStrings.pdfConversionError(activity)
            "Pdf-Error-Page-Limit-Not-Allowed" -> DeleteStrings.pdfMorePagesError(activity)
            else -> DeleteStrings.invalidFileTypeError(activity)
        }
        // The single button only closes the dialog and clears the stored reference.
        dialog = DialogFactory.createSingleButtonDialog(
            context = activity,
            message = message
        ) {
            dismissDialog()
        }
    }

    fun showShareDialog(activity: BaseActivity) {
        dialog = DialogFactory.createSwappedButtonDialog(
            context = activity,
            message = DeleteStrings.nextImportQuestion(activity),
            startButton = DeleteStrings.nextImportConfirmLabel(activity),
            endButton = DeleteStrings.nextImportDeclineLabel(activity)
        ) { view ->
            dismissDialog()
            // The dialog is already dismissed here, so the second call in the end branch finds
            // null and does nothing. Any other view id just leaves the dialog closed.
            when (view?.id) {
                R.id.receipt_alert_dialog_end_btn -> {
                    dismissDialog()
                    // The decline button closes the calling activity.
                    activity.finish()
                }
                R.id.receipt_alert_dialog_start_btn -> {
                    // The confirm button navigates to the main screen and leaves this activity
                    // open.
                    ReceiptActions.openMainScreen(activity)
                }
            }
        }
    }

}
