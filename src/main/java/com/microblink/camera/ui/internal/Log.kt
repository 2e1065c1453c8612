/*
 * Debug, error and info logging helpers that send messages through Timberland under one shared
 * tag.
 */
package com.microblink.camera.ui.internal

import com.microblink.core.Timberland

private const val RECOGNIZER_TAG = "RECOGNIZER_UI"

internal fun logRecognizerUIDebug(message: String) {
    Timberland.tag(RECOGNIZER_TAG).d(message)
}

internal fun logRecognizerUIError(message: String) {
    Timberland.tag(RECOGNIZER_TAG).e(message)
}

internal fun logRecognizerUIInfo(message: String) {
    Timberland.tag(RECOGNIZER_TAG).i(message)
}
