/*
 * Shows a question answered either by scanning a code with the camera or by tapping one of the
 * question's buttons, and forwards the answer to ScanQRCodePresenterImp. onCreate builds the
 * presenter and its info presenter from the question JSON in the intent, then starts the scanner
 * at once or asks for the camera permission and starts it from the permission result. The camera
 * follows the life cycle: on in onResume with recognition re-enabled one second later, off in
 * onPause. buttonClicked is shared by the scanner and the buttons so the first answer of either
 * kind switches both off. Header, footer, buttons and info dialog are filled through the
 * ScanQrCodeView and InfoTextView callbacks.
 */
package com.cyvinex.consumerscan.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.belritra.datacapture.barcode.capture.BarcodeCapture
import com.belritra.datacapture.barcode.capture.BarcodeCaptureListener
import com.belritra.datacapture.barcode.capture.BarcodeCaptureSession
import com.belritra.datacapture.barcode.capture.BarcodeCaptureSettings
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.source.FrameSourceState
import com.belritra.datacapture.core.ui.DataCaptureView
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.MVPImplementations.ScanQRCodePresenterImp
import com.cyvinex.consumerscan.Presenters.InfoViewPresenter
import com.cyvinex.consumerscan.Presenters.ScanQrCodePresenter
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.model.Button as ButtonItem
import com.cyvinex.consumerscan.react.QuestionModule
import com.cyvinex.consumerscan.views.InfoDialog
import com.cyvinex.consumerscan.views.InfoTextView
import com.cyvinex.consumerscan.views.ScanQrCodeView

/**
 * QR-code question: scans one code and hands it to the presenter, or answers with a button.
 */
class ScanQrCodeActivity : BaseActivity(), View.OnClickListener, ScanQrCodeView, InfoTextView,
    BarcodeCaptureListener {

    /**
     * Null when the screen opens without a question or with the app not alive, which is why every
     * use goes through ?.
     */
    private var presenter: ScanQrCodePresenter? = null
    /**
     * Taken from the presenter rather than built here.
     */
    private var infoViewPresenter: InfoViewPresenter? = null

    private var headerText: TextView? = null
    private var footerText: TextView? = null
    /**
     * Shown or hidden by showInfoIconAndText; a tap opens the info dialog.
     */
    private var infoIcon: ImageView? = null
    private var scanViewContainer: RelativeLayout? = null
    /**
     * Replaced by a new dialog on each info tap; the info callbacks write into the latest one.
     */
    private var infoDialog: InfoDialog? = null

    /**
     * Set by the first answer, scanned or tapped; it keeps later taps from answering and the
     * delayed re-enable in onResume from turning recognition back on.
     */
    private var buttonClicked = false
    /**
     * Matched in onRequestPermissionsResult to tell the camera request apart from others.
     */
    private val cameraPermissionRequestCode = 10
    private lateinit var dataCaptureContext: DataCaptureContext
    /**
     * Both stay null until startScanning runs, so the life-cycle methods leave the camera alone
     * before permission is granted.
     */
    private var barcodeCapture: BarcodeCapture? = null
    private var camera: Camera? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The capture context is made first so startScanning can attach the capture mode and
        // camera to it.
        dataCaptureContext = DataCaptureContext.forLicenseKey("YOUR_BELRITRA_LICENSE_KEY")
        setContentView(R.layout.activity_scan_qr_code)
        // Registered before the presenter is built, and again in onNewIntent.
        QuestionModule.setBaseActivity(this)
        bindViews()
        if (intent.hasExtra("questionString")) {
            if (QuestionModule.isAppAlive()) {
                presenter = ScanQRCodePresenterImp(
                    this, (application as ConsumerScan).reactInstanceManager,
                    intent.getStringExtra("questionString")!!
                )
                // The info presenter belongs to the concrete presenter, so this cast ties the
                // screen to ScanQRCodePresenterImp.
                infoViewPresenter = (presenter as ScanQRCodePresenterImp).infoViewPresenter
                presenter?.initUI()
                infoViewPresenter?.getInfoText()
            } else {
                finish()
            }
        } else {
            CSUtils.restartApp(applicationContext)
        }
        // Without the permission the page stays without a scanner; its buttons still answer.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // The answer arrives in onRequestPermissionsResult; until then camera and
            // barcodeCapture stay null.
            ActivityCompat.requestPermissions(
                this, arrayOf(android.Manifest.permission.CAMERA), cameraPermissionRequestCode
            )
        } else {
            startScanning()
        }
        updateNavigationViews()
    }

    private fun bindViews() {
        headerText = findViewById(R.id.tv_scan_qrcode_header_string)
        footerText = findViewById(R.id.footer_text)
        infoIcon = findViewById(R.id.ic_info)
        scanViewContainer = findViewById(R.id.rlScanQrCode)
        // Back, share and info taps all go to onClick.
        findViewById<View>(R.id.iv_back).setOnClickListener(this)
        findViewById<View>(R.id.ic_share).setOnClickListener(this)
        infoIcon?.setOnClickListener(this)
    }

    private fun startScanning() {
        val barcodeSettings = BarcodeCaptureSettings()
        // Besides QR, six other symbologies are enabled, so product barcodes such as EAN-13 are
        // accepted too.
        barcodeSettings.enableSymbology(Symbology.QR, true)
        barcodeSettings.enableSymbology(Symbology.DATA_MATRIX, true)
        barcodeSettings.enableSymbology(Symbology.EAN13_UPCA, true)
        barcodeSettings.enableSymbology(Symbology.EAN8, true)
        barcodeSettings.enableSymbology(Symbology.UPCE, true)
        barcodeSettings.enableSymbology(Symbology.CODE128, true)
        barcodeSettings.enableSymbology(Symbology.CODE39, true)
        // The capture mode is attached to the shared context here; onDestroy removes it again.
        barcodeCapture = BarcodeCapture.forDataCaptureContext(dataCaptureContext, barcodeSettings)
        camera = Camera.getDefaultCamera()
        camera?.applySettings(BarcodeCapture.createRecommendedCameraSettings())
        dataCaptureContext.setFrameSource(camera)
        // Cleared first so the container holds only one capture view.
        scanViewContainer?.removeAllViews()
        scanViewContainer?.addView(DataCaptureView.newInstance(this, dataCaptureContext))
        // The listener is added last, once the camera and view are in place.
        barcodeCapture?.addListener(this)
    }

    override fun onBarcodeScanned(
        barcodeCapture: BarcodeCapture,
        session: BarcodeCaptureSession,
        data: FrameData
    ) {
        // One code per page: scanning stops at the first.
        barcodeCapture.isEnabled = false
        buttonClicked = true
        // Only the first newly recognized code is used; its text and its symbology name, for
        // example QR, go to the presenter.
        val code = session.newlyRecognizedBarcodes[0]
        presenter?.submitAnswerScanQrCodeWithBarCode(code.data, code.symbology.name)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == cameraPermissionRequestCode && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            // The camera starts in onResume, which follows the permission dialog.
            startScanning()
        }
    }

    override fun onResume() {
        super.onResume()
        // Scanning waits a moment after the camera starts, as on the scan-article page.
        barcodeCapture?.isEnabled = false
        if (camera != null) {
            camera?.switchToDesiredState(FrameSourceState.ON)
            // The lambda reads buttonClicked when it runs, not when posted, so a tap within that
            // second still keeps recognition off.
            Handler().postDelayed({ barcodeCapture?.isEnabled = !buttonClicked }, 1000)
        }
    }

    override fun onPause() {
        // Camera and recognition go off before super.onPause, mirroring onResume.
        camera?.switchToDesiredState(FrameSourceState.OFF)
        barcodeCapture?.isEnabled = false
        super.onPause()
    }

    override fun onDestroy() {
        // The listener is removed first, then the mode is taken off the context it joined in
        // startScanning.
        barcodeCapture?.removeListener(this)
        barcodeCapture?.let { dataCaptureContext.removeMode(it) }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        // The intent is replaced first so hasExtra reads the new one; a new question restarts the
        // activity, while an intent without one only dismisses the progress dialog.
        setIntent(intent)
        super.onNewIntent(intent)
        dismissProgressDialog()
        QuestionModule.setBaseActivity(this)
        if (intent?.hasExtra("questionString") == true) {
            finish()
            startActivity(intent)
        }
    }

    override fun onBackPressed() {
        // Camera and recognition stop, the presenter hears the back step and a progress dialog is
        // shown; the activity itself is not finished here.
        camera?.switchToDesiredState(FrameSourceState.OFF)
        barcodeCapture?.isEnabled = false
        presenter?.onBackEvent()
        showProgressDialog()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> onBackPressed()
            R.id.ic_share -> presenter?.shareState()
            R.id.ic_info -> showInfoDialog()
        }
    }

    private fun showInfoDialog() {
        // The dialog is stored before the presenter is asked, because showInfoMsg and
        // showInfoButtonLabel write into infoDialog and do nothing while it is null; the title
        // font is loaded from assets on every opening.
        infoDialog = InfoDialog(this)
        infoDialog?.titleView?.typeface = Typeface.createFromAsset(assets, "fonts/Insight_web_Bold.ttf")
        infoViewPresenter?.showInfoMessage()
        infoViewPresenter?.showInfoButtonLabel()
        infoDialog?.show()
    }

    override fun showInfoHeader(header: String?) {
        infoDialog?.showInfoHeader(header)
    }

    override fun showInfoMsg(msg: String?) {
        infoDialog?.showInfoMsg(msg)
    }

    override fun showInfoButtonLabel(label: String?) {
        infoDialog?.showInfoButtonLabel(label)
    }

    override fun showInfoIconAndText(isShown: Boolean) {
        infoIcon?.visibility = if (isShown) View.VISIBLE else View.GONE
    }

    override fun showCommonAttributes(header: String, footer: String) {
        headerText?.text = header
        // The footer is rendered as legacy HTML, the header as plain text.
        footerText?.text = Html.fromHtml("" + footer, Html.FROM_HTML_MODE_LEGACY)
    }

    // The presenter asks for neither of these buttons.
    override fun showEnterScanCodeScanQrCodeButton(label: String) {
    }

    override fun showSubmitAnswerScanQrCodeButton(label: String) {
    }

    override fun exitQuestion() {
        // The next question arrives through onNewIntent.
        showProgressDialog()
    }

    override fun showButtons(buttons: ArrayList<ButtonItem>) {
        // Each button goes to its holder in list order.
        for (button in buttons) {
            addButton(button)
        }
    }

    private fun addButton(item: ButtonItem) {
        // Height fills the holder; width follows the label.
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        // Any style other than raised, in any letter case, gets FlatButton.
        val style = if (item.style.equals("raised", true)) R.style.RaisedButton else R.style.FlatButton
        val button = Button(ContextThemeWrapper(this, style), null, style)
        button.text = item.label
        // Text is 17 sp in the arial.ttf font from assets, loaded again for each button.
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        button.typeface = Typeface.createFromAsset(assets, "fonts/arial.ttf")
        button.setOnClickListener {
            // Only the first tap answers.
            if (!buttonClicked) {
                buttonClicked = true
                // Recognition is switched off with the tap so no scan follows a tapped answer.
                barcodeCapture?.isEnabled = false
                presenter?.submitAnswerScanQrCode(item.buttonId)
            }
        }
        // Left and Right go to their holders; anything else is centred.
        val holder: LinearLayout = when {
            item.type.equals("Left", true) -> findViewById(R.id.leftBtnHolder)
            item.type.equals("Right", true) -> findViewById(R.id.rightBtnHolder)
            else -> findViewById(R.id.btn_container_center)
        }
        holder.addView(button, params)
        // Each holder that receives a button is made visible.
        holder.visibility = View.VISIBLE
    }
}
