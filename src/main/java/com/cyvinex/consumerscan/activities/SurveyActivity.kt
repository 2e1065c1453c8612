/*
 * Lists current and finished surveys in two column fragments. Each time the activity resumes, it
 * either opens the "survey_link" deep link in a custom tab or creates a SurveyPresenterImp that
 * reloads the survey report. updateUI, the SurveyView callback, places the lists. linkOpened and
 * the link overlay work together: removing an entry that has a link opens the link and shows the
 * overlay, and the next back press hides the overlay instead of leaving.
 */
package com.cyvinex.consumerscan.activities

import android.os.Bundle
import android.view.View
import com.cyvinex.consumerscan.Presenters.SurveyPresenter
import com.cyvinex.consumerscan.model.dashboard.Entry
import com.cyvinex.consumerscan.model.dashboard.DashboardData
import databinding.ActivitySurveyBinding
import app.fragments.ColumnSelectionFragment
import com.cyvinex.consumerscan.MVPImplementations.SurveyPresenterImp
import com.cyvinex.consumerscan.views.SurveyView
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R

class SurveyActivity : BaseActivity(), SurveyView, ColumnSelectionFragment.ColumnSelectionListener {

    private lateinit var surveyPresenter: SurveyPresenter
    /**
     * This is true only from the moment onItemRemoved opens a link until the next back press.
     */
    private var linkOpened: Boolean = false
    private lateinit var binding: ActivitySurveyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySurveyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This calls the base back handling directly, skipping the overlay check in this class's
        // onBackPressed, so the header button always leaves.
        binding.backButton.setOnClickListener {
            super.onBackPressed()
        }
    }

    override fun updateUI(dashboardData: DashboardData) {
        // Updates are skipped once the activity is finishing, so no fragment transactions are
        // committed on a closing screen.
        if (!isFinishing) {
            dashboardData.surveys?.current?.let {
                // An empty or null list leaves its column untouched. replace swaps out the
                // previous fragment, so reloads on every resume do not stack columns.
                if (it.size > 0) {
                    supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.columns_primary, ColumnSelectionFragment.newInstance(3, it as ArrayList<Entry>))
                        .commit()
                }
            }

            dashboardData.surveys?.finished?.let {
                if (it.size > 0) {
                    supportFragmentManager
                        .beginTransaction()
                        .replace(
                            R.id.columns_secondary,
                            ColumnSelectionFragment.newInstance(4, it as ArrayList<Entry>)
                        )
                        .commit()
                    }
            }
        }
    }

    private fun bindLabels() {
        // Each label's translation key is the view's XML id name, as returned by
        // getResourceEntryName.
        binding.headerLabel.text = getTranslation(resources.getResourceEntryName(binding.headerLabel.id))
        binding.subheaderLabel.text = getTranslation(resources.getResourceEntryName(binding.subheaderLabel.id))
        binding.captionLabel.text = getTranslation(resources.getResourceEntryName(binding.captionLabel.id))
        binding.footerLabel.text = getTranslation(resources.getResourceEntryName(binding.footerLabel.id))
    }

    override fun onItemSelected(item: Entry?) {}

    override fun onItemRemoved(item: Entry?) {
        // Entries without a link are ignored; an entry with a link opens it in a custom tab and
        // covers the screen with the overlay.
        item?.link?.let {
            linkOpened = true
            CSUtils.showDataInCromeTab(it, this)
            binding.linkOverlay.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        // After a link has been opened, the first back press only hides the overlay and resets the
        // flag; the next one leaves.
        if (linkOpened) {
            binding.linkOverlay.visibility = View.GONE
            linkOpened = false
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Runs on every resume. The "survey_link" extra opens its tab once and is removed, so coming
     * back shows the surveys. Otherwise a new presenter is created and the dashboard reloads on
     * every resume.
     */
    override fun onResume() {
        super.onResume()
        val openDeepLinkCustomTab: Boolean = intent.hasExtra("survey_link")
        if (openDeepLinkCustomTab) {
            binding.linkOverlay.visibility = View.VISIBLE
            val deepLink = intent.getStringExtra("survey_link")
            intent.removeExtra("survey_link")
            CSUtils.showDataInCromeTab(deepLink!!, this)
        } else {
            binding.linkOverlay.visibility = View.GONE
            surveyPresenter = SurveyPresenterImp(applicationContext, this)
            surveyPresenter.getSurveysReport()
        }
        // Labels are rebound on both paths at every resume.
        bindLabels()
    }
    companion object
}
