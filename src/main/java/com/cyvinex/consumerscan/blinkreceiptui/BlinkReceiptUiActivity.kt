/*
 * Runs a BlinkReceipt camera scan for one survey question passed in the launching intent and hands
 * the captured receipt back to the question's view model. onCreate builds the view model,
 * initializes the SDK and, once initialization completes, registers and launches the camera
 * contract. A successful scan names each captured image, packs the names, per-image attributes and
 * scan results into a JSON payload, and submits the answer. A failed scan, an SDK failure or a
 * back press sends the view model back instead. A later intent carrying a question restarts the
 * activity, and any other intent shows a blocking loading dialog.
 */
package com.cyvinex.consumerscan.blinkreceiptui

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.activation.BlinkReceiptViewModel
import app.activation.BlinkReceiptViewModelFactory
import app.api.ResourceHandler
import app.api.ResourceStatus
import app.survey.PictureScan
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.react.QuestionModule
import com.google.gson.Gson
import com.microblink.BlinkReceiptSdk
import com.microblink.EdgeDetectionConfiguration
import com.microblink.FrameCharacteristics
import com.microblink.Media
import com.microblink.ScanOptions
import com.microblink.camera.ui.CameraCharacteristics
import com.microblink.camera.ui.CameraRecognizerContract
import com.microblink.camera.ui.CameraRecognizerOptions
import com.microblink.camera.ui.CameraRecognizerResults
import com.microblink.core.InitializeCallback
import com.microblink.core.ScanResults
import picture.PictureAttribute
import timber.log.Timber

/**
 * Every branch that needs the question is gated on the questionString extra; without it onCreate
 * only sets debug mode and shows no layout.
 */
class BlinkReceiptUiActivity : ComponentActivity() {

    private lateinit var viewModel: BlinkReceiptViewModel
    /**
     * Created once in onCreate and appended to on every successful scan, so it keeps attributes
     * from all scans in this activity instance, not just the latest one.
     */
    private lateinit var blinkDataList: ArrayList<PictureAttribute>
    /**
     * Holds the most recently created loading dialog so onNewIntent can dismiss it.
     */
    private var dialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BlinkReceiptSdk.debug(true)
        if (intent.hasExtra("questionString")) {
            handleIntent(intent)
            setContentView(R.layout.activity_blink_receipt_ui)
            // Returns the instance handleIntent already put in this activity's ViewModelStore,
            // because the provider caches one instance per class key.
            viewModel = ViewModelProvider(this).get(BlinkReceiptViewModel::class.java)
            // Together with the observer added in handleIntent, each non-success result is logged
            // by both handlers.
            viewModel.resultLiveData.observe(this) { logSdkError(it) }
            blinkDataList = ArrayList()
            BlinkReceiptSdk.initialize(
                applicationContext,
                "YOUR_BLINKRECEIPT_LICENSE_KEY",
                object : InitializeCallback {
                    override fun onComplete() {
                        val countryCode =
                            viewModel.question?.subtypeAttributes?.countryCode
                        // Registration happens inside onComplete, so the camera can only be
                        // launched after SDK initialization has succeeded.
                        val recognizeDocument = activityResultRegistry.register(
                            "blinkReceiptRecognizeDocument",
                            CameraRecognizerContract()
                        ) { results ->
                            if (results is CameraRecognizerResults.Success) {
                                val recognizerResult = results as CameraRecognizerResults.Success
                                val media = recognizerResult.media()
                                val scanResults = recognizerResult.scanResults()
                                // With null media or zero items, nothing is forwarded and no
                                // goBack is issued.
                                if ((media != null) && (media.items() != null)) {
                                    if (media.items().size > 0) {
                                        val pictureList = arrayListOf<String>()
                                        media.items()?.forEachIndexed { index, file ->
                                            val name = "${viewModel.filePrefix}_${index + 1}.jpg"
                                            val pictureAttr = PictureAttribute().apply {
                                                // Every picture from one scan gets the same eReceipt
                                                // value. The !! throws when scanResults is null.
                                                eReceipt = scanResults?.eReceipt()!!
                                                fileName = name
                                            }
                                            blinkDataList.add(pictureAttr)
                                            pictureList.add(name)
                                        }

                                        forwardResults(
                                            pictureList,
                                            scanResults,
                                            media,
                                            blinkDataList
                                        )
                                    }
                                }
                            } else if (results is CameraRecognizerResults.Exception) {
                                viewModel.goBack()
                            } else {
                                viewModel.goBack()
                            }
                        }
                        recognizeDocument.launch(
                            CameraRecognizerOptions.Builder().options(
                                ScanOptions.newBuilder()
                                    .apply {
                                        // Frames are kept in app storage rather than external
                                        // storage, and the country code is applied only when the
                                        // question supplies one.
                                        detectDuplicates(true)
                                        frameCharacteristics(
                                            FrameCharacteristics.newBuilder()
                                                .storeFrames(true)
                                                .externalStorage(false)
                                                .build()
                                        )
                                        edgeDetectionConfiguration(EdgeDetectionConfiguration.newBuilder().build())
                                        if (countryCode != null) {
                                            countryCode(countryCode)
                                        }
                                    }
                                    .build()
                            )
                                .characteristics(
                                    CameraCharacteristics.Builder()
                                        .style(R.style.BrighterCameraScanTheme).build()
                                )
                                .build()
                        )
                    }

                    // A failed SDK initialization never opens the camera and goes straight back.
                    override fun onException(exception: Throwable) {
                        viewModel.goBack()
                    }
                })
        }
    }

    override fun onBackPressed() {
        // The viewModel is unset when onCreate skipped setup because the questionString extra was
        // missing, so goBack is only called when the view model exists.
        if (::viewModel.isInitialized) viewModel.goBack()
        super.onBackPressed()
    }

    private fun forwardResults(
        pictures: ArrayList<String>,
        scanResults: ScanResults?,
        media: Media?,
        attributes: ArrayList<PictureAttribute>
    ) {
        val pictureScan = PictureScan()
        pictureScan.pictures = pictures
        pictureScan.pictureAttributes = attributes
        pictureScan.scanResults = scanResults
        // The whole PictureScan, including the raw scan results, is serialized and stored as the
        // answer's extra data.
        val jsonData = Gson().toJson(pictureScan)
        viewModel.apply {
            media?.let { viewModel.addImages(it) }
            scanResults?.blinkReceiptId()?.let { viewModel.setAnswer(it) }
            setExtraData(jsonData)
        }
        // This runs after the images, the receipt id answer and the extra data have been set on
        // the view model.
        viewModel.submitAnswer()
    }

    private fun handleIntent(intent: Intent) {
        if (intent.hasExtra("questionString")) {
            // The view model is built only while QuestionModule reports the app as alive;
            // otherwise the activity closes.
            if (QuestionModule.isAppAlive()) {
                viewModel = ViewModelProvider(
                    this,
                    BlinkReceiptViewModelFactory(
                        application as ConsumerScan,
                        arrayOf(intent.getStringExtra("questionString")),
                    )
                ).get(BlinkReceiptViewModel::class.java)
                viewModel.resultLiveData.observe(this) { logCaptureError(it) }
            } else {
                finish()
            }
        } else CSUtils.restartApp(applicationContext)

    }

    fun showLoadingDialog() {
        createLoadingDialog()
    }

    private fun createLoadingDialog() {
        // The dialog cannot be cancelled by the user, and its transparent window background leaves
        // only the inflated loading layout visible.
        dialog = Dialog(this, R.style.CustomDialogTheme).apply {
            setContentView(LayoutInflater.from(this@BlinkReceiptUiActivity)
                .inflate(R.layout.surveyui_dialog_loading, null))
            setCancelable(false)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            show()
        }
    }

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * Only non-SUCCESS statuses are logged, with a fixed message that carries no details from the
     * resource.
     */
    private fun logSdkError(resource: ResourceHandler<Any>) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> Unit
            else -> {
                Timber.tag("Blink SDK ERROR").e("Blink SDK ERROR IN NEW UI")
            }
        }
    }

    private fun logCaptureError(resource: ResourceHandler<Any>) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> Unit
            else -> {
                Timber.tag("Blink SDK Capture Error").e("ERROR")
            }
        }
    }

    override fun onNewIntent(newIntent: Intent?) {
        val startConsumerScan = newIntent
        // setIntent makes getIntent return the new intent, while the local reference keeps it for
        // the checks below.
        setIntent(newIntent)
        super.onNewIntent(newIntent)
        // Any loading dialog already showing is dismissed first, so none is left behind when the
        // activity restarts or a new one appears.
        dismissDialog()
        if (startConsumerScan != null) {
            if (startConsumerScan.hasExtra("questionString")) {
                // Finishing and then starting the same intent restarts the flow on a fresh
                // instance that reads the new question in onCreate.
                finish()
                startActivity(startConsumerScan)
            } else showLoadingDialog()
        }
    }
}
