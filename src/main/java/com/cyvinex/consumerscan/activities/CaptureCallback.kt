package com.cyvinex.consumerscan.activities

import com.cyvinex.consumerscan.R
import com.microblink.BitmapResult
import com.microblink.CameraCaptureListener
import com.microblink.RecognizerView

/**
 * Receives the picture the capture button asked for. The captured frame is confirmed into the scan
 * of the screen's recognizer view. A failed capture is reported to the screen like a recognizer
 * failure, which enables its submit button again.
 */
class CaptureCallback(private val activity: BlinkCaptureReceiptActivity) : CameraCaptureListener {

    override fun onCaptured(results: BitmapResult) {
        activity.findViewById<RecognizerView>(R.id.recognizer).confirmPicture(results.bitmap())
    }

    override fun onException(e: Throwable) {
        activity.onRecognizerException(e)
    }
}
