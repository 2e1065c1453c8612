/*
 * Adapts the recognizer activity to the Activity Result API. createIntent packs
 * CameraRecognizerOptions into the Intent extras that CameraRecognizerActivity reads, and
 * parseResult turns the returned code and extra back into a CameraRecognizerResults.
 */
package com.microblink.camera.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.Keep

@Keep
class CameraRecognizerContract : ActivityResultContract<CameraRecognizerOptions, CameraRecognizerResults>() {

    override fun createIntent(
        context: Context,
        input: CameraRecognizerOptions
    ): Intent {
        val intent = Intent(context, CameraRecognizerActivity::class.java)
        // Options and characteristics go in as two separate extras, matching the two keys the
        // activity reads, rather than as the one parcelable input.
        intent.putExtra(CameraRecognizerActivity.OPTIONS_KEY, input.options)
        intent.putExtra(CameraRecognizerActivity.CAMERA_CHARACTERISTICS, input.characteristics)
        return intent
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): CameraRecognizerResults {
        // RESULT_CANCELED, and any code other than RESULT_OK, map to Cancelled without reading the
        // Intent. For RESULT_OK, a null Intent or an extra that is missing or not a
        // CameraRecognizerResults falls through the elvis to an Exception with the message
        // Unknown.
        return when (resultCode) {
            Activity.RESULT_CANCELED -> CameraRecognizerResults.Cancelled
            Activity.RESULT_OK -> {
                intent?.let {
                    if (Build.VERSION.SDK_INT >= 33) {
                        intent.getParcelableExtra(
                            CameraRecognizerActivity.CAMERA_RECOGNIZER_RESULTS_KEY,
                            CameraRecognizerResults::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableExtra<Parcelable>(
                            CameraRecognizerActivity.CAMERA_RECOGNIZER_RESULTS_KEY
                        ) as? CameraRecognizerResults
                    }
                } ?: CameraRecognizerResults.Exception(Exception(UNKNOWN_ERROR_MSG))
            }
            else -> CameraRecognizerResults.Cancelled
        }
    }

    private companion object {
        private const val UNKNOWN_ERROR_MSG = "Unknown"
    }
}
