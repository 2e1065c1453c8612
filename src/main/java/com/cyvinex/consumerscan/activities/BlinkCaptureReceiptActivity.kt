/*
 * This activity runs a receipt camera from the BlinkReceipt SDK for one survey question, which
 * arrives as the "questionString" intent extra. onCreate builds the view model from that extra and
 * inflates the header layout. It then initializes the SDK, whose completion callback configures
 * and creates the camera view held in binding.subBinding.fourthIcon. Tapping the submit button
 * takes a picture. The recognizer callbacks re-enable the button, and onRecognizerDone packs frame
 * paths, per-frame attributes and scan results into JSON for the view model. When the view model's
 * result LiveData reports SUCCESS, the scanned receipts are forwarded to
 * BlinkPreviewReceiptActivity.
 */
package com.cyvinex.consumerscan.activities

import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.activation.BlinkReceiptViewModel
import app.activation.BlinkReceiptViewModelFactory
import app.api.ResourceHandler
import app.api.ResourceStatus
import app.binding.ItemHeaderBinding
import app.survey.PictureScan
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.react.QuestionModule
import com.google.gson.Gson
import com.microblink.BlinkReceiptSdk
import com.microblink.CameraRecognizerCallback
import com.microblink.EdgeDetectionConfiguration
import com.microblink.FrameCharacteristics
import com.microblink.Media
import com.microblink.RecognizerResult
import com.microblink.ScanOptions
import com.microblink.core.ScanResults
import java.io.File
import picture.PictureAttribute
import timber.log.Timber

class BlinkCaptureReceiptActivity : BaseActivity(), CameraRecognizerCallback {

    /**
     * onCreate can return before inflating this, so every lifecycle override checks isInitialized
     * before touching the camera view.
     */
    private lateinit var binding: ItemHeaderBinding
    /**
     * Holds per-frame attributes by frame position, and initBlinkSdk resets it. onRecognizerDone
     * writes each media file's path into the entry at the same index, where such an entry exists.
     */
    private lateinit var blinkDataList: ArrayList<PictureAttribute>
    private lateinit var receiptPaths: ArrayList<String>
    /**
     * Set only by initViewModel, and only when the extra is present and QuestionModule reports the
     * app alive. onCreate and onBackPressed check isInitialized before using it.
     */
    private lateinit var mBlinkReceiptViewModel: BlinkReceiptViewModel
    /**
     * Stays null until onCreate points it at binding.subBinding.firstIcon, so the ?. calls in
     * earlier callbacks do nothing.
     */
    private var submitButton: View? = null

    /**
     * The product intelligence key depends on the question's productIntelligence attribute,
     * compared without case. "Yes" or "YES" selects the key, while null or any other value passes
     * an empty string.
     */
    private fun initBlinkSdk() {
        blinkDataList = arrayListOf()
        receiptPaths = arrayListOf()
        BlinkReceiptSdk.productIntelligenceKey(
            if (mBlinkReceiptViewModel.question?.subtypeAttributes?.productIntelligence.equals(
                    "yes",
                    ignoreCase = true
                )
            ) "YOUR_PRODUCT_INTELLIGENCE_KEY" else ""
        )
        // Initialization finishes asynchronously, and the camera view is configured only in
        // onComplete. If initialization fails, onException just logs, and the view is never
        // created.
        BlinkReceiptSdk.initialize(
            applicationContext,
            "YOUR_BLINK_RECEIPT_LICENSE_KEY",
            object :
                com.microblink.core.InitializeCallback {
                override fun onComplete() {
                    // One rectangle in relative coordinates serves as both scan region and
                    // metering area. It runs from 5% to 95% of the width and from 10% of the
                    // height down to the bottom edge.
                    val meteredRect: RectF? =
                        RectF(0.05f, 0.1f, 0.95f, 1.0f)
                    binding.subBinding.fourthIcon.recognizerCallback(this@BlinkCaptureReceiptActivity)
                    binding.subBinding.fourthIcon.scanRegion(meteredRect)
                    binding.subBinding.fourthIcon.setMeteringAreas(
                        arrayOf(meteredRect), true
                    )
                    val code =
                        mBlinkReceiptViewModel.question?.subtypeAttributes?.countryCode
                    // Duplicate detection is on, and frames are stored but not on external
                    // storage. onRecognizerDone later reads the stored frames from media.items().
                    val scanOptions =
                        ScanOptions.newBuilder().detectDuplicates(true).frameCharacteristics(
                            FrameCharacteristics.newBuilder().storeFrames(
                                true
                            ).externalStorage(
                                false
                            ).build()
                        ).edgeDetectionConfiguration(
                            EdgeDetectionConfiguration.newBuilder().build()
                        )
                    // A country code is added only when the question supplies one. The builder is
                    // built after this, so the code is included.
                    if (code != null) {
                        scanOptions.countryCode(code)
                    }
                    // The view needs initialize with the built options before create.
                    binding.subBinding.fourthIcon.initialize(scanOptions.build())
                    binding.subBinding.fourthIcon.create()
                }

                override fun onException(throwable: Throwable) {
                    Timber.tag("BlinkSDK INIT Error").e("Error " + throwable.message)
                }
            })
    }

    /**
     * observeResult calls this on SUCCESS. It passes the receipts, the shareable data, the
     * original question string and three labels, and a null label becomes a null extra.
     */
    private fun openPreviewActivity() {
        val listPreviewIntent = Intent(this, BlinkPreviewReceiptActivity::class.java)
        listPreviewIntent.putParcelableArrayListExtra(
            "list_scanned_receipts",
            mBlinkReceiptViewModel.receipts
        )
        listPreviewIntent.putExtra("BLINK_RECEIPT_DATA", mBlinkReceiptViewModel.sharebleData)
        listPreviewIntent.putExtra(
            "questionString",
            intent.getStringExtra("questionString")
        )
        listPreviewIntent.putExtra(
            "take_picture_header",
            mBlinkReceiptViewModel.question?.commonAttributes?.pageHeader
        )
        listPreviewIntent.putExtra(
            "take_picture_next_button",
            mBlinkReceiptViewModel.question?.subtypeAttributes?.retakeButton
        )
        listPreviewIntent.putExtra(
            "take_picture_done_button",
            mBlinkReceiptViewModel.question?.subtypeAttributes?.finishButton
        )
        startActivity(listPreviewIntent)
    }

    override fun onRecognizerResultsChanged(recognizerResult: RecognizerResult) {
    }

    /**
     * Re-enables the submit button that its click listener disabled, so the user can capture again
     * after a recognizer error.
     */
    override fun onRecognizerException(throwable: Throwable) {
        Timber.tag("Blink SDK Recognizer Error").e(throwable)
        submitButton?.isEnabled = true
        submitButton?.isClickable = true
    }

    /**
     * Each media file gets the path filePrefix_N.jpg with a 1-based N. For example, prefix "abc"
     * and three frames give abc_1.jpg, abc_2.jpg and abc_3.jpg. If media.items() is null or empty,
     * nothing is submitted.
     */
    override fun onRecognizerDone(results: ScanResults, media: Media) {
        if (media.items() != null) {
            val mediaItems: List<File?>? = media.items()
            if (mediaItems != null && mediaItems.isNotEmpty()) {
                val paths = ArrayList<String>()
                mediaItems.forEachIndexed { index, file ->
                    val picturePath =
                        mBlinkReceiptViewModel.filePrefix + "_" + (index + 1) + ".jpg"
                    try {
                        // Frames without a recorded attribute still get a path in the list; only
                        // their attribute update is skipped.
                        blinkDataList[index].picturePath = picturePath
                    } catch (ignored: IndexOutOfBoundsException) {
                        // No attributes recorded for this frame
                    }
                    paths.add(picturePath)
                }
                if (mediaItems.size >= 1) {

                    submitReceiptAndImages(paths, results, media, blinkDataList)
                } else {
                    addImagesAndSubmitAnswer(paths, results, media, blinkDataList)
                }

            }

        }
    }

    /**
     * Re-enables submit and serializes a PictureScan holding paths, attributes and results into
     * JSON. The receipt id becomes the answer and the JSON the extra data, both set before
     * submitReceipt. The media is handed over afterwards through temporarySaveImages.
     */
    private fun submitReceiptAndImages(
        paths: ArrayList<String>,
        results: ScanResults,
        media: Media,
        blinkDataList: ArrayList<PictureAttribute>
    ) {
        submitButton?.isEnabled = true
        submitButton?.isClickable = true
        val pictureScan = PictureScan()
        pictureScan.pictures = paths
        pictureScan.pictureAttributes = blinkDataList
        pictureScan.scanResults = results
        val scanGSonString: String = Gson().toJson(pictureScan)
        mBlinkReceiptViewModel.setAnswer(results.blinkReceiptId())
        mBlinkReceiptViewModel.setExtraData(scanGSonString)
        mBlinkReceiptViewModel.submitReceipt()
        mBlinkReceiptViewModel.temporarySaveImages(media)
    }

    /**
     * Builds the same JSON as submitReceiptAndImages. Here, though, the media goes to addImages
     * before the answer is set, and submitAnswer is called instead of submitReceipt.
     */
    private fun addImagesAndSubmitAnswer(
        paths: ArrayList<String>,
        results: ScanResults,
        media: Media,
        blinkDataList: ArrayList<PictureAttribute>
    ) {
        submitButton?.isEnabled = true
        submitButton?.isClickable = true
        val pictureScan = PictureScan()
        pictureScan.pictures = paths
        pictureScan.pictureAttributes = blinkDataList
        pictureScan.scanResults = results
        val scanGSonString: String = Gson().toJson(pictureScan)
        mBlinkReceiptViewModel.addImages(media)
        mBlinkReceiptViewModel.setAnswer(results.blinkReceiptId())
        mBlinkReceiptViewModel.setExtraData(scanGSonString)
        mBlinkReceiptViewModel.submitAnswer()
    }

    /**
     * There are three outcomes. Without the extra, the app is restarted. With the extra but no
     * live app, the activity finishes, and in both cases mBlinkReceiptViewModel stays
     * uninitialized. Otherwise the view model is built by the factory from the question string,
     * and its result LiveData is observed for the lifetime of this activity.
     */
    private fun initViewModel(intent: Intent) {
        if (intent.hasExtra("questionString")) {
            if (QuestionModule.isAppAlive()) {
                mBlinkReceiptViewModel = ViewModelProvider(
                    this,
                    BlinkReceiptViewModelFactory(
                        application as ConsumerScan,
                        arrayOf(intent.getStringExtra("questionString"))
                    )
                ).get(
                    BlinkReceiptViewModel::class.java
                )
                mBlinkReceiptViewModel.resultLiveData.observe(this) { observeResult(it) }
            } else {
                finish()
            }
        } else {
            CSUtils.restartApp(applicationContext)
        }
    }

    /**
     * The info icon is shown only when the question has infoText. Its dialog cannot be cancelled,
     * so only the OK button, which calls dismissDialog, closes it.
     */
    private fun setupHeader() {
        if (mBlinkReceiptViewModel.question?.commonAttributes?.infoText != null) {
            binding.firstIcon.visibility = View.VISIBLE
            binding.firstIcon.setOnClickListener {
                // Open Dialog with help info.
                val dialog = Dialog(this)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.popup_info_layout)
                val tf =
                    Typeface.createFromAsset(this.assets, "fonts/Insight_web_Bold.ttf")
                val dismissButton = dialog.findViewById<Button>(R.id.button_ok)
                val infoText = dialog.findViewById<TextView>(R.id.info_text)
                val infoTitle = dialog.findViewById<TextView>(R.id.info_title)
                infoText.movementMethod = ScrollingMovementMethod()
                infoTitle.typeface = tf
                infoText.visibility = View.VISIBLE
                infoText.text = Html.fromHtml(
                    mBlinkReceiptViewModel.question?.commonAttributes?.infoText + "",
                    Html.FROM_HTML_MODE_LEGACY
                )
                dismissButton.visibility = View.VISIBLE
                dismissButton.text =
                    mBlinkReceiptViewModel.question?.commonAttributes?.infoButton
                dismissButton.setOnClickListener { view -> dismissDialog(dialog, view) }
                dialog.show()
            }
        } else {
            binding.firstIcon.visibility = View.GONE
        }
    }

    /**
     * Any status other than SUCCESS is only logged, and the activity stays on the camera.
     */
    private fun observeResult(result: ResourceHandler<Any>) {
        when (result.status) {
            ResourceStatus.SUCCESS -> openPreviewActivity()
            else -> Timber.tag("Blink SDK Capture Error").e("ERROR")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!::binding.isInitialized) return
        binding.subBinding.fourthIcon.changeConfiguration(newConfig)
    }

    /**
     * The view model must exist before binding and SDK setup because both read the question. An
     * early return leaves binding uninitialized, which the lifecycle guards rely on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BlinkReceiptSdk.debug(true)
        QuestionModule.setBaseActivity(this)
        if (intent.hasExtra("questionString")) {
            initViewModel(intent)
            if (!::mBlinkReceiptViewModel.isInitialized) return
            binding = ItemHeaderBinding.inflate(layoutInflater)
            setContentView(binding.rootView)
            initBlinkSdk()
            loadReceiptsInBackground()
            binding.thirdIcon.setOnClickListener { mBlinkReceiptViewModel.exportRedux() }
            binding.fourthIcon.setOnClickListener { mBlinkReceiptViewModel.goBack() }
            setupHeader()
            // The done button disables the submit button and itself to block further taps, then
            // dismisses the progress dialog. After a one-second sleep it calls finishedScanning on
            // the camera view. Any exception from the sleep or the call is swallowed.
            binding.subBinding.secondIcon.setOnClickListener {
                binding.subBinding.firstIcon.isEnabled = false
                binding.subBinding.firstIcon.isClickable = false
                it.isEnabled = false
                dismissProgressDialogAndFinish()
                try {
                    Thread.sleep(1000)
                    binding.subBinding.fourthIcon.finishedScanning()
                } catch (exception: Exception) {

                }
            }
            binding.subBinding.firstIcon.isEnabled = true
            submitButton = binding.subBinding.firstIcon
            binding.subBinding.firstIcon.isClickable = true
            binding.subBinding.firstIcon.setOnClickListener {
                // The submit button stays disabled until the picture is confirmed, or until
                // onRecognizerDone or onRecognizerException re-enables it.
                submitButton?.isEnabled = false
                submitButton?.isClickable = false
                // The footer is hidden at the first capture; onResume only replaces its text and
                // never shows it again.
                binding.footerText.visibility = View.GONE
                binding.subBinding.fourthIcon.takePicture(CaptureCallback(this))
            }

            updateNavigationViews()
            timeoutTimer?.cancel()
        }


    }

    /**
     * This only dismisses the progress dialog; it does not finish the activity.
     */
    fun dismissProgressDialogAndFinish() {
        dismissProgressDialog()
    }

    private fun dismissDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * The new intent is stored first so later getIntent calls see it, and receipts are reloaded.
     * An intent carrying a question restarts the activity so onCreate rebuilds everything for it.
     * Any other intent only dismisses the progress dialog, and a null intent does nothing beyond
     * the reload.
     */
    override fun onNewIntent(intent: Intent?) {
        setIntent(intent)
        super.onNewIntent(intent)
        loadReceiptsInBackground()
        if (intent != null) {
            if (intent.hasExtra("questionString")) {
                finish()
                startActivity(intent)
            } else {
                dismissProgressDialogAndFinish()
            }
        }
    }

    override fun onException(throwable: Throwable) {
    }

    /**
     * Header, done-button and footer texts are refreshed from the question on every resume. Each
     * is replaced only when its attribute is non-null, so layout defaults stay otherwise.
     */
    override fun onResume() {
        super.onResume()
        if (!::binding.isInitialized) return

        mBlinkReceiptViewModel.question?.commonAttributes?.pageHeader?.let {
            binding.titleText.text = mBlinkReceiptViewModel.question?.commonAttributes?.pageHeader
        }
        mBlinkReceiptViewModel.question?.subtypeAttributes?.doneButton?.let {
            binding.subBinding.secondIcon.text =
                mBlinkReceiptViewModel.question?.subtypeAttributes?.doneButton
        }
        mBlinkReceiptViewModel.question?.commonAttributes?.infoText?.let {
            binding.footerText.text =
                Html.fromHtml(it + "", Html.FROM_HTML_MODE_LEGACY)
        }

        binding.subBinding.fourthIcon.resume()
    }

    override fun onPause() {
        super.onPause()
        if (!::binding.isInitialized) return
        binding.subBinding.fourthIcon.pause()
    }

    override fun onStart() {
        super.onStart()
        if (!::binding.isInitialized) return
        binding.subBinding.fourthIcon?.start()
    }

    override fun onStop() {
        super.onStop()
        if (!::binding.isInitialized) return
        binding.subBinding.fourthIcon.stop()
    }

    /**
     * Without a view model, the default back behaviour runs. Otherwise back is delegated to goBack
     * and super is not called, so the activity does not finish here on its own.
     */
    override fun onBackPressed() {
        if (!::mBlinkReceiptViewModel.isInitialized) return super.onBackPressed()
        mBlinkReceiptViewModel.goBack()
        dismissProgressDialog()
    }

    /**
     * The camera view is destroyed only if binding was inflated, which matches the guards in the
     * other lifecycle methods.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!::binding.isInitialized) return
        binding.subBinding.fourthIcon.destroy()
    }

    //region NOT NEEDED CAPTURE

    override fun onConfirmPicture(fullImage: File) {
        // Confirming a picture re-enables the submit button disabled in its click listener, even
        // before recognition reports done or an error.
        submitButton?.isEnabled = true
        submitButton?.isClickable = true
    }

    override fun onPermissionDenied() {

    }

    override fun onPreviewStarted() {
    }

    override fun onPreviewStopped() {
    }

    //endregion
}
