/*
 * Loads the native libraries after a CPU compatibility check and records either success or the
 * Error that stopped it. Only success is cached, so after a failure each later call tries to load
 * again.
 */
package com.microblink.core.internal

import androidx.annotation.Keep
import com.microblink.core.ProcessorUtils

/**
 * Helper class for loading native libraries.
 */
@Keep
internal object NativeLibraryLoader {

    private var nativeLibraryLoaded = false

    private var nativeLibraryLoadError: Error? = null

    private val libraries = arrayOf(
        "BlinkReceiptCore"
    )

    @JvmStatic
    fun loadNativeLibrary(): Boolean {
        if (!nativeLibraryLoaded) {
            try {
                if (!ProcessorUtils.isProcessorCompatible()) {
                    // Thrown as an Error so the catch below records a CPU mismatch the same way as
                    // a real link failure.
                    throw UnsatisfiedLinkError("Incompatible CPU!")
                }
                for (lib in libraries) {
                    System.loadLibrary(lib)
                }
                nativeLibraryLoaded = true
            } catch (e: Error) {
                nativeLibraryLoaded = false
                nativeLibraryLoadError = e
            }
        }
        return nativeLibraryLoaded
    }

    @JvmStatic
    fun isNativeLibraryLoaded(): Boolean = nativeLibraryLoaded

    @JvmStatic
    fun nativeLibraryLoadError(): Error? = nativeLibraryLoadError

    fun ensureNativeLibraryLoaded() {
        if (!loadNativeLibrary()) {
            // Rethrows the recorded load Error, or a RuntimeException when none was recorded.
            throw nativeLibraryLoadError ?: RuntimeException("Native library is not loaded")
        }
    }
}
