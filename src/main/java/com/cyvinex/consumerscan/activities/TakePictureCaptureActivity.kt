/*
 * Runs the camera screen for one picture question and collects each shot as a DbReceipt. A picture
 * from the camera listener is written as a JPEG on a worker thread. Then, on the main thread, its
 * receipt joins the receipts list and the preview screen opens with the whole list; the preview's
 * reply either replaces the list or ends capture. Finishing clears the stored image id
 * preferences, then returns the list with RESULT_OK, or result 50 when the list is empty.
 */
package com.cyvinex.consumerscan.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.view.View
import android.widget.TextView
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.TillrollPreferences
import com.otaliastudios.cameraview.PictureResult
import com.facebook.react.modules.core.DeviceEventManagerModule
import app.binding.CameraBinding
import camera.PictureCallback
import com.cyvinex.consumerscan.db.model.DbReceipt
import java.io.File
import java.io.FileOutputStream

class TakePictureCaptureActivity : BaseActivity(), View.OnClickListener {

    private var headerView: TextView? = null
    private var overlayView: TextView? = null

    private lateinit var binding: CameraBinding

    private var imageDir: File? = null
    private val previewRequestCode = 1

    /**
     * This list is read by the write callback but only changed on the main thread, and it is
     * replaced wholesale by the list the preview returns.
     */
    private var receipts: ArrayList<DbReceipt>? = ArrayList()


    private fun finishCapture() {
        // Result 50: nothing was captured
        if (receipts != null && receipts!!.size == 0) {
            TillrollPreferences.setCompressedImageIds(this, "")
            TillrollPreferences.setFullImageIds(this, "")
            setResult(50)
        } else {
            returnResults()
        }
        finish()
    }


    private fun saveImage(bs: ByteArray) {
        val receipt = DbReceipt()
        receipt.createdAt = CSUtils.getStandardDate()
        // Names count on from the list size, so with prefix "rcpt" and two receipts already held,
        // the file is "rcpt_3.jpg". The same name later locates the file as imageUuid.
        val exportName = prefix + "_" + (receipts!!.size + 1) + ".jpg"
        val f = File(imageDir, exportName)

        // The write runs off the main thread, and the receipt joins the list only after the write,
        // on the main thread.
        Thread { writeImageFile(f, bs, receipt, exportName) }.start()
    }

    private fun bindViews() {
        headerView = findViewById(R.id.takePicture__header_text)
        overlayView = findViewById(R.id.takePicture__overlay_text)
        binding.imageThird.setOnClickListener(this)
        binding.captureButton.setOnClickListener(this)
    }

    private fun openPreview() {
        val intent = Intent(this, TakePicturePreviewActivity::class.java)
        // The preview gets the whole list, not just the newest shot, and sends back the list this
        // screen keeps.
        intent.putParcelableArrayListExtra("list_scanned_receipts", receipts)
        intent.putExtra("take_picture_header", getIntent().getStringExtra("take_picture_header"))
        intent.putExtra("take_picture_next_button", getIntent().getStringExtra("take_picture_next_button"))
        intent.putExtra("take_picture_done_button", getIntent().getStringExtra("take_picture_done_button"))
        startActivityForResult(intent, previewRequestCode)
    }


    private fun returnResults() {
        TillrollPreferences.setCompressedImageIds(this, "")
        TillrollPreferences.setFullImageIds(this, "")
        val data = Intent()
        data.putParcelableArrayListExtra("list_scanned_receipts", receipts)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == previewRequestCode) {
            // RESULT_OK swaps in the preview's list; any other code except 51 leaves the current
            // list as it was.
            if (resultCode == Activity.RESULT_OK) {
                receipts!!.clear()
                receipts = data!!.getParcelableArrayListExtra("list_scanned_receipts")
            } else if (resultCode == 51) {
                // The preview asked to finish: hand all receipts back
                receipts!!.clear()
                receipts = data!!.getParcelableArrayListExtra("list_scanned_receipts")
                returnResults()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rescan_iv          -> {
                // The ExportRedux event is emitted to the React Native JavaScript side only when a
                // React context exists.
                if ((applicationContext as ConsumerScan).reactInstanceManager.currentReactContext != null) {
                    (applicationContext as ConsumerScan).reactInstanceManager.currentReactContext!!
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                        .emit("ExportRedux", "")
                }

            }
            R.id.captureButton -> {
                val audio = getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // The shutter sound follows the ringer, muted in silent and vibrate modes.
                when (audio.ringerMode) {
                    AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE -> binding.cameraView.setPlaySounds(
                            false)
                    AudioManager.RINGER_MODE_NORMAL                                   -> binding.cameraView.setPlaySounds(
                            true)
                }

                binding.cameraView.takePicture()
                // Both buttons stay disabled until onResume to block further taps while the shot
                // is saved and the preview opens.
                binding.captureButton.isEnabled = false
                binding.imageThird.isEnabled = false
            }
            R.id.imageThird         -> finishCapture()
        }
    }

    private var prefix = ""

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        imageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        binding = CameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindViews()


        binding.cameraView.setLifecycleOwner(this)
        binding.cameraView.addCameraListener(object : PictureCallback() {
            override fun onPictureTaken(picture: PictureResult) {
                saveImage(picture.data)
            }
        })
        // Without a prefix extra, files are named from an empty prefix, such as "_1.jpg".
        if (intent.hasExtra("take_picture_prefix")) {
            prefix = intent.getStringExtra("take_picture_prefix")!!
        }
        if (intent.hasExtra("take_picture_header")) {
            headerView!!.text = Html.fromHtml("" + intent.getStringExtra("take_picture_header"), Html.FROM_HTML_MODE_LEGACY)
        }
        if (intent.hasExtra("take_picture_overlay_text")) {
            overlayView!!.text = Html.fromHtml("" + intent.getStringExtra("take_picture_overlay_text"), Html.FROM_HTML_MODE_LEGACY)
        }
        updateNavigationViews()
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the buttons disabled on capture, including on return from the preview.
        binding.captureButton.isEnabled = true
        binding.imageThird.isEnabled = true
    }

    // Runs on a worker thread; stores the image and opens the preview
    private fun writeImageFile(file: File, imageBytes: ByteArray, receipt: DbReceipt, imageUuid: String) {
        try {
            // use closes the stream even when write throws.
            FileOutputStream(file).use { outStream ->
                outStream.write(imageBytes)
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }


        // The receipt is added and the preview opened whether or not the write succeeded, and list
        // changes stay on the main thread.
        runOnUiThread {
            receipt.imageUuid = imageUuid
            receipts!!.add(receipt)

            openPreview()
        }
    }
}
