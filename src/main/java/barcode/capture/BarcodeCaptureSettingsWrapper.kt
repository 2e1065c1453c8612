/*
 * Thin adapter over native capture settings: enabling a symbology goes straight to the native
 * object, and reading its settings converts the native result into a Kotlin SymbologySettings.
 */
package barcode.capture

import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.barcode.internal.module.capture.NativeBarcodeCaptureSettings
import converter.NativeConverter
import proxy.ProxyCache
import proxy.ProxyCacheFactory

class BarcodeCaptureSettingsWrapper(
    private val nativeSettings: NativeBarcodeCaptureSettings,
    private val cache: ProxyCache = ProxyCacheFactory.create()
) {
    val native
        get() = nativeSettings

    fun setSymbologyEnabled(symbology: Symbology, value: Boolean) =
        nativeSettings.setSymbologyEnabled(symbology, value)

    fun getSymbologySettings(symbology: Symbology): SymbologySettings {
        // Converts on every call, so each call yields a result built from the native state at that
        // moment.
        return NativeConverter.convertSymbologySettings(nativeSettings.getSymbologySettings(symbology))
    }
}
