/*
 * Factory that builds RecognizerScanViewModel from camera characteristics, scan options and the
 * application.
 */
package com.microblink.camera.ui.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.microblink.ScanOptions
import com.microblink.camera.ui.CameraCharacteristics

@Suppress("UNCHECKED_CAST")
internal class RecognizerScanViewModelFactory(
    private val cameraCharacteristics: CameraCharacteristics,
    private val scanOptions: ScanOptions,
    private val application: Application
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, and the result is always cast to T, which is why unchecked casts are
     * suppressed.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RecognizerScanViewModel(cameraCharacteristics, scanOptions, application) as T

}
