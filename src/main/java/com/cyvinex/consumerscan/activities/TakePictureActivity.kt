/*
 * Hosts one picture question: it builds its presenter from the question text in the launching
 * intent, and hands capture to TakePictureCaptureActivity through startCapture, which copies the
 * page's texts into extras. The capture screen's receipt list comes back through onActivityResult
 * under request code 3 and goes to the presenter's saveImages. Any result other than RESULT_OK is
 * handled like a back press, which informs the presenter and resets the timeout timer. A new
 * intent carrying a question restarts this activity with that question.
 */
package com.cyvinex.consumerscan.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.absence.TakePictureViewModel
import app.survey.PageAttributes
import app.viewmodel.TakePictureViewModelFactory
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.react.QuestionModule
import com.cyvinex.consumerscan.Presenters.TakePicturePresenter
import navigator.TakePictureNavigator
import com.cyvinex.consumerscan.db.model.DbReceipt

class TakePictureActivity : BaseActivity(), TakePictureNavigator {

    private val takePictureRequestCode = 3

    private lateinit var takePicturePresenter: TakePicturePresenter

    override fun openCamera() {
        resetTimeoutTimer()
        System.gc()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // This is checked before the request code, so a cancel, or the capture screen's result
            // 50 (nothing captured), leads to the presenter's back event for any request.
            resultCode != Activity.RESULT_OK -> onBackPressed()
            requestCode == takePictureRequestCode -> {
                if (data != null) {
                    val list = data.getParcelableArrayListExtra<DbReceipt>("list_scanned_receipts")
                    takePicturePresenter.saveImages(list!!)
                } else {
                    onBackPressed()
                }
            }
        }
    }


    override fun onBackPressed() {
        takePicturePresenter.onBackEvent()
        resetTimeoutTimer()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a question extra the app is restarted through CSUtils and no presenter is
        // created here.
        if (intent.hasExtra("questionString")) {
            // If QuestionModule reports the app is not alive, the activity closes instead of
            // showing the question.
            if (QuestionModule.isAppAlive()) {
                QuestionModule.setBaseActivity(this)
                setContentView(R.layout.activity_take_picture)
                val question = intent.getStringExtra("questionString")
                // A view model kept from before a configuration change reports to this activity.
                takePicturePresenter = ViewModelProvider(this, TakePictureViewModelFactory(application, this, question!!))[TakePictureViewModel::class.java]
                    .also { it.takePictureView = this }
            } else {
                finish()
            }
        } else {
            CSUtils.restartApp(applicationContext)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // The new intent is set first so later getIntent calls see its extras.
        setIntent(intent)
        super.onNewIntent(intent)
        dismissProgressDialog()
        intent?.let {
            // A new question restarts the activity so onCreate builds a fresh presenter for it;
            // otherwise only the timeout timer is reset, through openCamera.
            if (intent.hasExtra("questionString")) {
                finish()
                startActivity(intent)
            } else {
                openCamera()
            }
        }

    }


    override fun startCapture(getQuestionTakePicture: PageAttributes) {
        val intent = Intent(applicationContext, TakePictureCaptureActivity::class.java)

        // Header and caption are added only when present, while the prefix and both button labels
        // are always put.
        if (getQuestionTakePicture.commonAttributes.pageHeader != null) {
            intent.putExtra("take_picture_header", getQuestionTakePicture.commonAttributes.pageHeader)
        }
        intent.putExtra("take_picture_prefix", getQuestionTakePicture.subtypeAttributes.fileName)
        if (getQuestionTakePicture.commonAttributes.caption != null) {
            intent.putExtra("take_picture_overlay_text", getQuestionTakePicture.commonAttributes.caption)
        }
        intent.putExtra("take_picture_next_button", getQuestionTakePicture.subtypeAttributes.nextButton)
        intent.putExtra("take_picture_done_button", getQuestionTakePicture.subtypeAttributes.doneButton)
        startActivityForResult(intent, takePictureRequestCode)
    }
}
