// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.camera.ui

import android.os.Parcelable
import com.microblink.Media
import com.microblink.core.ScanResults
import kotlinx.parcelize.Parcelize

/**
 * What the camera recognizer screen hands back to its caller.
 */
sealed class CameraRecognizerResults : Parcelable {

    @Parcelize
    class Success(private val scanResults: ScanResults, private val media: Media) : CameraRecognizerResults() {

        fun scanResults(): ScanResults = scanResults

        fun media(): Media = media
    }

    @Parcelize
    class Exception(val exception: Throwable) : CameraRecognizerResults()

    @Parcelize
    object Cancelled : CameraRecognizerResults()
}
