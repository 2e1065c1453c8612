/*
 * Pairs ScanOptions with CameraCharacteristics as the single Parcelable input for
 * CameraRecognizerContract, created only through its Builder.
 */
package com.microblink.camera.ui

import android.os.Parcelable
import androidx.annotation.Keep
import com.microblink.ScanOptions
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class CameraRecognizerOptions private constructor(
    @get:JvmName("options") val options: ScanOptions,
    @get:JvmName("characteristics") val characteristics: CameraCharacteristics
) : Parcelable {

    class Builder {
        /**
         * Both defaults are built as soon as a Builder is created, so build works without any
         * setter calls. The characteristics default has camera permission handling off.
         */
        private var options: ScanOptions = ScanOptions.newBuilder().build()
        private var characteristics: CameraCharacteristics = CameraCharacteristics.Builder().build()

        fun characteristics(characteristics: CameraCharacteristics) = apply {
            this.characteristics = characteristics
        }

        fun options(options: ScanOptions) = apply {
            this.options = options
        }

        fun build(): com.microblink.camera.ui.CameraRecognizerOptions =
            CameraRecognizerOptions(options, characteristics)
    }
}
