/*
 * Shared recognizer state. Scan UI state, view state, session state and the scan characteristic
 * list are MutableStateFlows that emit on change. The last confirmed bitmap, current image and
 * camera characteristics are plain nullable fields that emit nothing.
 */
package com.microblink.camera.ui.internal

import android.graphics.Bitmap
import com.microblink.BitmapResult
import com.microblink.camera.ui.CameraCharacteristics
import kotlinx.coroutines.flow.MutableStateFlow

internal class RecognizerState {

    val scanUIState = MutableStateFlow<ScanUIState>(ScanUIState.NONE)

    val recognizerViewState = MutableStateFlow(RecognizerViewState())

    val scanSessionState = MutableStateFlow(ScanSessionState())

    val scanCharacteristic: MutableStateFlow<List<ScanCharacteristicItem>> =
        MutableStateFlow(emptyList())

    var lastConfirmedBitmap: Bitmap? = null

    var currentImage: BitmapResult? = null

    var cameraCharacteristics : CameraCharacteristics? = null

}
