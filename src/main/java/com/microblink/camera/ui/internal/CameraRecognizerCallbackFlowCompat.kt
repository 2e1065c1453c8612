package com.microblink.camera.ui.internal

import com.microblink.CameraRecognizerCallback
import com.microblink.Media
import com.microblink.RecognizerResult
import com.microblink.core.ScanResults
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Each recognizer callback becomes an emission on a shared flow. The emission is launched in
 * coroutineScope, so the callback returns without waiting for collectors.
 */
internal class CameraRecognizerCallbackFlowCompat(
    /**
     * the [CoroutineScope] in which to emit the events
     */
    private val coroutineScope: CoroutineScope
) : CameraRecognizerCallback {

    /**
     * A default MutableSharedFlow keeps no replay and no buffer. Values emitted while nothing
     * collects are dropped, and emit suspends until every current collector takes the value.
     */
    private val _recognizerDoneFlow = MutableSharedFlow<Pair<ScanResults, Media>>()
    internal val recognizerDone: SharedFlow<Pair<ScanResults, Media>> = _recognizerDoneFlow

    private val _recognizerResult: MutableSharedFlow<RecognizerResult> = MutableSharedFlow()
    val recognizerResult: SharedFlow<RecognizerResult> = _recognizerResult

    private val _confirmPicture = MutableSharedFlow<File>()

    /**
     * SharedFlow that provides notifications of confirming picture.
     */
    val confirmPicture: SharedFlow<File> = _confirmPicture

    private val _onPermissionDenied = MutableSharedFlow<Unit>()

    /**
     * Flow that provides notifications of permission being denied.
     */
    val onPermissionDenied: MutableSharedFlow<Unit> = _onPermissionDenied

    private val _onPreviewStarted = MutableSharedFlow<Unit>()

    /**
     * Flow that provides notifications of the preview starting.
     */
    val onPreviewStarted: MutableSharedFlow<Unit> = _onPreviewStarted

    private val _onPreviewStopped = MutableSharedFlow<Unit>()

    /**
     * Flow that provides notifications of the preview stopping.
     */
    val onPreviewStopped: MutableSharedFlow<Unit> = _onPreviewStopped

    private val _onException = MutableSharedFlow<Throwable>()

    /**
     * Flow that provides notifications of an exception.
     */
    val onException: MutableSharedFlow<Throwable> = _onException

    /**
     * When receiving [RecognizerResult]s in callbacks, don't do any UI work directly, but
     * instead emit events in a coroutine context to be handled elsewhere.
     *
     * @param result Recognition results that was passed to this callback method.
     */
    override fun onRecognizerResultsChanged(result: RecognizerResult) {
        // Logged on the calling thread before the emission is scheduled, so this line appears even
        // if the launch never runs.
        logRecognizerUIDebug("onRecognizerResultsChanged: $result")
        // When the recognizer has a result, suspend and emit it in the UI coroutine scope
        coroutineScope.launch {
            logRecognizerUIDebug("emit onRecognizerResultsChanged: $result")
            _recognizerResult.emit(result)
        }
    }

    /**
     * When the recognizer has been run with it's scan results, suspend and emit them
     * in the UI coroutine scope.
     *
     * @param results [ScanResults] that have been scanned and processed.
     * @param media [Media] that was used to perform the scan.
     */
    override fun onRecognizerDone(
        results: ScanResults,
        media: Media
    ) {
        // One coroutine is launched per call. If coroutineScope is already cancelled, the event is
        // never emitted.
        coroutineScope.launch {
            _recognizerDoneFlow.emit(Pair(results, media))
        }
    }

    override fun onConfirmPicture(file: File) {
        coroutineScope.launch {
            _confirmPicture.emit(file)
        }
    }

    override fun onException(throwable: Throwable) {
        coroutineScope.launch {
            _onException.emit(throwable)
        }
    }

    override fun onPermissionDenied() {
        coroutineScope.launch {
            _onPermissionDenied.emit(Unit)
        }
    }

    override fun onPreviewStarted() {
        coroutineScope.launch {
            _onPreviewStarted.emit(Unit)
        }
    }

    override fun onPreviewStopped() {
        coroutineScope.launch {
            _onPreviewStopped.emit(Unit)
        }
    }

    /**
     * Recognizer exceptions are only logged here and never reach onException.
     */
    override fun onRecognizerException(e: Throwable) {
        // Throwable.message may be null, so a fixed text keeps the log line non-empty.
        val message: String = e.message ?: "Unknown Recognizer Exception"
        logRecognizerUIError(message)
    }
}
