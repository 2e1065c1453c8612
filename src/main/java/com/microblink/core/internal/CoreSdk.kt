/*
 * Exposes two native token calls as Sdk overrides; the constructor loads the native library first,
 * and any throw from a native call goes to the logger and yields an empty string.
 */
package com.microblink.core.internal

import androidx.annotation.Keep
import com.microblink.core.Logger

@Keep
internal class CoreSdk(private val logger: Logger) : Sdk() {

    init {
        NativeLibraryLoader.loadNativeLibrary()
    }

    private external fun scripts(): String
    private external fun storage(): String

    override fun scriptsToken(): String {
        return runCatching { scripts() }
            .onFailure { logger.e(it) }
            .getOrDefault("")
    }

    override fun storageToken(): String {
        return runCatching { storage() }
            .onFailure { logger.e(it) }
            .getOrDefault("")
    }
}
