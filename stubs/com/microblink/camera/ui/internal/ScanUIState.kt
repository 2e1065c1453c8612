// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.camera.ui.internal

import com.microblink.BitmapResult

internal sealed class ScanUIState {

    object NONE : ScanUIState()

    object Scanning : ScanUIState()

    object CapturingFrame : ScanUIState()

    data class CapturedFrame(val bitmap: BitmapResult, val blurry: Boolean) : ScanUIState()

    data class ConfirmingCapturedFrame(val bitmap: BitmapResult) : ScanUIState()

    object NoCameraPermission : ScanUIState()

    object FinishedScan : ScanUIState()
}
