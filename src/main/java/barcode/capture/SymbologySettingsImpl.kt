/*
 * Backs SymbologySettings with a proxy over native symbology settings. Every property and
 * setExtensionEnabled is passed straight to that proxy. It also implements SymbologySettingsSource
 * by exposing the proxy's native object. Equality and hashing are defined on the values read
 * through these getters, not on object identity.
 */
package barcode.capture

import com.belritra.datacapture.barcode.internal.module.capture.NativeSymbologySettings

internal class SymbologySettingsImpl(nativeSettings: NativeSymbologySettings) :
    SymbologySettings(),
    SymbologySettingsSource {
    private val settings = SymbologySettingsProxy(nativeSettings)

    // region Proxy implementation

    override val native: NativeSymbologySettings
        get() = settings.native

    override val activeSymbolCounts: Set<Short>
        get() = settings.activeSymbolCounts

    override val checksums
        get() = settings.checksums

    override val extensions: Set<String>
        get() = settings.extensions

    override val symbology
        get() = settings.symbology

    override val isEnabled: Boolean
        get() = settings.isEnabled

    override val isColorInvertedEnabled
        get() = settings.isColorInvertedEnabled

    override fun setExtensionEnabled(extension: String, enabled: Boolean) =
        settings.setExtensionEnabled(extension, enabled)

    // endregion

    final override fun equals(other: Any?): Boolean {
        // A null argument is rejected before the identity shortcut.
        if (other == null) return false
        if (other === this) return true
        // Accepts any SymbologySettings subclass, since the comparison below uses only the
        // abstract getters.
        if (other !is SymbologySettings) return false

        // Sets are compared by size plus containsAll, which ignores order. For example {1, 2}
        // equals {2, 1}, but {1, 2} does not equal {1, 2, 3}, because the sizes differ.
        return symbology == other.symbology &&
                isColorInvertedEnabled == other.isColorInvertedEnabled &&
                isEnabled == other.isEnabled &&
                activeSymbolCounts.let { activeSymbolCounts ->
                    other.activeSymbolCounts.let { otherActiveSymbolCounts ->
                        activeSymbolCounts.size == otherActiveSymbolCounts.size &&
                                activeSymbolCounts.containsAll(otherActiveSymbolCounts)
                    }
                } &&
                extensions.let { extensions ->
                    other.extensions.let { otherExtensions ->
                        extensions.size == otherExtensions.size &&
                                extensions.containsAll(otherExtensions)
                    }
                } &&
                checksums.let { checksums ->
                    other.checksums.let { otherChecksums ->
                        checksums.size == otherChecksums.size &&
                                checksums.containsAll(otherChecksums)
                    }
                }
    }

    /**
     * Each field adds in a way that does not depend on set iteration order, so sets equal under
     * equals hash alike. For counts {3, 1, 2}, sorted to [1, 2, 3], the term is 1*10*0 + 2*10*1 +
     * 3*10*2 = 80.
     */
    final override fun hashCode(): Int {
        var result = 17
        result = result * 31 + symbology.hashCode()
        result = result * 31 + if (isColorInvertedEnabled) 1 else 0
        result = result * 31 + if (isEnabled) 1 else 0
        // counts are sorted and weighted by their position
        result = result * 31 + activeSymbolCounts.sorted().mapIndexed { index, count -> count * 10 * index }.sum()
        // Summing element hashes gives the same value for any iteration order of the extension and
        // checksum sets.
        result = result * 31 + extensions.sumBy { it.hashCode() }
        result = result * 31 + checksums.sumBy { it.hashCode() }
        return result
    }
}
