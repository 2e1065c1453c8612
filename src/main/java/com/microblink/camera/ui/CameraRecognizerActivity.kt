/*
 * Hosts the recognizer screen. It reads ScanOptions and CameraCharacteristics from its launching
 * Intent, applies the characteristics' theme, and adds a CameraRecognizerFragment built from both.
 * It then waits for a fragment result, turns it into an Activity result under
 * CAMERA_RECOGNIZER_RESULTS_KEY, and finishes. If the SDK is not initialized, it instead finishes
 * at once with an Exception result.
 */
package com.microblink.camera.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.microblink.BlinkReceiptSdk
import com.microblink.ScanOptions
import com.microblink.camera.ui.databinding.ActivityUiRecognizerBinding
import com.microblink.camera.ui.internal.logRecognizerUIError

@Keep
internal class CameraRecognizerActivity : AppCompatActivity() {

    /**
     * A missing or wrongly typed extra gives null, which commitRecognizerUiFragment handles by
     * logging. From API 33 the class-typed getParcelableExtra is used; older versions use the
     * deprecated untyped call with a safe cast.
     */
    private val scanOptions: ScanOptions? by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(OPTIONS_KEY, ScanOptions::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(OPTIONS_KEY) as? ScanOptions
        }
    }
    /**
     * Unlike scanOptions, this asserts non-null, so launching without a CameraCharacteristics
     * extra throws NullPointerException on first access, which is the setTheme call in onCreate.
     */
    private val cameraCharacteristics: CameraCharacteristics by lazy {
        (if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(CAMERA_CHARACTERISTICS, CameraCharacteristics::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(CAMERA_CHARACTERISTICS) as? CameraCharacteristics
        })!!
    }
    /**
     * Assigned in onCreate; reading binding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: ActivityUiRecognizerBinding
    private val binding: ActivityUiRecognizerBinding
        get() = _binding

    /**
     * commitNowAllowingStateLoss runs the add synchronously and does not throw if state was
     * already saved. With null options, nothing is added and the activity is not finished here.
     */
    private fun commitRecognizerUiFragment() {
        scanOptions?.let { thisScanOptions ->
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.nav_host_fragment, CameraRecognizerFragment.Builder()
                        .options(thisScanOptions)
                        .cameraCharacteristics(cameraCharacteristics)
                        .build(), FRAGMENT_TAG
                )
                .commitNowAllowingStateLoss()
        } ?: logRecognizerUIError("No Scan Options Provided. Cannot load Recognizer fragment")
    }

    /**
     * Success and Exception both return RESULT_OK with the results extra, so the contract's
     * parseResult reads the error from that extra. Cancelled returns RESULT_CANCELED with the
     * extra, and null returns RESULT_CANCELED with an empty Intent.
     */
    private fun finishActivityWithResult(results: CameraRecognizerResults?) {
        Intent().also { cameraRecognizerIntent ->
            when (results) {
                is CameraRecognizerResults.Success, is CameraRecognizerResults.Exception -> {
                    cameraRecognizerIntent.putExtra(
                        CAMERA_RECOGNIZER_RESULTS_KEY,
                        results
                    )
                    setResult(RESULT_OK, cameraRecognizerIntent)
                }
                CameraRecognizerResults.Cancelled -> {
                    cameraRecognizerIntent.putExtra(
                        CAMERA_RECOGNIZER_RESULTS_KEY,
                        results
                    )
                    setResult(RESULT_CANCELED, cameraRecognizerIntent)
                }
                null -> setResult(RESULT_CANCELED, cameraRecognizerIntent)
            }
            finish()
        }
    }

    /**
     * A bundle without a CameraRecognizerResults under SCAN_RESULTS_KEY goes through the null
     * branch and finishes the activity as cancelled. On older APIs this includes a value of the
     * wrong type.
     */
    private fun observeFragmentResultScanState() {
        supportFragmentManager.setFragmentResultListener(
            "SCAN_SESSION_RESULTS_KEY",
            this
        ) { _, bundle ->
            (if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable(
                    "SCAN_RESULTS_KEY",
                    CameraRecognizerResults::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("SCAN_RESULTS_KEY") as? CameraRecognizerResults
            })?.let { scanSessionResults ->
                finishActivityWithResult(scanSessionResults)
            } ?: run {
                finishActivityWithResult(null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and inflation so that the inflated views use it.
        setTheme(cameraCharacteristics.style)
        super.onCreate(savedInstanceState)
        _binding = ActivityUiRecognizerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (BlinkReceiptSdk.initialized()) {
            observeFragmentResultScanState()
            commitRecognizerUiFragment()
        } else {
            finishActivityWithResult(
                CameraRecognizerResults.Exception(
                    Exception(
                        getString(R.string.sdk_not_initialized_error)
                    )
                )
            )
        }
    }

    companion object {
        private const val FRAGMENT_TAG = "RECOGNIZER_FRAGMENT_TAG"
        const val CAMERA_CHARACTERISTICS = "CAMERA_CHARACTERISTICS"
        const val OPTIONS_KEY = "SCAN_OPTIONS_KEY"
        const val CAMERA_RECOGNIZER_RESULTS_KEY = "CAMERA_RECOGNIZER_RESULTS_KEY"
    }
}
