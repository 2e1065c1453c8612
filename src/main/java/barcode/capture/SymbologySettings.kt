/*
 * Read-only view of one symbology's configuration, plus a single mutator for extensions; equality
 * for the shipped implementation is defined in SymbologySettingsImpl.
 */
package barcode.capture

import com.belritra.datacapture.barcode.data.Checksum
import com.belritra.datacapture.barcode.data.Symbology
import java.util.EnumSet

abstract class SymbologySettings {
    abstract val symbology: Symbology
    abstract val isEnabled: Boolean
    abstract val isColorInvertedEnabled: Boolean
    abstract val activeSymbolCounts: Set<Short>
    abstract val extensions: Set<String>
    abstract val checksums: EnumSet<Checksum>

    abstract fun setExtensionEnabled(extension: String, enabled: Boolean)
}
