/*
 * Provides a default token source whose two methods throw IllegalStateException unless overridden.
 * create returns the native-backed CoreSdk on non-x86 processors; otherwise it returns the shared
 * NONE instance and logs the emulator check.
 */
package com.microblink.core.internal

import androidx.annotation.Keep
import com.microblink.core.Logger
import com.microblink.core.Timberland

@Keep
internal open class Sdk {

    open fun scriptsToken(): String {
        error("scripts not provided in defaults")
    }

    open fun storageToken(): String {
        error("storage token not provided in default")
    }

    companion object {

        @JvmField
        val NONE = object : Sdk() {}

        fun create(processor: Processor): Sdk {
            return if (!processor.x86()) {
                val logger: Logger = Timberland.logger()
                CoreSdk(logger)
            } else {
                NONE.also {
                    Timberland.d("x86 emulator=${emulator()}")
                }
            }
        }
    }
}
