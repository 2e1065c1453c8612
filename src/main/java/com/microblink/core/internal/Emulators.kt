/*
 * Guesses whether the app runs on an emulator by matching build properties such as manufacturer,
 * model, hardware, fingerprint, product, board, brand and device against fixed strings; any single
 * match returns true.
 */
@file:JvmName("Emulators")

package com.microblink.core.internal

import android.os.Build

internal fun emulator(): Boolean {
    // Some checks lowercase the value first, so they ignore case; because && binds tighter than
    // ||, the final clause needs both brand and device to start with "generic".
    return Build.MANUFACTURER.contains("Genymotion")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.lowercase().contains("droid4x")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for x86")
            || Build.HARDWARE == "goldfish" || Build.HARDWARE == "vbox86" || Build.HARDWARE.lowercase()
        .contains("nox")
            || Build.FINGERPRINT.startsWith("generic")
            || Build.PRODUCT == "sdk" || Build.PRODUCT == "google_sdk" || Build.PRODUCT == "sdk_x86" || Build.PRODUCT == "vbox86p" || Build.PRODUCT.lowercase()
        .contains("nox")
            || Build.BOARD.lowercase().contains("nox")
            || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
}
