/*
 * Rewards screen: sets a translated title and, when preferences hold a rewards URL, passes it to
 * CSUtils.showDataInCromeTab. The back key is first offered to a WebPageDialogFragment tagged
 * "WebViewFragment", whose web history is walked back before the screen closes.
 */
package com.cyvinex.consumerscan.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.TillrollPreferences
import app.binding.ItemBinding
import app.fragments.WebPageDialogFragment

class RewardsShopActivity : BaseActivity() {
    private lateinit var binding: ItemBinding

    override fun onBackPressed() {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag("WebViewFragment")
        if (fragment != null) {
            // Any fragment under this tag must be a WebPageDialogFragment, or the cast throws.
            val webPageFragment = fragment as WebPageDialogFragment
            // Navigate back inside the web page before leaving the screen
            if (webPageFragment.webView != null && webPageFragment.webView!!.canGoBack()) {
                webPageFragment.webView!!.goBack()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.imageView.setOnClickListener {
            // The header icon calls super directly, so it skips the web-history step in
            // onBackPressed and leaves at once.
            super.onBackPressed()
        }
        binding.textView.text = this.getTranslation(
            this.resources.getResourceEntryName(
                binding.textView.id
            )
        )
        if (TillrollPreferences.getRewardsUrlKey() != "") {
            // Nothing is opened once the activity is already finishing.
            if (!isFinishing) {
                CSUtils.showDataInCromeTab(TillrollPreferences.getRewardsUrlKey(), this)
            }
        }
    }
}
