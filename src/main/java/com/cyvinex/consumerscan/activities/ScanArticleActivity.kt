/*
 * Runs a camera barcode scanner for one question and hands the first recognized code to a
 * presenter, while showing the header, footer, help dialog and action buttons through the
 * ScanArticleView and SearchView overrides. onCreate binds the views and builds the presenters
 * from the "questionString" extra, then either starts scanning or waits for the camera permission
 * result to do so. Once scanning has started, the shared cameraReady flag lets onResume, onPause
 * and onBackPressed switch the camera and torch on and off. After a scan, capture stays disabled
 * until the next onResume re-enables it after a one-second delay.
 */
package com.cyvinex.consumerscan.activities

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.react.QuestionModule
import app.absence.ScanArticlePresenter
import com.belritra.datacapture.barcode.capture.BarcodeCapture
import com.belritra.datacapture.barcode.capture.BarcodeCaptureListener
import com.belritra.datacapture.barcode.capture.BarcodeCaptureSession
import com.belritra.datacapture.barcode.capture.BarcodeCaptureSettings
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.common.geometry.FloatWithUnit
import com.belritra.datacapture.core.common.geometry.MarginsWithUnit
import com.belritra.datacapture.core.common.geometry.MeasureUnit
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.source.FrameSourceState
import com.belritra.datacapture.core.source.TorchState
import com.belritra.datacapture.core.time.TimeInterval
import com.belritra.datacapture.core.ui.DataCaptureView
import app.binding.ProfileBinding
import app.survey.ButtonItem
import viewModel.PagePresenter
import viewModel.ScanArticleInteractor
import views.ScanArticleView
import views.SearchView
import java.util.ArrayList

class ScanArticleActivity : BaseActivity(), View.OnClickListener, ScanArticleView, BarcodeCaptureListener, SearchView {

    private lateinit var binding: ProfileBinding
    private var footerText: TextView? = null
    private var headerText: TextView? = null
    private var backButton: ImageView? = null
    private var helpIcon: ImageView? = null
    private var dialogTitle: TextView? = null
    private var dialogButton: Button? = null
    private var dialogMessageView: TextView? = null
    private var infoLayout: LinearLayout? = null
    private var scanViewContainer: RelativeLayout? = null

    /**
     * Set on the first action-button tap so that later taps are ignored; nothing in this class
     * clears it again.
     */
    private var buttonClicked: Boolean = false
    private var torchOn: Boolean = false
    private val cameraPermissionRequestCode = 10
    private lateinit var dataCaptureContext: DataCaptureContext
    private var barcodeCapture: BarcodeCapture? = null
    private var camera: Camera? = null

    private var presenter: ScanArticleInteractor? = null
    private var pagePresenter: PagePresenter? = null

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance of this activity and is
         * never set back to false here. That is why the lifecycle methods also check that this
         * instance's camera is non-null.
         */
        private var cameraReady: Boolean = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The capture context must exist before startScanning attaches the camera, the capture
        // mode and the view to it.
        dataCaptureContext = DataCaptureContext.forLicenseKey("YOUR_BELRITRA_LICENSE_KEY")
        binding = ProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        QuestionModule.setBaseActivity(this)
        bindViews()
        backButton?.setOnClickListener(this)
        // The presenters are built before startScanning runs, because startScanning asks the
        // presenter whether QR codes are enabled.
        if (intent.hasExtra("questionString"))
            handleIntent(intent)
        setupClickListeners()
        // Without the camera permission, scanning is deferred to onRequestPermissionsResult; with
        // it, scanning starts at once and cameraReady is set.
        if (ContextCompat.checkSelfPermission(
                        this,
                        android.Manifest.permission.CAMERA
                )
                != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                    this, arrayOf(android.Manifest.permission.CAMERA),
                    cameraPermissionRequestCode
            )
        } else {
            startScanning()
            cameraReady = true
        }
        updateNavigationViews()
    }

    /**
     * The casts throw if a layout id is missing or has another view type. The header icon serves
     * as both helpIcon and btnNext, so it gets the same click listener here and again in
     * setupClickListeners.
     */
    private fun bindViews() {
        backButton = findViewById(R.id.backBtn)
        helpIcon = findViewById<View>(R.id.headerIcon) as ImageView
        infoLayout = findViewById<View>(R.id.infoLayout) as LinearLayout
        scanViewContainer = findViewById<View>(R.id.scanningView) as RelativeLayout
        footerText = findViewById<View>(R.id.footerText) as TextView
        headerText = findViewById<View>(R.id.headerTitle) as TextView
        val btnNext = findViewById<ImageView>(R.id.headerIcon)
        btnNext.setOnClickListener(this)
        val btnClose: View = findViewById(R.id.closeBtn)
        btnClose.setOnClickListener(this)
    }

    /**
     * These dialog fields stay null until the first help dialog is shown, so setPageHeader and
     * setDialogMessage do nothing before that.
     */
    private fun bindDialogViews(dialog: Dialog) {
        val helpFont = Typeface.createFromAsset(assets, "fonts/Insight_web_Bold.ttf")
        dialogButton = dialog.findViewById<View>(R.id.ok_btn) as Button
        dialogMessageView = dialog.findViewById<View>(R.id.help_message) as TextView
        dialogTitle = dialog.findViewById<View>(R.id.header_title) as TextView
        dialogTitle?.typeface = helpFont
        dialogMessageView?.movementMethod = ScrollingMovementMethod()
    }

    private fun startScanning() {
        scanViewContainer?.visibility = View.VISIBLE
        infoLayout?.visibility = View.VISIBLE

        val barcodeSettings = BarcodeCaptureSettings()

        // When there is no presenter, for example because the intent had no question extra, the
        // comparison with true fails and QR stays disabled.
        if (this@ScanArticleActivity.presenter?.isQrCodeEnabled() == true) {
            barcodeSettings.enableSymbology(Symbology.QR, true)
        } else {
            barcodeSettings.enableSymbology(Symbology.QR, false)
        }

        barcodeSettings.enableSymbology(Symbology.CODE128, true)
        barcodeSettings.enableSymbology(Symbology.CODE39, true)
        barcodeSettings.enableSymbology(Symbology.EAN8, true)
        barcodeSettings.enableSymbology(Symbology.UPCE, true)
        barcodeSettings.enableSymbology(Symbology.AZTEC, true)
        barcodeSettings.enableSymbology(Symbology.CODABAR, true)
        barcodeSettings.enableSymbology(Symbology.CODE11, true)
        barcodeSettings.enableSymbology(Symbology.CODE25, true)
        barcodeSettings.enableSymbology(Symbology.CODE93, true)
        barcodeSettings.enableSymbology(Symbology.DATA_MATRIX, true)
        barcodeSettings.enableSymbology(Symbology.GS1_DATABAR, true)
        barcodeSettings.enableSymbology(Symbology.DOT_CODE, true)
        barcodeSettings.enableSymbology(Symbology.GS1_DATABAR_EXPANDED, true)
        barcodeSettings.enableSymbology(Symbology.GS1_DATABAR_LIMITED, true)
        barcodeSettings.enableSymbology(Symbology.INTERLEAVED_TWO_OF_FIVE, true)
        barcodeSettings.enableSymbology(Symbology.KIX, true)
        barcodeSettings.enableSymbology(Symbology.MAXI_CODE, true)
        barcodeSettings.enableSymbology(Symbology.LAPA4SC, true)
        barcodeSettings.enableSymbology(Symbology.MICRO_PDF417, true)
        barcodeSettings.enableSymbology(Symbology.MSI_PLESSEY, true)
        barcodeSettings.enableSymbology(Symbology.PDF417, true)
        barcodeSettings.enableSymbology(Symbology.RM4SCC, true)
        barcodeSettings.enableSymbology(Symbology.EAN13_UPCA, true)
        barcodeSettings.getSymbologySettings(Symbology.EAN13_UPCA).setExtensionEnabled("remove_leading_upca_zero", true)
        barcodeSettings.setCodeDuplicateFilter(TimeInterval.millis(-1L))
        val scanAreaMargins = MarginsWithUnit(
                FloatWithUnit(0.25f, MeasureUnit.DIP),
                FloatWithUnit(0.25f, MeasureUnit.DIP),
                FloatWithUnit(0.05f, MeasureUnit.DIP),
                FloatWithUnit(0.05f, MeasureUnit.DIP)
        )
        barcodeSettings.getSymbologySettings(Symbology.CODE128).setExtensionEnabled("strict", true)
        // onDestroy removes this mode from the context again and unregisters the listener that is
        // added below.
        barcodeCapture = BarcodeCapture.forDataCaptureContext(dataCaptureContext, barcodeSettings)
        // Default camera with the capture's recommended settings, used as the frame source
        val cameraSettings = BarcodeCapture.createRecommendedCameraSettings()
        camera = Camera.getDefaultCamera()
        camera?.applySettings(cameraSettings)
        dataCaptureContext.setFrameSource(camera)
        val dataCaptureView = DataCaptureView.newInstance(this, dataCaptureContext)
        dataCaptureView.setScanAreaMargins(scanAreaMargins)
        // Clearing the container first means a repeated call replaces the previous capture view
        // instead of stacking a second one.
        scanViewContainer?.removeAllViews()
        scanViewContainer?.addView(dataCaptureView)
        barcodeCapture?.addListener(this)
        val imageView = binding.imageFive
        // The flash toggle is shown only on devices that report a camera flash.
        if (!applicationContext.packageManager.hasSystemFeature(
                        PackageManager.FEATURE_CAMERA_FLASH
                )
        ) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
        }
    }

    private fun setupClickListeners() {
        helpIcon?.setOnClickListener(this)
        binding.imageFive.setOnClickListener {
            // This local shadows the companion cameraReady. It is true only when a camera exists
            // and isTorchAvailable is true.
            val cameraReady: Boolean = camera != null && camera?.isTorchAvailable!!
            // The else branch covers both an unlit torch and an unavailable torch. With a torch:
            // first tap turns it ON, second tap turns it OFF. Without a torch, every tap requests
            // ON and leaves torchOn true.
            if (cameraReady && torchOn) {
                camera?.setDesiredTorchState(TorchState.OFF)
                binding.imageFive.setImageResource(R.drawable.flash)
                torchOn = false
            } else {
                camera?.setDesiredTorchState(TorchState.ON)
                binding.imageFive.setImageResource(R.drawable.flash_on_white)
                torchOn = true
            }
        }
    }

    override fun onBarcodeScanned(
            barcodeCapture: BarcodeCapture,
            session: BarcodeCaptureSession,
            data: FrameData
    ) {
        super.onBarcodeScanned(barcodeCapture, session, data)
        // Disable scanning after the first result
        barcodeCapture.isEnabled = false
        // Only the first newly recognized barcode's data and symbology are forwarded; any others
        // found in the same frame are dropped.
        val recognizedCodes = session.newlyRecognizedBarcodes
        this@ScanArticleActivity.presenter?.onBarcodeScanned(recognizedCodes[0].data, recognizedCodes[0].symbology)
    }

    /**
     * There are three outcomes: build the presenters when the app is alive, finish when it is not,
     * and restart the app when the extra is absent.
     */
    private fun handleIntent(intent: Intent) {
        if (intent.hasExtra("questionString")) {
            if (QuestionModule.isAppAlive()) {
                // The presenter receives this view, the app's React instance manager and the raw
                // question string.
                this.presenter = ScanArticlePresenter(
                        this, (application as ConsumerScan)
                        .reactInstanceManager, intent
                        .getStringExtra("questionString")
                )
                // The cast holds because presenter was just assigned a ScanArticlePresenter.
                // The question is loaded before the page.
                this.pagePresenter = (this.presenter as ScanArticlePresenter).getListener()
                this@ScanArticleActivity.presenter?.loadQuestion()
                this.pagePresenter?.loadPage()
            } else {
                finish()
            }
        } else {
            CSUtils.restartApp(applicationContext)
        }
    }

    /**
     * The dialog cannot be cancelled, so only its OK button closes it. The views are bound before
     * the page presenter loads the help header and message, so those setters have targets.
     */
    private fun showHelpDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(1)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.help_message)
        bindDialogViews(dialog)
        this.pagePresenter?.loadHelpHeader()
        this.pagePresenter?.loadHelpMessage()
        dialogButton?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * finish() only asks for the activity to close, so the presenter's onBack and resetSession
     * still run afterwards.
     */
    override fun onBackPressed() {
        if (cameraReady && camera != null) {
            camera?.switchToDesiredState(FrameSourceState.OFF)
            camera?.setDesiredTorchState(TorchState.OFF)
            barcodeCapture?.isEnabled = false
        }
        finish()
        this.presenter?.onBack()
        resetSession()
    }

    /**
     * Detaching the listener and the mode stops the context from delivering scans to a destroyed
     * activity.
     */
    override fun onDestroy() {
        barcodeCapture?.removeListener(this)
        barcodeCapture?.let { dataCaptureContext.removeMode(it) }
        super.onDestroy()
    }

    /**
     * Routes the back, help-icon and close taps; clicks from any other view are ignored.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.backBtn) {
            onBackPressed()
        } else if (v.id == R.id.headerIcon) {
            showHelpDialog()
        } else if (v.id == R.id.closeBtn) {
            this.presenter?.onCloseClicked()
        }
    }

    /**
     * Inflating help_menu is what puts the exportData item into the menu handled by
     * onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.help_menu, menu)
        return true
    }

    override fun setHelpIconVisible(visible: Boolean) {
        helpIcon?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The footer is parsed as legacy HTML, so markup in it is rendered, while the header is set as
     * plain text.
     */
    override fun setHeaderAndFooter(header: String, footer: String) {
        this.headerText?.text = header
        this.footerText?.text = Html.fromHtml("" + footer, Html.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Writes the given text onto the help dialog's OK button and makes it visible; this only has
     * an effect after bindDialogViews has run.
     */
    override fun setPageHeader(pageHeader: String) {
        dialogButton?.visibility = View.VISIBLE
        dialogButton?.text = pageHeader
    }

    /**
     * The message is parsed as HTML and can be scrolled inside the dialog.
     */
    override fun setDialogMessage(msg: String) {
        dialogMessageView?.visibility = View.VISIBLE
        dialogMessageView?.text = Html.fromHtml("" + msg, Html.FROM_HTML_MODE_LEGACY)
        dialogMessageView?.movementMethod = ScrollingMovementMethod()
    }

    /**
     * Only lists of one or two items are rendered. An empty list, or a list of three or more, adds
     * no buttons.
     */
    override fun setButtons(buttons: ArrayList<ButtonItem>) {
        if (buttons.size == 1) {
            addActionButton(buttons[0])
        } else if (buttons.size == 2) {
            addActionButton(buttons[0])
            addActionButton(buttons[1])
        }
    }

    /**
     * The style picks the theme: "raised" (any case) gives RaisedButton, and anything else, null
     * included, gives FlatButton. The type picks the container: Left goes to layoutSix, Right to
     * layoutSeven, null or Centered to layoutTop with wrap size and centered, and Wide to
     * layoutTop filling it. A button with any other type is never added.
     */
    private fun addActionButton(item: ButtonItem) {
        val buttonFont = Typeface.createFromAsset(assets, "fonts/arial.ttf")
        val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        )
        val button = if (item.getStyle() != null && item.getStyle()
                        .equals("raised", ignoreCase = true)
        ) {
            Button(ContextThemeWrapper(this, R.style.RaisedButton), null, R.style.RaisedButton)
        } else if (item.getStyle() != null && item.getStyle()
                        .equals("flat", ignoreCase = true)
        ) {
            Button(ContextThemeWrapper(this, R.style.FlatButton), null, R.style.FlatButton)
        } else {
            Button(ContextThemeWrapper(this, R.style.FlatButton), null, R.style.FlatButton)
        }
        button.text = item.getLabel()
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f)
        button.typeface = buttonFont
        // Whichever button is tapped first sends its id to the presenter, and later taps do
        // nothing.
        button.setOnClickListener {
            if (!buttonClicked) {
                buttonClicked = true
                this@ScanArticleActivity.presenter?.onButtonClicked(item.getButtonId())
            }
        }
        if (item.getType() != null && item.getType().equals("Left", true)) {
            binding.layoutSix.addView(button, params)
            binding.layoutSix.visibility = View.VISIBLE
        } else if (item.getType() != null && item.getType().equals("Right", true)) {
            binding.layoutSeven.addView(button, params)
            binding.layoutSeven.visibility = View.VISIBLE
        } else if (item.getType() == null || item.getType().equals("Centered", true)) {
            // Buttons without a type are centered as well
            params.gravity = Gravity.CENTER
            binding.layoutTop.addView(button, params)
            binding.layoutTop.visibility = View.VISIBLE
        } else if (item.getType().equals("Wide", true)) {
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            layoutParams.gravity = Gravity.CENTER
            binding.layoutTop.visibility = View.VISIBLE
            binding.layoutTop.addView(button, layoutParams)
        }
    }

    /**
     * An empty grantResults array is treated as a denial, so the rationale dialog appears and its
     * OK button finishes the activity.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        if (requestCode == cameraPermissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanning()
                cameraReady = true
            } else {
                AlertDialog.Builder(this)
                        .setMessage(resources.getString(R.string.permission_camera_rationale))
                        .setPositiveButton(resources.getString(R.string.btn_ok)) { _, _ -> finish() }.show()
            }
        }
    }

    /**
     * Capture is switched off first so no frame is scanned while the camera restarts. If the
     * permission is still pending, camera is null and the block is skipped.
     */
    override fun onResume() {
        super.onResume()
        barcodeCapture?.isEnabled = false
        if (cameraReady && camera != null) {
            camera?.switchToDesiredState(FrameSourceState.ON)
            if (torchOn) camera?.setDesiredTorchState(TorchState.ON)
            // Re-enable scanning once the camera has had a moment to start
            Handler().postDelayed({ barcodeCapture?.isEnabled = true }, 1000)
        }
    }

    /**
     * Given a new question, this instance finishes and relaunches itself with the new intent, so
     * the next onCreate builds fresh presenters. Without the extra, the intent is only stored.
     */
    override fun onNewIntent(intent: Intent) {
        dismissProgressDialog()
        setIntent(intent)
        QuestionModule.setBaseActivity(this)
        super.onNewIntent(intent)
        if (intent.hasExtra("questionString")) {
            finish()
            startActivity(intent)
        }
    }

    /**
     * This mirrors onResume: the camera and torch are switched off and capture is disabled while
     * the activity is hidden, but torchOn is kept so the torch can be restored.
     */
    override fun onPause() {
        if (cameraReady && camera != null) {
            camera?.switchToDesiredState(FrameSourceState.OFF)
            camera?.setDesiredTorchState(TorchState.OFF)
            barcodeCapture?.isEnabled = false
        }
        super.onPause()
    }

    /**
     * The inherited timer is copied into a local before cancelling it, so the null check and the
     * call use the same reference.
     */
    override fun onSessionTimeout() {
        resetSession()
        val timeoutTimer = timeoutTimer
        timeoutTimer?.cancel()
    }

    /**
     * For exportData, when write storage is granted and a React context exists, an "ExportRedux"
     * event with an empty payload is emitted to JavaScript. Otherwise the storage permission is
     * requested. Both cases still fall through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.exportData) {
            if (ContextCompat.checkSelfPermission(
                            applicationContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    == PackageManager.PERMISSION_GRANTED
            ) {
                val mReactContext = (application as ConsumerScan).reactInstanceManager.currentReactContext
                if (mReactContext != null) {
                    val jsModule = mReactContext
                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    jsModule?.emit("ExportRedux", "")
                }
            } else {
                checkStoragePermission(this)
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
