// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.camera.ui

import android.os.Parcelable
import com.microblink.camera.ui.internal.ScanCharacteristicsOption
import kotlinx.parcelize.Parcelize

/**
 * The receipt fields the camera screen shows as found or missing. The builder sets none, so no
 * field chips are shown.
 */
@Parcelize
class ScanCharacteristics private constructor(
    private val items: List<ScanCharacteristicsOption>,
) : Parcelable {

    fun items(): List<ScanCharacteristicsOption> = items

    class Builder {
        fun build(): ScanCharacteristics = ScanCharacteristics(emptyList())
    }
}
