// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.camera.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Frame counts at which the camera screen shows its hints; a count of zero turns a hint off, and
 * the builder sets no counts.
 */
@Parcelize
class TooltipCharacteristics private constructor(
    private val maxFramesShowAlignHint: Int,
    private val maxFramesMultiplePhotosHint: Int,
    private val maxFramesLongReceiptAddPhotosHint: Int,
    private val minFramesMissingDataTooltip: Int,
    private val displayTooltips: Boolean,
) : Parcelable {

    fun maxFramesShowAlignHint(): Int = maxFramesShowAlignHint

    fun maxFramesMultiplePhotosHint(): Int = maxFramesMultiplePhotosHint

    fun maxFramesLongReceiptAddPhotosHint(): Int = maxFramesLongReceiptAddPhotosHint

    fun minFramesMissingDataTooltip(): Int = minFramesMissingDataTooltip

    fun displayTooltips(): Boolean = displayTooltips

    class Builder {
        fun build(): TooltipCharacteristics = TooltipCharacteristics(0, 0, 0, 0, true)
    }
}
