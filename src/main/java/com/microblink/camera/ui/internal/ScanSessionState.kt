/*
 * Holds the number of frames scanned, which starts at zero.
 */
package com.microblink.camera.ui.internal

internal data class ScanSessionState(val framesScanned: Int = 0)
