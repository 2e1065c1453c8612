/*
 * Takes content shared from other apps through ACTION_SEND and ACTION_SEND_MULTIPLE and passes it
 * to ReceiptFileHandler. It imports a single PDF or image stream, or a list of image streams;
 * other actions or MIME types import nothing. After dispatch it dismisses the progress dialog and
 * registers with ReceiptActions. It dismisses the dialog again on stop.
 */
package com.cyvinex.consumerscan.receipt

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import com.cyvinex.consumerscan.activities.BaseActivity
import app.receipt.file.ReceiptFileHandler
import navigation.ReceiptActions

class SharedReceiptActivity : BaseActivity() {

    private fun handleSendIntent() {
        when {
            intent?.action == Intent.ACTION_SEND -> {
                // A PDF needs an exact type match, while images accept any image/ subtype, such as
                // image/png or image/jpeg.
                if ("application/pdf" == intent.type) {
                    handlePdf(intent)
                } else if (intent.type?.startsWith("image/") == true) {
                    handleSingleImage(intent)
                }
            }
            intent?.action == Intent.ACTION_SEND_MULTIPLE -> {
                if (intent.type?.startsWith("image/") == true) {
                    handleMultipleImages(intent)
                }
            }
        }

        refreshState()
        ReceiptActions.register(this)
    }

    private fun handleSingleImage(intent: Intent) {
        (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri)
            ?.let(::importSingleUri)
    }

    private fun handleMultipleImages(intent: Intent) {
        // A missing extra returns early. With three streams of which one is not a Uri, the
        // filtered size 2 differs from 3, so the whole batch is skipped.
        val uris = intent.getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM) ?: return
        // Passes null when any shared item is not a Uri
        importUriList(uris.filterIsInstance<Uri>().takeIf { it.size == uris.size })
    }

    private fun handlePdf(intent: Intent) {
        (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri)
            ?.let(::importPdfUri)
    }

    private fun refreshState() {
        dismissProgressDialog()
    }

    private fun importSingleUri(uri: Uri) {
        ReceiptFileHandler().shareImage(applicationContext, uri)
    }

    private fun importUriList(uris: List<Uri>?) {
        // Both null and empty lists stop here, so ReceiptFileHandler never receives an empty
        // batch.
        if (uris.isNullOrEmpty()) return
        ReceiptFileHandler().shareImages(applicationContext, uris)
    }

    private fun importPdfUri(pdfUri: Uri) {
        ReceiptFileHandler().sharePdf(applicationContext, pdfUri)
    }

    private fun resetActivity() {
        restartActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resetActivity()
        handleSendIntent()
    }

    override fun onStop() {
        super.onStop()
        refreshState()
    }
}
