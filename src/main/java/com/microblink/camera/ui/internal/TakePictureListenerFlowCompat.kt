package com.microblink.camera.ui.internal

import com.microblink.BitmapResult
import com.microblink.CameraCaptureListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Compat class implementing [CameraCaptureListener] and returning flow representation
 *
 * @param coroutineScope coroutine scope needed in order to launch a coroutine in callback
 * method
 */
internal class TakePictureListenerFlowCompat(
    private val coroutineScope: CoroutineScope
) : CameraCaptureListener {

    /**
     * With no replay and no buffer, a result emitted while nothing collects is dropped.
     */
    private val _bitmapResultSharedFlow = MutableSharedFlow<BitmapResult>()
    internal val bitmapResultFlow: SharedFlow<BitmapResult> = _bitmapResultSharedFlow
    private val _captureFailedSharedFlow = MutableSharedFlow<Throwable>()
    internal val captureFailedFlow: SharedFlow<Throwable> = _captureFailedSharedFlow

    override fun onCaptured(results: BitmapResult) {
        // onCaptured can't suspend, so emitting is done in a coroutine. If the scope is cancelled,
        // the result is not delivered.
        coroutineScope.launch {
            _bitmapResultSharedFlow.emit(results)
        }
    }

    /**
     * Failures are logged and emitted on captureFailedFlow, the same way as results.
     */
    override fun onException(e: Throwable) {
        logRecognizerUIError("Unable to capture frame: $e")
        coroutineScope.launch {
            _captureFailedSharedFlow.emit(e)
        }
    }
}
