/*
 * Shows help HTML pages from the app's external files directory in a WebView, and lets their
 * JavaScript ask for other pages or the guided tour. Page script calls JsBridge.NativeCode, which
 * maps a keyword to a file name. That name goes through HelpNavigationListener to loadPage, which
 * builds a file URL and posts the load to the WebView. HelpWebViewClient hands mailto and tel
 * links to other apps, and FullscreenChromeClient lays fullscreen video over the window. Back
 * presses walk the WebView history before closing, and WebView state survives recreation through
 * the activity bundle.
 */
package com.cyvinex.consumerscan.activities

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import app.binding.WebViewItemBinding
import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.TillrollPreferences
import java.io.File

class HelpActivity: BaseActivity() {

    private lateinit var binding: WebViewItemBinding

    /**
     * Sets the title only when getTranslation gives a non-blank result for the TextView's resource
     * entry name; otherwise the layout text stays. It runs in onCreate and again in onResume.
     */
    private fun updateTitle() {
        val resources = resources
        if(getTranslation(resources.getResourceEntryName(binding.textView.id))!="")
            binding.textView.text = getTranslation(resources.getResourceEntryName(binding.textView.id))
    }

    /**
     * Does nothing when external storage is missing or read-only, so the WebView keeps whatever it
     * showed before.
     */
    fun loadPage(fileName: String) {
        lateinit var finalPath: File
        if (CSUtils.isExternalStorageAvailable() && !CSUtils.isExternalStorageReadOnly()) {
            // We can read and write the media
            val extStorageDir = getExternalFilesDir(null)
            val extAppDir = "${extStorageDir?.absolutePath}" + "/ScanPlusFiles"
            val appDir = File(extAppDir)
            lateinit var query: String
            try {
                // The query carries the household id and the version name joined to versionCode;
                // for example, version "2.1" with code 7 gives appversion=2.1.7.
                val info = applicationContext.packageManager.getPackageInfo(packageName, 0)
                query = "?hhnr=" + TillrollPreferences.getHhid() +
                        "&appversion=" + CSPreference.getApplicationVersion() + "." + info.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            // Only names containing "contact" get the query appended, as part of the file name
            // passed to File.
            if(fileName.contains("contact")) {
                finalPath = File(appDir, fileName+query)
            }else {
                finalPath = File(appDir, fileName)
            }
            // Posting runs the load on the UI thread, because JsBridge calls arrive on a WebView
            // background thread and WebView methods must run on the UI thread.
            binding.webView.post {
                binding.webView.loadUrl("file:///$finalPath")
            }
        }
    }


    /**
     * Its callbacks run on the JavaScript bridge thread, not the UI thread.
     */
    private var navigationListener: HelpNavigationListener = object : HelpNavigationListener {
        override fun onPageRequested(page: String) {
            loadPage(page)
        }

        override fun onGuidedTourRequested() {
            val tourIntent = Intent(this@HelpActivity.applicationContext, GuidedTourActivity::class.java)
            tourIntent.putExtra("isFromHome", true)
            // Request code 100 is matched in onActivityResult, which then performs a back press.
            startActivityForResult(tourIntent, 100)
            // Steps the history back twice on the UI thread while the tour activity starts.
            runOnUiThread {
                binding.webView.goBack()
                binding.webView.goBack()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            onBackPressed()
        }
    }

    /**
     * Goes back one entry, and again if the new entry's URL has a fragment, so anchor jumps are
     * skipped. For example, help.htm, faq.htm, faq.htm#q3, privacy.htm: back from privacy lands on
     * faq.htm#q3 and steps again to faq.htm. With no history left, the activity closes.
     */
    public override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            val currentItem = binding.webView.copyBackForwardList().currentItem
            if (currentItem!!.url.contains("#")) {
                binding.webView.goBack()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WebViewItemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        updateTitle()

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.allowFileAccess = true
        binding.webView.settings.allowContentAccess = true
        binding.webView.settings.domStorageEnabled = true

        binding.webView.settings.useWideViewPort = true

        binding.webView.webViewClient = HelpWebViewClient()
        binding.webView.webChromeClient = FullscreenChromeClient()
        binding.webView.addJavascriptInterface(JsBridge(navigationListener), "Android")

        // On recreation the page comes from restoreState in onRestoreInstanceState instead.
        if (savedInstanceState == null) {
            loadPage("help.htm")
        }

        // The close icon calls the superclass back handler and skips the WebView history, so the
        // activity closes at once.
        binding.imageView.setOnClickListener { super.onBackPressed() }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        binding.webView.restoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        updateTitle()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.webView.saveState(outState)
    }

    internal open class JsBridge(private var listener: HelpNavigationListener) {
        @JavascriptInterface
        fun NativeCode(page: String) {
            when (page) {
                "privacy" -> listener.onPageRequested("privacy.htm")
                "imprint" -> listener.onPageRequested("imprint.htm")
                "contact" -> listener.onPageRequested("contact.htm")
                "guidedtour" -> listener.onGuidedTourRequested()
                "faq" -> listener.onPageRequested("faq.htm")
            }
        }
    }

    /**
     * Both overloads route the same way; the string overload serves older Android versions. mailto
     * opens an ACTION_SENDTO composer and tel opens the dialer without placing a call. A missing
     * handler app is ignored, and all other URLs load in the same view. Every path returns true.
     */
    internal inner class HelpWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            if (url.startsWith("mailto:")) {
                try { this@HelpActivity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url))) } catch (e: ActivityNotFoundException) {}
            } else if (url.startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                try { this@HelpActivity.startActivity(intent) } catch (e: ActivityNotFoundException) {}
            } else {
                view.loadUrl(url)
                return true
            }
            return true
        }

        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.startsWith("mailto:")) {
                try { this@HelpActivity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url))) } catch (e: ActivityNotFoundException) {}
            } else if (url.startsWith("tel:")) {
                try { this@HelpActivity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url))) } catch (e: ActivityNotFoundException) {}
            } else {
                view.loadUrl(url)
                return true
            }
            return true
        }


    }

    internal inner class FullscreenChromeClient : WebChromeClient() {

        /**
         * These fields hold the view and callback, plus the window flags and orientation saved at
         * show time, so hide can restore them.
         */
        private var customView: View? = null
        private var customViewCallback: CustomViewCallback? = null
        private var originalOrientation: Int = 0
        private var originalUiVisibility: Int = 0

        /**
         * The poster bitmap appears in the video element before playback starts.
         */
        override fun getDefaultVideoPoster(): Bitmap? {
            return BitmapFactory.decodeResource(this@HelpActivity.applicationContext.resources, R.drawable.th_play_btn)
        }

        @SuppressLint("WrongConstant")
        override fun onHideCustomView() {
            (window.decorView as FrameLayout).removeView(this.customView)
            this.customView = null
            // Puts back the UI flags and orientation captured in onShowCustomView, then tells
            // WebView the custom view is gone.
            window.decorView.systemUiVisibility = originalUiVisibility
            requestedOrientation = originalOrientation
            customViewCallback!!.onCustomViewHidden()
            customViewCallback = null
        }

        @Suppress("DEPRECATION")
        override fun onShowCustomView(paramView: View, paramCustomViewCallback: CustomViewCallback) {
            // A show request while a view is already displayed hides the current one instead of
            // showing the new one.
            if (customView != null) {
                onHideCustomView()
                return
            }
            customView = paramView
            // Captured before immersive flags and the overlay change them.
            originalUiVisibility = window.decorView.systemUiVisibility
            originalOrientation = requestedOrientation
            customViewCallback = paramCustomViewCallback
            (window.decorView as FrameLayout).addView(customView, FrameLayout.LayoutParams(-1, -1))

            // This enables immersive mode for this activity
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }

    }


    /**
     * Implemented by navigationListener. onPageRequested receives a file name relative to the help
     * directory.
     */
    interface HelpNavigationListener {
        fun onPageRequested(URI: String)
        fun onGuidedTourRequested()
    }

}
