/*
 * Shows the receipt images just captured in a swipeable pager, each decoded from the file in the
 * app's external pictures directory named by the receipt's imageUuid. onCreate builds the view
 * model from the "questionString" extra, wires the listeners in initViews, applies optional header
 * and button labels from the extras, and then loadReceiptsFromBundle fills the pager. Back and the
 * retake buttons go through deleteRejectedFiles, which deletes the image files on an IO coroutine
 * and then reopens a capture screen. The done label saves the list through the view model, emits
 * "SubmitAnswer" to the React Native side, starts an image upload and returns home.
 */
package com.cyvinex.consumerscan.activities

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.activation.BlinkReceiptViewModel
import app.activation.BlinkReceiptViewModelFactory
import app.binding.PagerLayoutBinding
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.ApiClient
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.adapters.OCRReceiptPagerAdaptor
import com.cyvinex.consumerscan.blinkreceiptui.BlinkReceiptUiActivity
import com.cyvinex.consumerscan.db.model.DbReceipt
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BlinkPreviewReceiptActivity : BaseActivity(), View.OnClickListener, ViewPager.OnPageChangeListener {

    private var headerText: TextView? = null
    private lateinit var binding: PagerLayoutBinding
    private lateinit var listReceipts: ArrayList<DbReceipt>
    private lateinit var picturesDir: File
    private lateinit var blinkReceiptViewModel: BlinkReceiptViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PagerLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val app = application as ConsumerScan
        // The factory receives a one-element array holding the "questionString" extra, which is
        // null when the extra is absent.
        val blinkReceiptViewModelFactory = BlinkReceiptViewModelFactory(app, arrayOf(intent.getStringExtra("questionString")))
        blinkReceiptViewModel = ViewModelProvider(this, blinkReceiptViewModelFactory)[BlinkReceiptViewModel::class.java]
        initViews()
        if (intent.extras != null) {
            if(this.intent.hasExtra("take_picture_header")){
                // The header extra is parsed as HTML markup, so tags in it are rendered as
                // formatting rather than shown as text.
                headerText!!.text = Html.fromHtml(""+this.intent.getStringExtra("take_picture_header"),0)
            }
            if(this.intent.hasExtra("take_picture_next_button")){
                binding.subtitleText.text = this.intent.getStringExtra("take_picture_next_button")
            }
            if(this.intent.hasExtra("take_picture_done_button")){
                binding.titleText.text = this.intent.getStringExtra("take_picture_done_button")
            }
            // The non-null assertion holds here because extras were checked just above.
            loadReceiptsFromBundle(intent.extras!!)
        }
        finishViewSetup()
    }


    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        updateBackButtonVisibility(position)
        updateNextButtonVisibility(position)
    }

    /**
     * The next arrow shows only before the last page: with 3 pages, positions 0 and 1 show it and
     * position 2 hides it. With no adapter the count is null and the arrow is hidden.
     */
    private fun updateNextButtonVisibility(position: Int) {
        binding.imageSecond.isVisible = binding.pager.adapter?.count != null &&
            position < binding.pager.adapter?.count!! - 1
    }

    private fun updateBackButtonVisibility(position: Int) {
        binding.imageFirst.isVisible = position >= 1
    }

    override fun onPageScrollStateChanged(state: Int) {}
    /**
     * Super is not called; deleteRejectedFiles finishes the activity itself after it opens the
     * capture screen.
     */
    override fun onBackPressed() { deleteRejectedFiles() }



    private fun deleteRejectedFiles() {
        // The directory is looked up again here because loadReceiptsFromBundle only sets it when
        // the list is non-empty.
        picturesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        GlobalScope.launch(Dispatchers.IO) {
            listReceipts.forEach {
                File(picturesDir, it.imageUuid).apply {
                    if (exists())
                        delete()
                }
            }
            listReceipts.clear()
            // Starting the next activity and finishing must happen on the main thread, after every
            // file has been deleted.
            withContext(Dispatchers.Main) {
                // The "is_new_ui" extra chooses which capture screen to return to.
                val  intent = if (this@BlinkPreviewReceiptActivity.intent.getBooleanExtra("is_new_ui", false)) {
                    Intent(this@BlinkPreviewReceiptActivity, BlinkReceiptUiActivity::class.java)
                }else{
                    Intent(this@BlinkPreviewReceiptActivity, BlinkCaptureReceiptActivity::class.java)
                }
                // The question string is forwarded so that the capture screen gets the same input
                // this screen was given.
                intent.putExtra("questionString",this@BlinkPreviewReceiptActivity.intent.getStringExtra("questionString"))
                startActivity(intent)
                finish()
            }
        }
    }

    private fun initViews() {
        headerText = findViewById(R.id.textview_header)
        binding.imageThird.setOnClickListener(this)
        binding.imageFourth.setOnClickListener(this)
        binding.subtitleText.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.pager.addOnPageChangeListener(this)
        binding.imageSecond.setOnClickListener {
            binding.pager.arrowScroll(View.FOCUS_RIGHT)
        }
        binding.imageFirst.setOnClickListener {
            binding.pager.arrowScroll(View.FOCUS_LEFT)
        }
    }

    private fun loadReceiptsFromBundle(bundle: Bundle) {
        bundle.apply {
            listReceipts =
                getParcelableArrayList("list_scanned_receipts")!!
            // An empty list leaves the pager without an adapter.
            if (listReceipts.size != 0) {
                picturesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
                binding.pager.adapter =
                    OCRReceiptPagerAdaptor(this@BlinkPreviewReceiptActivity,
                        ArrayList(listReceipts.map {
                            // All bitmaps are decoded up front, one per receipt and in list order,
                            // so page N shows receipt N.
                            CSUtils.decodeSampledBitmapFromFile(File(picturesDir, it.imageUuid))
                        }))
                binding.dotsIndicator.setViewPager(binding.pager)
                // With a single receipt both arrows are hidden; otherwise they start in their
                // first-page state, with back hidden.
                if (listReceipts.size == 1) {
                    binding.imageFirst.isGone = true
                    binding.imageSecond.isGone = true
                } else {
                    updateNextButtonVisibility(0)
                    updateBackButtonVisibility(0)
                }
            }
        }
    }




    override fun onClick(v: View) {
        when (v.id) {
            R.id.imageThree, R.id.imageFourth -> deleteRejectedFiles()
            R.id.titleText -> {
                blinkReceiptViewModel.saveFinalImages(listReceipts)
                val blinkReceiptData = WritableNativeMap().apply {
                    putString("Answer", intent.getStringExtra("BLINK_RECEIPT_DATA"))
                }
                val reactHost = (application as ConsumerScan).getReactInstanceManager()
                // The event is only emitted when a React context is live; otherwise the answer is
                // not sent to JavaScript.
                if (reactHost?.currentReactContext != null) {
                    reactHost.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                        .emit("SubmitAnswer", blinkReceiptData)
                }
                // The upload runs on GlobalScope, so it is not cancelled when finishToHome closes
                // this activity.
                GlobalScope.launch(Dispatchers.IO) { ApiClient.sendReceiptImagesBeforeSubmission() }
                finishToHome()
            }
            R.id.exportSocialFeedbackRedux -> {
                if ((applicationContext as ConsumerScan).getReactInstanceManager()?.currentReactContext != null) {
                    val reactContext = (applicationContext as ConsumerScan).getReactInstanceManager()?.currentReactContext
                    reactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                        .emit("ExportRedux", "")
                }
            }
        }
    }
}
