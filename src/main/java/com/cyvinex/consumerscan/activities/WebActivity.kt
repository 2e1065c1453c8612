/*
 * Shows a page in a WebView with JavaScript and DOM storage on, under an optional title taken from
 * the launching intent. Links open inside the WebView, except mailto and tel links, which go to
 * mail and dialer apps. The back key steps through page history before it closes the screen.
 */
package com.cyvinex.consumerscan.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.ActivityWebBinding

class WebActivity : BaseActivity() {
    private lateinit var binding: ActivityWebBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only an empty ExtraTitle hides the title.
        if (intent.getStringExtra("ExtraTitle").equals("")) {
            binding.title.visibility = View.GONE
        } else {
            binding.title.visibility = View.VISIBLE
            binding.title.text = intent.getStringExtra("ExtraTitle")
        }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
        // ExtraUrl is required; the non-null assertion throws without it.
        binding.webView.loadUrl(intent.getStringExtra("ExtraUrl")!!)

        // Both overrides apply the same rules: one receives a WebResourceRequest and the other the
        // older plain URL string. Returning true tells the WebView the URL was handled here, which
        // is why ordinary links are loaded explicitly with view.loadUrl.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                if (url.startsWith("mailto:")) {
                    // Without an app that handles mail, the link is ignored.
                    try { startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url))) } catch (e: ActivityNotFoundException) {}
                } else if (url.startsWith("tel:")) {
                    // ACTION_DIAL only fills in the number, so the user still places the call.
                    // Without a dialer, the link is ignored.
                    try { startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url))) } catch (e: ActivityNotFoundException) {}
                } else {
                    view.loadUrl(url)
                }

                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("mailto:")) {
                    try { startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url))) } catch (e: ActivityNotFoundException) {}
                } else if (url.startsWith("tel:")) {
                    try { startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url))) } catch (e: ActivityNotFoundException) {}
                } else {
                    view.loadUrl(url)
                }

                return true
            }
        }

        binding.close.setOnClickListener(::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    override fun onBackPressed() {
        // Back first walks the WebView's own history and closes the screen only when that history
        // is empty.
        if (binding.webView.canGoBack()) {
            // Navigate back to previous page in WebView history
            binding.webView.goBack()
        } else {
            // No more pages in WebView history, so close the activity
            super.onBackPressed()
        }
    }
}
