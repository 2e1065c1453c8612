/*
 * Internal access to native symbology settings, with checksumBits read from the native object on
 * every access.
 */
package barcode.capture

import com.belritra.datacapture.barcode.data.Checksum
import com.belritra.datacapture.barcode.internal.module.capture.NativeSymbologySettings
import java.util.EnumSet

internal interface SymbologySettingsSource {
    val native: NativeSymbologySettings

    val checksumBits: EnumSet<Checksum>
        get() = native.checksumBits
}
