// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.camera.ui.internal

import android.graphics.Bitmap
import android.view.View

/**
 * What the camera screen shows for one state (RecognizerUiMapper builds it, CameraRecognizerFragment
 * applies it). The defaults hide and disable everything.
 */
internal data class ScanUIModel(
    val captureButton: ButtonDomainModel = ButtonDomainModel(),
    val confirmImageButton: ButtonDomainModel = ButtonDomainModel(),
    val retakeButton: ButtonDomainModel = ButtonDomainModel(),
    val exitScanButton: ButtonDomainModel = ButtonDomainModel(),
    val finishScanButton: ButtonDomainModel = ButtonDomainModel(),
    val torchButton: ButtonDomainModel = ButtonDomainModel(),
    val progressBarVisibility: Int = View.GONE,
    val capturingOverlayVisibility: Int = View.GONE,
    val backButtonVisibility: Int = View.GONE,
    val scanFrameActivated: Boolean = false,
    val displayMissingDataLoading: Boolean = false,
    val displayInitialTooltip: Boolean = false,
    val displayAddMorePhotosTooltip: Boolean = false,
    val displayBlurryTooltip: Boolean = false,
    val displayMissingDataTooltip: Boolean = false,
    val displayStartNewImageImageHereTooltip: Boolean = false,
    val imageAnimation: ImageAnimation = ImageAnimation.NONE,
    val pendingBitmap: Bitmap? = null,
    val confirmedBitmap: Bitmap? = null,
    val scannedPhotoBitmap: Bitmap? = null,
    val isCreditCardHintDisplayed: Boolean = false,
    val isSwitchCameraVisible: Boolean = false,
    val zoomLevel: Int = 0,
)
