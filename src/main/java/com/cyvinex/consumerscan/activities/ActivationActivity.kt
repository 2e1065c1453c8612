package com.cyvinex.consumerscan.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.activation.BlinkReceiptViewModelFactory
import app.api.ResourceHandler
import app.api.ResourceStatus
import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.FileDownloadServiceController
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.callbacks.DownloadServiceCallbackHandler
import com.cyvinex.consumerscan.callbacks.OnApiTokenResponse
import com.cyvinex.consumerscan.callbacks.StringExtractionCallback
import com.cyvinex.consumerscan.viewModels.ActivationActivityViewModel
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

/**
 * The launcher. Without an activation key it takes the code, or the migrate intent (extras url,
 * hhid, deviceId), downloads the app files and goes on as QuestionModule.callDashboard routes. With
 * a key it loads the stored translations and goes on at once, to a notification's screen as well.
 * Either way the translations are set before the first BaseActivity starts, as BaseActivity
 * relaunches this screen without them.
 */
class ActivationActivity : AppCompatActivity() {

    private lateinit var activationViewModel: ActivationActivityViewModel
    private lateinit var codeField: EditText
    private lateinit var loginButton: Button
    private lateinit var progressView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activation)
        activationViewModel = ViewModelProvider(this, BlinkReceiptViewModelFactory(application, intent))
            .get(ActivationActivityViewModel::class.java)

        val pager = findViewById<ViewPager>(R.id.splashscreen_pager)
        pager.adapter = SplashPagerAdapter(resources.getStringArray(R.array.activation__splash__pages))
        findViewById<SpringDotsIndicator>(R.id.splashscreen_pageindicator).setViewPager(pager)

        codeField = findViewById(R.id.activation_code)
        loginButton = findViewById(R.id.login_btn)
        progressView = findViewById(R.id.activation_progress)
        loginButton.setOnClickListener { onActivateClicked() }

        activationViewModel.responseListener.observe(this) { handler -> onDownloadResult(handler) }

        if (CSPreference.getAuthTokenValue() != "") {
            setLoading(true)
            // Without stored strings the app files are downloaded again.
            CSUtils.extractStringData(object : StringExtractionCallback {
                override fun onSuccess(sampleReceipts: HashMap<String, String>) {
                    openNextScreen(sampleReceipts)
                }

                override fun onError(throwable: Throwable) {
                    downloadAppFiles()
                }
            })
        } else if (intent.hasExtra("url")) {
            setLoading(true)
            activationViewModel.migrate(intent, MigrationResponse())
        }
    }

    /**
     * An empty code or one activate rejects shows the wrong-code message; nothing else happens.
     */
    private fun onActivateClicked() {
        val activationCode = codeField.text.toString()
        if (activationCode == "" || !activationViewModel.activate(activationCode)) {
            Toast.makeText(
                applicationContext,
                getString(R.string.activation__wrongCodeError__message),
                Toast.LENGTH_LONG
            ).show()
            return
        }
        setLoading(true)
        downloadAppFiles()
    }

    /**
     * The household's API downloads the app files: an old-form code (new API left off) takes the
     * old API's download, as MainActivity.startDownloadFlow does.
     */
    private fun downloadAppFiles() {
        if (CSPreference.usingNewCommunication()) {
            activationViewModel.downloadMyScanFiles()
        } else {
            FileDownloadServiceController(application, object : DownloadServiceCallbackHandler {
                override fun onDownloadCompleteSuccess(md5Map: HashMap<String, String>) = openNextScreen(md5Map)

                override fun onDownloadFailed(message: String) = runOnUiThread { onDownloadResult(ResourceHandler.error(failureText(message))) }
            }).downloadDatabaseFiles()
        }
    }

    /**
     * The texts MainActivity shows for the old API's failures: a server error ("") or the group of
     * a missing file. Before the first download no language file exists, so the app's own texts.
     */
    private fun failureText(message: String) = when (message) {
        "" -> getString(R.string.alert__apiServerError__message)
        "appdlg" -> getString(R.string.alert__noDialogFile__message)
        "language" -> getString(R.string.alert__noLanguageFile__message)
        "hh" -> getString(R.string.alert__noHHFile__message)
        else -> message
    }

    /**
     * Success carries the translations; an error shows its message and lets the code be entered
     * again.
     */
    private fun onDownloadResult(handler: ResourceHandler<Any>?) {
        if (handler == null || isFinishing) {
            return
        }
        when (handler.status) {
            ResourceStatus.SUCCESS -> {
                // The device token is stored by now.
                activationViewModel.sendDeviceInfo()
                @Suppress("UNCHECKED_CAST")
                openNextScreen(handler.data as HashMap<String, String>?)
            }
            ResourceStatus.ERROR -> {
                setLoading(false)
                Toast.makeText(applicationContext, handler.msg, Toast.LENGTH_LONG).show()
            }
            else -> {}
        }
    }

    /**
     * Sets the translations, then opens the first screen in the order of
     * QuestionModule.callDashboard: consent, guided tour, main screen.
     */
    private fun openNextScreen(translations: HashMap<String, String>?) {
        BaseActivity.applyTranslations(translations)
        val intent = if (!CSPreference.isConsentGiven()) {
            Intent(this, UserConsentScreen::class.java)
        } else if (CSPreference.showGuidedTour()) {
            Intent(this, GuidedTourActivity::class.java)
        } else {
            Intent(this, MainActivity::class.java)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // A notification's link opens, above the main screen, the screen its type names.
        val link = this.intent.getStringExtra("external_url")
        val target = when (this.intent.getStringExtra("notification_type")) {
            "survey" -> Intent(this, SurveyActivity::class.java).putExtra("survey_link", link)
            "blog" -> Intent(this, BlogsActivity::class.java).putExtra("blog_link_general", link)
            else -> null
        }
        if (target != null && link != null && intent.component!!.className == MainActivity::class.java.name) {
            startActivities(arrayOf(intent, target))
        } else {
            startActivity(intent)
        }
        finish()
    }

    private fun setLoading(loading: Boolean) {
        progressView.visibility = if (loading) View.VISIBLE else View.GONE
        loginButton.isEnabled = !loading
    }

    /**
     * The device token of a migrated installation stands for the activation code: it is stored as
     * the activation key and as the bearer token, and the app files are downloaded with it.
     */
    private inner class MigrationResponse : OnApiTokenResponse {
        override fun onSuccess(token: String) {
            CSPreference.setAuthTokenValue(token)
            CSPreference.saveBearerToken(token)
            CSPreference.setUsingNewCommunication(true)
            activationViewModel.downloadMyScanFiles()
        }

        override fun onError(errorMessage: String) {
            setLoading(false)
            Toast.makeText(applicationContext, errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * One text page for each entry of the splash texts.
     */
    private class SplashPagerAdapter(private val pages: Array<String>) : PagerAdapter() {

        override fun getCount(): Int = pages.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = LayoutInflater.from(container.context)
                .inflate(R.layout.activation_splash_page, container, false) as TextView
            page.text = pages[position]
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }
}
