/*
 * Closed set of recognizer actions. InitializeRecognizer carries ScanOptions,
 * MoveFurtherSuggestion and MoveCloserSuggestion carry a visibility Int, and TakePicture carries a
 * CameraCaptureListener; the rest are singletons.
 */
package com.microblink.camera.ui.internal

import com.microblink.CameraCaptureListener
import com.microblink.ScanOptions

internal sealed class RecognizerAction {
    data class InitializeRecognizer(val scanOptions: ScanOptions) : RecognizerAction()

    object RequestCameraPermission : RecognizerAction()

    data class MoveFurtherSuggestion(val visibility: Int) : RecognizerAction()

    data class MoveCloserSuggestion(val visibility: Int) : RecognizerAction()

    object FinishScan : RecognizerAction()

    object CancelScan : RecognizerAction()

    data class TakePicture(val takePictureListener: CameraCaptureListener) : RecognizerAction()
}
