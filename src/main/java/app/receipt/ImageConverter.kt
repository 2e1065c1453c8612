/*
 * Turns a bitmap into a compressed image file, and a PDF into one bitmap per page, reporting
 * results through success and error callbacks instead of return values. convertPdfToBitmaps opens
 * the URI read-only and passes the descriptor to renderPdfPages, which then takes charge of
 * closing it. convert blocks the caller while it writes on the dispatcher given to the
 * constructor.
 */
package app.receipt

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor

import com.microsoft.appcenter.analytics.Analytics

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import java.util.LinkedList

class ImageConverter @JvmOverloads constructor(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * Renders pages in index order onto white-backed bitmaps. A null descriptor gives an empty
     * list through onSuccess, and any exception, including one thrown by onSuccess, goes to
     * onError.
     */
    private fun renderPdfPages(
        descriptor: ParcelFileDescriptor?,
        onSuccess: (List<Bitmap>) -> Unit,
        onError: (Throwable) -> Unit
    ) {

        val bitmaps: MutableList<Bitmap> = LinkedList<Bitmap>()
        var renderer: PdfRenderer? = null

        try {
            renderer = descriptor?.let {
                PdfRenderer(it)
            }

            if (renderer != null) {
                for (pageIndex in 0 until renderer.pageCount) {

                    val page: PdfRenderer.Page = renderer.openPage(pageIndex)
                    // ARGB_8888 uses 4 bytes per pixel at the page's own size, so a 612 by 792
                    // page takes 1,938,816 bytes.
                    var pageBitmap = Bitmap.createBitmap(
                        page.width,
                        page.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val pageCanvas = Canvas(pageBitmap)
                    // White is filled first so that areas the page leaves transparent come out
                    // white.
                    pageCanvas.drawColor(Color.WHITE)
                    pageCanvas.drawBitmap(pageBitmap, 0f, 0f, null)
                    page.render(
                        pageBitmap, null, null,
                        PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                    )

                    // PdfRenderer allows only one open page at a time, so each page is closed
                    // before the next openPage.
                    page.close()
                    bitmaps.add(pageBitmap)
                }
            }
            onSuccess(bitmaps)

        } catch (e: SecurityException) {
            onError(e)
        } catch (e: Exception) {
            onError(e)
        } finally {
            // The renderer owns the descriptor and closes it; without one it is closed here.
            renderer?.close()
            if (renderer == null) {
                try {
                    descriptor?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun convert(
        bitmapImage: Bitmap,
        bitmapFormat: Bitmap.CompressFormat,
        destFile: File,
        onSuccess: (File) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // The caller waits until the write finishes, and the callbacks run on the dispatcher's
        // thread.
        runBlocking(dispatcher) {

            var out: FileOutputStream? = null

            try {
                out = FileOutputStream(destFile)

                // Quality 60 affects lossy formats such as JPEG; PNG ignores it.
                bitmapImage.compress(bitmapFormat, 60, out)

                // The bitmap is recycled only after onSuccess returns and only on success, so
                // callbacks must not keep using it.
                onSuccess(destFile)

                //recycle bitmap to free space
                bitmapImage.recycle()

            } catch (ex: Exception) {
                ex.printStackTrace()
                onError(ex)
            } finally {
                try {
                    out?.close()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            }
        }
    }

    fun convertPdfToBitmaps(
        context: Context,
        pdfFileUri: Uri,
        onSuccess: (List<Bitmap>) -> Unit,
        onError: (Throwable) -> Unit
    ) {

        // renderPdfPages reports its own rendering errors, so these catches see only failures from
        // opening the URI, and each one is also sent to analytics.
        try {
            renderPdfPages(
                context.contentResolver.openFileDescriptor(pdfFileUri, "r"),
                onSuccess,
                onError
            )
        } catch (ex: FileNotFoundException) {
            val map: MutableMap<String, String> = HashMap()
            // A null message is stored as the text "null".
            map["Exception"] = ex.message.toString()
            Analytics.trackEvent("CPSOFFERIS-701 FileNotFoundException", map)
            onError(ex)
        } catch (ex: Exception) {
            val map: MutableMap<String, String> = HashMap()
            map["Exception"] = ex.message.toString()
            Analytics.trackEvent("CPSOFFERIS-701", map)
            onError(ex)
        }
    }
}
