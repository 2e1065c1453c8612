/*
 * Kotlin-side capture settings over a native settings object. Symbology calls go through a
 * wrapper. The duplicate filter is written straight to the native object. native exposes the
 * underlying object, and BarcodeCapture builds its native mode from it.
 */
package barcode.capture

import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.barcode.internal.module.capture.NativeBarcodeCaptureSettings
import time.TimeInterval

class BarcodeCaptureSettings(impl: NativeBarcodeCaptureSettings) {
    /**
     * The no-argument form starts from freshly created native default settings.
     */
    constructor() : this(NativeBarcodeCaptureSettings.create())

    private val impl = BarcodeCaptureSettingsWrapper(impl)

    companion object {
    }

    val native: NativeBarcodeCaptureSettings
        get() = impl.native

    fun setSymbologyEnabled(symbology: Symbology, value: Boolean) =
        impl.setSymbologyEnabled(symbology, value)

    fun getSymbologySettings(symbology: Symbology): SymbologySettings {
        return impl.getSymbologySettings(symbology)
    }

    /**
     * Converts the interval to milliseconds and narrows it to Int, the type the native setter
     * takes.
     */
    fun setCodeDuplicateFilter(value: TimeInterval) =
        native.setCodeDuplicateFilterMilliseconds(value.asMillis().toInt())

}
