/*
 * Hosts a guided tour whose pages come from GuidedTourPagerAdapter, shown in a ViewPager with a
 * spring dots indicator bound to it. It also records from the "isFromHome" extra whether it was
 * opened from home, and getIsFromHome returns that flag.
 */
package com.cyvinex.consumerscan.activities

import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.viewpager.widget.ViewPager
import app.adapters.GuidedTourPagerAdapter
import com.cyvinex.consumerscan.R
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

class GuidedTourActivity : BaseActivity(), View.OnClickListener {

    private var pagerAdapter: GuidedTourPagerAdapter? = null
    private lateinit var viewPager : ViewPager
    private lateinit var pageIndicator: SpringDotsIndicator
    private var fromHome = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_guided_tour)
        pagerAdapter = GuidedTourPagerAdapter(supportFragmentManager, this)
        viewPager = findViewById<View>(R.id.guided_tour_pager) as ViewPager
        viewPager.adapter = pagerAdapter
        pagerAdapter!!.notifyDataSetChanged()
        pageIndicator = findViewById<View>(R.id.page_indicator) as SpringDotsIndicator
        pageIndicator.setViewPager(viewPager)

        // fromHome stays false when there are no extras or when the flag is missing or false.
        if(intent.extras != null && intent.extras!!.getBoolean("isFromHome",false)){
            fromHome = intent.extras!!.getBoolean("isFromHome",false)
        }
    }

    fun getIsFromHome():Boolean{
        return fromHome
    }

    // listener
    override fun onClick(v: View) {

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }



}
