/*
 * Reports CPU traits from the device's ABI list and /proc/cpuinfo. compatible() is false only on a
 * device listing armeabi-v7a whose cpuinfo has no line containing "neon"; DEVICE is a ready-made
 * instance of this open class.
 */
package com.microblink.core.internal

import android.os.Build
import androidx.annotation.Keep
import java.io.EOFException
import java.io.FileNotFoundException
import okio.FileSystem
import okio.Path.Companion.toPath
import okio.buffer

@Keep
internal open class Processor {

    private fun isArm7Processor(): Boolean {
        return Build.SUPPORTED_ABIS.contains("armeabi-v7a")
    }

    @Throws(EOFException::class, FileNotFoundException::class)
    private fun neon(): Boolean {
        // Reads cpuinfo one line at a time and returns at the first line containing "neon"; a
        // missing file surfaces as the declared FileNotFoundException.
        return FileSystem.SYSTEM.source(PATH.toPath()).use { source ->
            source.buffer().use { reader ->
                var line = reader.readUtf8Line()
                while (line != null) {
                    if (line.contains("neon")) return true
                    line = reader.readUtf8Line()
                }
                false
            }
        }
    }

    @Throws(EOFException::class, FileNotFoundException::class)
    open fun compatible(): Boolean {
        // Because && short-circuits, neon() runs only when the ABI list has armeabi-v7a; for
        // example, an ABI list without it returns true without reading the file.
        return !(isArm7Processor() && NEON_REQUIRED && !neon())
    }

    open fun x86(): Boolean {
        return Build.SUPPORTED_ABIS.contains("x86") || Build.SUPPORTED_ABIS.contains("x86_64")
    }

    companion object {

        @JvmField
        val DEVICE = object : Processor() {}

        private const val PATH = "/proc/cpuinfo"

        private const val NEON_REQUIRED = true
    }
}
