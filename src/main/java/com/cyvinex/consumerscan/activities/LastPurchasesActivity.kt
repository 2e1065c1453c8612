/*
 * Shows the user's purchase history. The view model's history LiveData is observed from creation,
 * and each list it emits goes through forwardPurchases to showPurchases, which puts a list
 * fragment into the frame container. Each onResume asks the view model to fetch the history again.
 * Labels are filled from translations. The back button closes the screen. The link opens the
 * statistics URL in a web screen when the network is available, and otherwise shows an offline
 * snackbar.
 */
package com.cyvinex.consumerscan.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.absence.PurchaseHistoryViewModel
import databinding.LastPurchasesBinding
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.db.model.DbPurchaseHistory
import com.cyvinex.consumerscan.fragments.LastPurchasesFragment
import com.google.android.material.snackbar.Snackbar

class LastPurchasesActivity : BaseActivity(), LastPurchasesFragment.OnListFragmentInteractionListener {
        private val viewModel: PurchaseHistoryViewModel by viewModels()
        private lateinit var binding: LastPurchasesBinding

        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                binding = LastPurchasesBinding.inflate(layoutInflater)
                setContentView(binding.root)

                // The activity is the lifecycle owner, so updates are delivered only while it is
                // started, and each emitted list can replace the shown fragment.
                viewModel.purchaseHistoryLiveData.observe(this) { forwardPurchases(this, it) }

                with (binding) {
                        binding.backButton.setOnClickListener { handleBackClick(this@LastPurchasesActivity, it) }
                        // The link gets a click listener only when a statistics URL is set;
                        // otherwise tapping it does nothing.
                        if (TillrollPreferences.getStatisticsUrl() != "") {
                                binding.linkText.setOnClickListener { openWebOrShowOffline(this@LastPurchasesActivity, it) }
                        }
                }

                bindTexts()
        }

        override fun onResume() {
                super.onResume()
                // Fetching here reloads the history every time the screen comes back to the
                // foreground, not only when it is first created.
                viewModel.fetchPurchaseHistory()
        }

        fun showPurchases(purchases: ArrayList<DbPurchaseHistory>) {
                // An empty list leaves the earlier fragment in place, or the frame empty, instead
                // of replacing it.
                if (purchases.size > 0) {
                        var fragment: LastPurchasesFragment = LastPurchasesFragment.newInstance(purchases)
                        supportFragmentManager.beginTransaction().replace(R.id.frame, fragment).commit()
                }
        }

        private val handleBackClick = {activity: LastPurchasesActivity, view: View ->
                activity.onBackPressed()
        }

        private val openWebOrShowOffline = {activity: LastPurchasesActivity, view: View ->
                if (CSUtils.isNetworkAvailable()) {
                        val intent = Intent(activity, WebActivity::class.java)
                        // The web screen's title reuses the title text that bindTexts already
                        // translated.
                        intent.putExtra("ExtraTitle", activity.binding.titleText.text)
                        intent.putExtra("ExtraUrl", TillrollPreferences.getStatisticsUrl())
                        activity.startActivity(intent)
                } else {
                        // The snackbar is anchored to the title view and shows the translated
                        // offline message.
                        val snackbar = Snackbar.make(activity.binding.titleText, activity.getTranslation("alert__appOffline__message"), Snackbar.LENGTH_LONG)
                        snackbar.show()
                }
        }

        private val forwardPurchases = {activity: LastPurchasesActivity, purchases: ArrayList<DbPurchaseHistory> ->
                activity.showPurchases(purchases)
        }

        // Each label is translated using its view's resource entry name as the key.
        private fun bindTexts() {
                binding.titleText.text = this.getTranslation(this.resources.getResourceEntryName(binding.titleText.id))
                binding.headerText.text = this.getTranslation(this.resources.getResourceEntryName(binding.headerText.id))
                binding.descriptionText.text = this.getTranslation(this.resources.getResourceEntryName(binding.descriptionText.id))
                binding.linkText.text = this.getTranslation(this.resources.getResourceEntryName(binding.linkText.id))
        }
}
