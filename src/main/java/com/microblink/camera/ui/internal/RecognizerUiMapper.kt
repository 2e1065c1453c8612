/*
 * Turns a RecognizerState into a ScanUIModel. The model says which camera-screen buttons are
 * shown, enabled or activated, which bitmaps appear, and which tooltip, if any, is displayed. map
 * reads the current ScanUIState and the scanned-frame count, then builds one model for each state.
 * Only the CapturedFrame branch ranks competing tooltips through highestPriorityTooltip. The
 * constructor thresholds and the two display flags control every tooltip check, and a threshold of
 * zero or less turns that hint off. The mapper keeps no mutable state between calls.
 */
package com.microblink.camera.ui.internal

import android.view.View
import androidx.annotation.VisibleForTesting

/**
 * The three max thresholds are image counts below which a hint shows, except the align hint, which
 * also shows when the count equals its threshold. minNumberOfImagesToShowDataMissing is the exact
 * count at which the missing-data tooltip can show. Setting displayTooltips to false suppresses
 * all four tooltip checks, while displayDataMissingTooltip affects only the missing-data one.
 */
internal class RecognizerUiMapper(
    private val maxNumberOfImagesToShowAlignHint: Int,
    private val maxNumberOfImagesToShowLongReceiptMultiplePhotosHint: Int,
    private val maxNumberOfImagesToShowLongReceiptAddPhotosHint: Int,
    private val minNumberOfImagesToShowDataMissing: Int,
    private val displayDataMissingTooltip: Boolean = false,
    private val displayTooltips: Boolean = true,
) {
    private companion object {
        private const val FINISH_SCAN_ENABLED_THRESHOLD = 1

        /**
         * Reordering these constants reorders which tooltip wins, because highestPriorityTooltip
         * sorts candidates by ordinal and returns the first one.
         */
        enum class TooltipPriority {
            BLURRY,
            LONG_RECEIPT_ADD_PHOTOS,
            MISSNG_DATA
        }
    }


    // region [region] util functions

    private fun displayDataMissingTooltip(imagesScannedCount: Int, recognizerState: RecognizerState): Boolean {
        // At least one unfound characteristic is required, so an empty list never shows this
        // tooltip. Because the count must equal the threshold, the tooltip shows on one count
        // only: a threshold of 2 shows it at count 2 but not at 1 or 3.
        return recognizerState.scanCharacteristic.value.find { !it.isFound } != null &&
                minNumberOfImagesToShowDataMissing > 0 &&
                displayDataMissingTooltip &&
                imagesScannedCount == minNumberOfImagesToShowDataMissing &&
                displayTooltips
    }

    /**
     * The comparison is strict: with a threshold of 3, counts 0, 1 and 2 qualify and 3 does not.
     */
    private fun displayLongReceiptAddPhotosTooltip(scannedImages: Int) =
        maxNumberOfImagesToShowLongReceiptAddPhotosHint > 0 &&
                scannedImages < maxNumberOfImagesToShowLongReceiptAddPhotosHint &&
                displayTooltips

    /**
     * This uses the same strict rule as the add-photos check but its own threshold, and it feeds
     * only the initial tooltip in the Scanning state.
     */
    private fun displayLongReceiptMultiplePhotosTooltip(scannedImages: Int) =
        maxNumberOfImagesToShowLongReceiptMultiplePhotosHint > 0 &&
                scannedImages < maxNumberOfImagesToShowLongReceiptMultiplePhotosHint &&
                displayTooltips


    /**
     * Unlike the two long-receipt checks, this one is inclusive: a threshold of 3 still shows the
     * hint at count 3.
     */
    private fun displayStartPhotoHereTooltip(scannedImages: Int) =
        maxNumberOfImagesToShowAlignHint > 0 &&
                scannedImages <= maxNumberOfImagesToShowAlignHint &&
                displayTooltips

    /*
    * Collects all tooltips that could be displayed and returns the one with the highest priority
    * Priorities (by enum order):
    * - BLURRY has highest priority
    * - LONG_RECEIPT_ADD_PHOTOS is displayed if BLURRY hint is not displayed
    * - MISSNG_DATA is lowest priority and can be displayed if BLURRY or LONG_RECEIPT_ADD_PHOTOS hint is not displayed
    * */
    private fun highestPriorityTooltip(
        imagesScannedCount: Int,
        isImageBlurry: Boolean,
        recognizerState: RecognizerState
    ): TooltipPriority? {
        // Candidates are added in a fixed order that does not match their priority, so the sort
        // below, not insertion order, picks the winner.
        val displayedTooltipHints = mutableListOf<TooltipPriority>()
        if (displayLongReceiptAddPhotosTooltip(imagesScannedCount)) displayedTooltipHints.add(TooltipPriority.LONG_RECEIPT_ADD_PHOTOS)
        if (isImageBlurry) displayedTooltipHints.add(TooltipPriority.BLURRY)
        if (displayDataMissingTooltip(imagesScannedCount, recognizerState)) displayedTooltipHints.add(TooltipPriority.MISSNG_DATA)
        // A null result turns off all three tooltip flags in the CapturedFrame model, because each
        // flag compares against one constant.
        return if (displayedTooltipHints.isNotEmpty()) {
            // Sorting matters only with two or more entries. For example,
            // [LONG_RECEIPT_ADD_PHOTOS, BLURRY] sorts to [BLURRY, LONG_RECEIPT_ADD_PHOTOS], and
            // BLURRY is returned.
            if (displayedTooltipHints.size > 1) displayedTooltipHints.sortBy { it.ordinal }
            displayedTooltipHints.first()
        } else null
    }

    // endregion [region] util functions

    @VisibleForTesting
    internal fun map(recognizerState: RecognizerState): ScanUIModel {
        // The log call runs before mapping, so every emission is logged, including those that fall
        // to the default branch.
        logRecognizerUIDebug("viewState emission: ${recognizerState.scanUIState.value}")
        // The last confirmed bitmap is passed through unchanged as scannedPhotoBitmap in every
        // state except NoCameraPermission and the default branch.
        val scannedPhotoBitmap = recognizerState.lastConfirmedBitmap
        // This count is read once and drives every tooltip threshold below.
        val framesScanned = recognizerState.scanSessionState.value.framesScanned
        // The isNotEmpty check is needed because all() on an empty list is true. Without it, an
        // empty list would count as all fields found and activate the finish button.
        val isAllFieldsFound = recognizerState.scanCharacteristic.value.isNotEmpty() && recognizerState.scanCharacteristic.value.all { it.isFound }
        // Binding the state to a value lets the branches use smart casts to read state-specific
        // fields such as blurry and bitmap.
        return when (val scanUIState = recognizerState.scanUIState.value) {

            // Scanning State
            ScanUIState.Scanning -> {
                // In the Scanning state, capture is the only activated button. finishScanButton is
                // not passed, so the ScanUIModel default applies.
                ScanUIModel(
                    captureButton = ButtonDomainModel(
                        isActivated = true,
                        isEnabled = true,
                        visibility = View.VISIBLE,
                    ),
                    confirmImageButton = ButtonDomainModel(
                        isEnabled = false,
                        visibility = View.GONE,
                    ),
                    retakeButton = ButtonDomainModel(
                        isEnabled = false,
                        visibility = View.GONE,
                    ),
                    torchButton = ButtonDomainModel(
                        isEnabled = true,
                        visibility = View.VISIBLE,
                    ),
                    exitScanButton = ButtonDomainModel(
                        isEnabled = true,
                        visibility = View.VISIBLE,
                    ),
                    scannedPhotoBitmap = scannedPhotoBitmap,
                    displayInitialTooltip = displayLongReceiptMultiplePhotosTooltip(scannedImages = framesScanned),
                    displayStartNewImageImageHereTooltip = displayStartPhotoHereTooltip(scannedImages = framesScanned)
                )
            }

            // State when the document has been captured
            is ScanUIState.CapturedFrame -> {
                // Tooltips are ranked only here, so at most one of the add-photos, missing-data
                // and blurry flags below is true.
                val highestPriorityTooltip = highestPriorityTooltip(
                    imagesScannedCount = framesScanned,
                    isImageBlurry = scanUIState.blurry,
                    recognizerState = recognizerState,
                )

                // BLURRY outranks every other candidate, so this equals scanUIState.blurry. A
                // blurry frame therefore always activates retake and never activates confirm.
                val isImageBlurry = highestPriorityTooltip == TooltipPriority.BLURRY
                // True only when neither the blurry nor the missing-data tooltip won and the
                // fields are not all found. An empty field list counts as not all found. This
                // value activates the confirm button; it is not the missing-data tooltip flag.
                val isDataMissing = !(isImageBlurry || highestPriorityTooltip == TooltipPriority.MISSNG_DATA || isAllFieldsFound)
                // Example: a sharp frame with one field unfound, at a count other than the
                // missing-data threshold, gives a winner of null or add-photos. isDataMissing is
                // then true, so confirm is activated and finish is not.
                ScanUIModel(
                    captureButton = ButtonDomainModel(
                        isEnabled = false,
                        visibility = View.GONE,
                    ),
                    confirmImageButton = ButtonDomainModel(
                        isActivated = isDataMissing,
                        isEnabled = true,
                        visibility = View.VISIBLE,
                    ),
                    retakeButton = ButtonDomainModel(
                        isActivated = isImageBlurry,
                        isEnabled = true,
                        visibility = View.VISIBLE,
                    ),
                    torchButton = ButtonDomainModel(
                        isEnabled = false,
                        visibility = View.GONE,
                    ),
                    finishScanButton = ButtonDomainModel(
                        isActivated = isAllFieldsFound,
                        isEnabled = true,
                        visibility = View.VISIBLE,
                    ),
                    exitScanButton = ButtonDomainModel(
                        isEnabled = false,
                        visibility = View.GONE,
                    ),
                    scannedPhotoBitmap = scannedPhotoBitmap,
                    pendingBitmap = scanUIState.bitmap.bitmap(),
                    imageAnimation = ImageAnimation.CAPTURE,
                    displayStartNewImageImageHereTooltip = displayStartPhotoHereTooltip(scannedImages = framesScanned),
                    displayAddMorePhotosTooltip = highestPriorityTooltip == TooltipPriority.LONG_RECEIPT_ADD_PHOTOS,
                    displayMissingDataTooltip = highestPriorityTooltip == TooltipPriority.MISSNG_DATA,
                    displayBlurryTooltip = highestPriorityTooltip == TooltipPriority.BLURRY,
                    isCreditCardHintDisplayed = true,
                    isSwitchCameraVisible = true
                )
            }

            // State when waiting for user to confirm if captured document is valid
            is ScanUIState.ConfirmingCapturedFrame -> {
                // Confirm stays visible and activated but is disabled, so it cannot be pressed
                // again in this state. pendingBitmap and confirmedBitmap both come from the same
                // state bitmap.
                ScanUIModel(
                    captureButton = ButtonDomainModel(
                        isEnabled = false,
                        visibility = View.GONE,
                    ),
                    confirmImageButton = ButtonDomainModel(
                        isActivated = true,
                        isEnabled = false,
                        visibility = View.VISIBLE,
                    ),
                    retakeButton = ButtonDomainModel(
                        isEnabled = false,
                        visibility = View.GONE,
                    ),
                    torchButton = ButtonDomainModel(
                        isEnabled = true,
                        visibility = View.GONE,
                    ),
                    exitScanButton = ButtonDomainModel(
                        isEnabled = true,
                        visibility = View.GONE,
                    ),
                    scannedPhotoBitmap = scannedPhotoBitmap,
                    pendingBitmap = scanUIState.bitmap.bitmap(),
                    imageAnimation = ImageAnimation.CONFIRM,
                    displayStartNewImageImageHereTooltip = displayStartPhotoHereTooltip(scannedImages = framesScanned),
                    isSwitchCameraVisible = true,
                    confirmedBitmap = scanUIState.bitmap.bitmap()
                )
            }

            // Camera permission is not granted
            is ScanUIState.NoCameraPermission -> {
                // Every field comes from the ScanUIModel defaults, so what this screen shows is
                // decided by that class.
                ScanUIModel()
            }

            // Capturing a frame
            is ScanUIState.CapturingFrame -> {
                // Capture stays visible and activated but is disabled while the frame is taken.
                // pendingBitmap is cleared and zoomLevel is reset to 0.
                ScanUIModel(
                    captureButton = ButtonDomainModel(
                        isActivated = true,
                        isEnabled = false,
                        visibility = View.VISIBLE,
                    ),
                    confirmImageButton = ButtonDomainModel(
                        isEnabled = false,
                        visibility = View.GONE,
                    ),
                    retakeButton = ButtonDomainModel(
                        isEnabled = false,
                        visibility = View.GONE,
                    ),
                    torchButton = ButtonDomainModel(
                        isEnabled = true,
                        visibility = View.VISIBLE,
                    ),
                    exitScanButton = ButtonDomainModel(
                        isEnabled = true,
                        visibility = View.VISIBLE,
                    ),
                    backButtonVisibility = View.VISIBLE,
                    scannedPhotoBitmap = scannedPhotoBitmap,
                    pendingBitmap = null,
                    displayStartNewImageImageHereTooltip = displayStartPhotoHereTooltip(scannedImages = framesScanned),
                    zoomLevel = 0
                )
            }

            // Scan attempt is finished
            is ScanUIState.FinishedScan -> {
                // Every button is disabled. Finish is shown as activated only when the
                // characteristic list is non-empty and every field is found. If currentImage is
                // null, both bitmaps are null and the camera switch is hidden.
                ScanUIModel(
                    captureButton = ButtonDomainModel(
                        isActivated = true,
                        isEnabled = false,
                        visibility = View.VISIBLE,
                    ),
                    confirmImageButton = ButtonDomainModel(
                        isEnabled = false,
                        visibility = View.GONE,
                    ),
                    retakeButton = ButtonDomainModel(
                        isEnabled = false,
                        visibility = View.GONE,
                    ),
                    torchButton = ButtonDomainModel(
                        isEnabled = false,
                        visibility = View.VISIBLE,
                    ),
                    finishScanButton = ButtonDomainModel(
                        isActivated = isAllFieldsFound,
                        isEnabled = false,
                        visibility = View.VISIBLE,
                    ),
                    exitScanButton = ButtonDomainModel(
                        isEnabled = false,
                        visibility = View.VISIBLE,
                    ),
                    scannedPhotoBitmap = scannedPhotoBitmap,
                    pendingBitmap = recognizerState.currentImage?.bitmap(),
                    backButtonVisibility = View.VISIBLE,
                    displayStartNewImageImageHereTooltip = displayStartPhotoHereTooltip(scannedImages = framesScanned),
                    isSwitchCameraVisible = recognizerState.currentImage != null,
                    confirmedBitmap = recognizerState.currentImage?.bitmap()
                )
            }

            else -> ScanUIModel()
        }
    }
}
