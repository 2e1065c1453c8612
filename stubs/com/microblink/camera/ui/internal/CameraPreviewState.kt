// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.camera.ui.internal

internal enum class CameraPreviewState {
    PREVIEW_STARTED,
    PREVIEW_STOPPED,
    PERMISSION_DENIED
}
