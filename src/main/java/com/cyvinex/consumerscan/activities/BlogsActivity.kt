/*
 * Opens a blog page in a Chrome custom tab through CSUtils. The URL comes from the
 * "blog_link_general" extra, or otherwise from the dashboard JSON stored in TillrollPreferences,
 * which Gson parses into DashboardData to read blog.url. The title is translated using the title
 * view's resource entry name.
 */
package com.cyvinex.consumerscan.activities

import android.os.Bundle
import com.cyvinex.consumerscan.model.dashboard.DashboardData
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.TillrollPreferences
import com.google.gson.Gson
import app.fragments.WebPageDialogFragment
import app.binding.ItemRowBinding

class BlogsActivity : BaseActivity() {

    private lateinit var binding: ItemRowBinding

    /**
     * If a "WebViewFragment" dialog is showing and its web view has history, back steps through
     * that history instead of leaving.
     */
    override fun onBackPressed() {
        supportFragmentManager.findFragmentByTag("WebViewFragment")?.also {
            if ((it as WebPageDialogFragment).webView?.canGoBack() == true) {
                it.webView?.goBack()
                return
            }
        }
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ItemRowBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        // The icon calls the base back handling directly, so it skips the web view history check.
        binding.iconImage.setOnClickListener { super.onBackPressed() }
        binding.titleText.text =
            getTranslation(resources.getResourceEntryName(binding.titleText.id))
        if (intent.hasExtra("blog_link_general")) {
            CSUtils.showDataInCromeTab(intent.getStringExtra("blog_link_general")!!, this)
        }else {
            val dasboardData = TillrollPreferences.getDashboardData()
            // An empty stored string means no dashboard data is saved, and then no page is opened.
            if (dasboardData != "") {
                val gson = Gson()
                val dashboardDataObject = gson.fromJson(dasboardData, DashboardData::class.java)
                CSUtils.showDataInCromeTab(dashboardDataObject.blog.url, this)
            }
        }
    }

    companion object {
    }


}
