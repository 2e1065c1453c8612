/*
 * Shows the captured receipt images in a swipeable pager and returns the receipt list to the
 * capture screen with a result code that says what to do next. The list arrives in the launch
 * extras. A background task decodes one bitmap per receipt while a non-cancelable progress dialog
 * shows, then fills the pager and moves it to the newest image. More returns RESULT_OK with the
 * list and Done returns 51 with it, while back or the top bar title return RESULT_OK with an
 * emptied list.
 */
package com.cyvinex.consumerscan.activities

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.binding.ViewPagerBinding
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.adapters.OCRReceiptPagerAdaptor
import com.cyvinex.consumerscan.db.model.DbReceipt
import com.google.android.gms.common.util.IOUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class TakePicturePreviewActivity : BaseActivity(), View.OnClickListener, ViewPager.OnPageChangeListener {
    private var headerView: TextView? = null
    private var imageDir: File? = null

    private var receipts: ArrayList<DbReceipt>? = ArrayList()
    /**
     * Filled on the background thread in receipt order, one entry per receipt, so each pager
     * position matches its list index.
     */
    private val bitmaps = ArrayList<Bitmap?>()

    private var progressDialog3: ProgressDialog? = null

    /**
     * This is the 1-based index of the shown page; loadBitmaps sets it to the list size so the
     * last picture opens first.
     */
    private var currentPage = 1

    private lateinit var binding: ViewPagerBinding


    private fun loadReceiptsAsync(bundle: Bundle) {

        object : AsyncTask<Void, Void, Void>() {

            override fun onPreExecute() {
                super.onPreExecute()
                progressDialog3 = ProgressDialog(this@TakePicturePreviewActivity)
                progressDialog3!!.setCancelable(false)
                progressDialog3!!.setMessage(getTranslation("takePicture__receiptLoading__message"))
                progressDialog3!!.show()
            }

            override fun doInBackground(vararg params: Void): Void? {
                loadBitmaps(bundle)
                return null
            }

            override fun onPostExecute(aVoid: Void?) {
                super.onPostExecute(aVoid)
                // The views are left alone when the activity is already closing.
                if (!isFinishing) {
                    progressDialog3!!.dismiss()
                    binding.viewPager.setAdapter(OCRReceiptPagerAdaptor(this@TakePicturePreviewActivity, bitmaps))
                    // With three receipts currentPage is 3, so the pager opens at index 2.
                    binding.viewPager.setCurrentItem(currentPage - 1)
                }
            }
        }.execute()
    }

    private fun finishWithReceipts() {
        // The list is emptied before it is sent, so the capture screen's RESULT_OK branch replaces
        // its own list with an empty one.
        receipts!!.clear()

        val data = Intent()
        data.putParcelableArrayListExtra("list_scanned_receipts", receipts)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun bindViews() {
        headerView = findViewById(R.id.takePicture__header_text_preview)
        binding.imageTwo.setOnClickListener(this)
        binding.textThree.setOnClickListener(this)
        binding.textTwo.setOnClickListener(this)
        binding.textOne.setOnClickListener(this)
        binding.viewPager.addOnPageChangeListener(this)
    }

    private fun loadBitmaps(bundle: Bundle) {
        receipts = bundle.getParcelableArrayList("list_scanned_receipts")
        if (receipts != null && receipts!!.size != 0) {
            currentPage = receipts!!.size
            for (receipt in receipts!!) {
                // The external pictures directory is checked first, then internal filesDir under
                // the same name.
                var file = File(imageDir, receipt.imageUuid)
                if (!file.exists()) {
                    file = File(applicationContext.filesDir, receipt.imageUuid)
                }
                var b: Bitmap? = null
                if (file.exists()) {

                    try {
                        val bytes = FileInputStream(file).use { IOUtils.toByteArray(it) }
                        // On an IOException the entry stays null instead of being skipped, which
                        // keeps bitmaps aligned with receipts.
                        b = CSUtils.decodeSampledBitmapFromByteArray(bytes)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                } else {
                    // Placeholder for a missing image file
                    b = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
                }
                bitmaps.add(b)
            }
        }
    }

    override fun onBackPressed() {
        finishWithReceipts()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ic_share           -> {
                if ((applicationContext as ConsumerScan).reactInstanceManager.currentReactContext != null) {
                    (applicationContext as ConsumerScan).reactInstanceManager.currentReactContext!!
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                        .emit("ExportRedux", "")
                }

            }
            R.id.takePicturePreviewTopBarTitle -> finishWithReceipts()
            R.id.btnDone            -> {
                // 51 tells the capture screen to return all receipts
                val intent = Intent()
                intent.putParcelableArrayListExtra("list_scanned_receipts", receipts)
                // Code 51 returns the list loaded from the extras, not an emptied one.
                setResult(51, intent)
                finish()
            }
            R.id.btnMore            -> {
                val intent = Intent()
                intent.putParcelableArrayListExtra("list_scanned_receipts", receipts)
                // RESULT_OK with the full list lets the capture screen keep it and take another
                // picture.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        imageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        bindViews()

        // Without any extras no load starts and the pager stays empty.
        if (intent.extras != null) {
            if (intent.hasExtra("take_picture_header")) {
                headerView!!.text = Html.fromHtml("" + intent.getStringExtra("take_picture_header"), Html.FROM_HTML_MODE_LEGACY)
            }
            if (intent.hasExtra("take_picture_next_button")) {
                binding.textTwo.text = intent.getStringExtra("take_picture_next_button")
            }
            if (intent.hasExtra("take_picture_done_button")) {
                binding.textOne.text = intent.getStringExtra("take_picture_done_button")
            }
            val b = intent.extras
            loadReceiptsAsync(b!!)
        }
        updateNavigationViews()
    }


    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Pager positions are 0-based, while currentPage stores them 1-based.
        currentPage = position + 1

    }

    override fun onPageScrollStateChanged(state: Int) {
    }


}
