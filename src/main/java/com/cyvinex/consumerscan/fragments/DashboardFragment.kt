/*
 * Shows the home screen for the current household user: greeting, points, star rating, last
 * purchase, current polls, blog entries and a button that starts a shop run. On activity creation
 * it first fills the localized labels from the host's string map, then loads dashboard data. When
 * online it fetches the data, caches the premium and statistics URLs and the whole response as
 * JSON. In every case it also draws from that cached JSON if one exists. updateUI runs on the UI
 * thread, toggles the cards, swaps list fragments into the poll and blog containers and hands the
 * data to the host listener. The host must implement OnDashboardFragmentInteractionListener, be a
 * BaseActivity and, for several calls, a MainActivity.
 */
package com.cyvinex.consumerscan.fragments

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.UiThreadUtil
import com.fuzzproductions.ratingbar.RatingBar
import com.cyvinex.consumerscan.ApiUtils
import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.activities.BaseActivity
import com.cyvinex.consumerscan.activities.MainActivity
import com.cyvinex.consumerscan.activities.SurveyActivity
import com.cyvinex.consumerscan.callbacks.DashboardApiCallback
import com.cyvinex.consumerscan.callbacks.StringExtractionCallback
import com.cyvinex.consumerscan.model.dashboard.DashboardData
import com.cyvinex.consumerscan.model.dashboard.Entry
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import timber.log.Timber
import java.util.HashMap

/**
 * One onClick serves four views and tells them apart by view id; the React listener lets the
 * shop-run button appear once the app's React context has started.
 */
class DashboardFragment : Fragment(), View.OnClickListener, ReactInstanceManager.ReactInstanceEventListener {

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached;
     * every use checks it first.
     */
    internal var mListener: OnDashboardFragmentInteractionListener? = null
    /**
     * Mirrors blog.url from the last updateUI call. onClick uses it only as a gate and reads the
     * actual URL from the cached dashboard JSON.
     */
    internal var blogUrlLink: String? = null
    /**
     * Mirrors premium.url from the last updateUI call. onClick uses it only as a gate and opens
     * the rewards URL stored in CSPreference instead.
     */
    internal var pointsUrlLink: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    /**
     * The order matters: labels are set first, then click listeners and the user name are wired,
     * and only then is data loaded. activity!! throws if the fragment is already detached.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initUiStrings()

        // The bold asset font is applied only to the consumer name.
        val fontBold = Typeface.createFromAsset(activity!!.assets, "fonts/Insight_web_Bold.ttf")

        requireView().findViewById<View>(R.id.dashboard__shoprunLoadingText__button).setOnClickListener(this)
        requireView().findViewById<View>(R.id.dashboard__pollsLink__label).setOnClickListener(this)
        requireView().findViewById<View>(R.id.dashboard__blogsLink__label).setOnClickListener(this)
        requireView().findViewById<View>(R.id.dashboard__premiumRewardLinkTitle__label).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.consumer_name).setTypeface(fontBold, Typeface.NORMAL)

        // When there is no current household user, the layout's default name stays until
        // updateCurrentUser sets one.
        if (CSPreference.getCurrentHHUser() != null) {
            requireView().findViewById<TextView>(R.id.consumer_name).text = CSPreference.getCurrentHHUser()!!.text
        }
        // Starts at three stars and is shown as indicator-only, so the user cannot change it.
        // updateUI replaces the value when the response has a non-negative rating.
        requireView().findViewById<RatingBar>(R.id.ratingBar).rating = 3f

        requireView().findViewById<RatingBar>(R.id.ratingBar).setIsIndicator(true)
        requireView().findViewById<RatingBar>(R.id.ratingBar).setStarMarginsInDP(0)

        Timber.d("Activity Recreated DashboardFragment")


        extractDashboardData()
    }

    /**
     * The fetch is asynchronous, so the cache read below runs right after it starts. With a stored
     * response, the screen is drawn first from cache and drawn again when the fetch succeeds.
     * Offline, only the cache is used, and with no cache nothing is drawn.
     */
    fun extractDashboardData() {
        if (CSUtils.isNetworkAvailable()) {

            ApiUtils.fetchDashboardData(CSPreference.getDashboardURL(), object : DashboardApiCallback {
                override fun onDashboardLoadSuccess(dashboardData: DashboardData?) {
                    // The callback can arrive after the fragment has left its activity; in that
                    // case the response is dropped and neither cached nor drawn.
                    if (this@DashboardFragment.activity != null) {

                        if (dashboardData != null) {
                            // Cache the rewards url from the response
                            if (dashboardData.premium?.url != null) {
                                // Stored so that the rewards link in onClick can open this URL
                                // later, even after a restart that is served from cache.
                                CSPreference.setRewardsUrl(dashboardData.premium.url)
                            }

                            // Cache the statistics url from the response
                            if (dashboardData.statistics?.url != null) {
                                CSPreference.setStatisticsUrl(dashboardData.statistics.url)
                            }



                            updateUI(dashboardData)

                            // The whole response is stored as Gson JSON so that this method and
                            // the blog click can parse it back into DashboardData.
                            val dashboardJson : String? = Gson().toJson(dashboardData)
                            CSPreference.setDashboardData(dashboardJson);
                            CSPreference.getDashboardURL();
                        }
                    }
                }


                // A failed fetch is ignored, so whatever the cache drew stays on screen.
                override fun onDashboardLoadFailed(message: String) {
                }

            })
        }
        //Check DashBoard cache
        val response = CSPreference.getDashboardData();

        // A stored value equal to the empty string is treated as "no cache"; any other value is
        // parsed and drawn.
        if(!response.equals("")){
            val dashboardData =  Gson().fromJson(response,DashboardData::class.java)
            updateUI(dashboardData)
        }
    }

    /**
     * If the host already holds the string map, labels are filled at once. Otherwise extraction
     * runs first and the labels are filled in its success callback, while an extraction error
     * closes the host activity. The cast throws if the host is not a BaseActivity.
     */
    fun initUiStrings() {
        if ((this.activity as BaseActivity).stringMapExists()) {
            updateUiStrings()
        } else {
            CSUtils.extractStringData(object : StringExtractionCallback {
                override fun onSuccess(stringHashMap: HashMap<String, String>?) {
                    updateUiStrings()
                }

                override fun onError(e: Throwable?) {
                    this@DashboardFragment.activity!!.finish()
                }
            })
        }
    }

    /**
     * Each label is looked up under its own resource entry name. For example, the view with id
     * dashboard__hello__label gets the string stored under "dashboard__hello__label". The hello
     * label's presence is the only check guarding the other lookups. The last-purchase text starts
     * as the "no last shop run" string until updateLastPurchases replaces it.
     */
    private fun updateUiStrings() {
        if (requireView().findViewById<View>(R.id.dashboard__hello__label) != null) {
            requireView().findViewById<TextView>(R.id.dashboard__hello__label).text = (activity as BaseActivity).getStringForId(resources.getResourceEntryName(requireView().findViewById<View>(R.id.dashboard__hello__label).id))
            requireView().findViewById<TextView>(R.id.dashboard__lastPurchases__label).text = (activity as BaseActivity).getStringForId(resources.getResourceEntryName(requireView().findViewById<View>(R.id.dashboard__lastPurchases__label).id))
            requireView().findViewById<TextView>(R.id.dashboard__rewardPoints__label).text = (activity as BaseActivity).getStringForId(resources.getResourceEntryName(requireView().findViewById<View>(R.id.dashboard__rewardPoints__label).id))
            requireView().findViewById<TextView>(R.id.dashboard__premiumRewardLinkTitle__label).text = (activity as BaseActivity).getStringForId(resources.getResourceEntryName(requireView().findViewById<View>(R.id.dashboard__premiumRewardLinkTitle__label).id))
            requireView().findViewById<TextView>(R.id.dashboard__currentPollsTitle__label).text = (activity as BaseActivity).getStringForId(resources.getResourceEntryName(requireView().findViewById<View>(R.id.dashboard__currentPollsTitle__label).id))
            requireView().findViewById<TextView>(R.id.dashboard__pollsEmptyText__message).text = (activity as BaseActivity).getStringForId(resources.getResourceEntryName(requireView().findViewById<View>(R.id.dashboard__pollsEmptyText__message).id))
            requireView().findViewById<TextView>(R.id.dashboard__pollsLink__label).text = (activity as BaseActivity).getStringForId(resources.getResourceEntryName(requireView().findViewById<View>(R.id.dashboard__pollsLink__label).id))
            requireView().findViewById<TextView>(R.id.dashboard__blogTitle__label).text = (activity as BaseActivity).getStringForId(resources.getResourceEntryName(requireView().findViewById<View>(R.id.dashboard__blogTitle__label).id))
            requireView().findViewById<TextView>(R.id.dashboard__blogsLink__label).text = (activity as BaseActivity).getStringForId(resources.getResourceEntryName(requireView().findViewById<View>(R.id.dashboard__blogsLink__label).id))
            requireView().findViewById<TextView>(R.id.dashboard__ratings__label).text = (activity as BaseActivity).getStringForId(resources.getResourceEntryName(requireView().findViewById<View>(R.id.dashboard__ratings__label).id))

            //show last purchases
            requireView().findViewById<TextView>(R.id.last_purchase).text = (activity as BaseActivity).getStringForId("dashboard__nolastshoprun__label");

            (activity as MainActivity).getLastPurchases()

            // The button shows the start title only when the React object is ready and the
            // preference allows a start. Otherwise it shows the loading text keyed by the button's
            // own id name, the same two texts that updateButtonText switches between.
            if (CSPreference.isReactObjectInitialized() && CSPreference.getPrefCanStart()) {
                requireView().findViewById<Button>(R.id.dashboard__shoprunLoadingText__button).text = (activity as BaseActivity).getStringForId("dashboard__startShopRunButton__title")
            } else {

                requireView().findViewById<Button>(R.id.dashboard__shoprunLoadingText__button).text = (activity as BaseActivity).getStringForId(resources.getResourceEntryName(requireView().findViewById<View>(R.id.dashboard__shoprunLoadingText__button).id))
            }
        }
    }

    /**
     * Wrapped in UiThreadUtil.runOnUiThread so that it can be called from the fetch callback as
     * well as from onActivityCreated. Each view lookup is null-checked, so a layout without a
     * given view just skips that part.
     */
    private fun updateUI(dashboardData: DashboardData) {
        UiThreadUtil.runOnUiThread {
            val textViewUserPoints = requireView().findViewById<TextView>(R.id.points)
            if (textViewUserPoints != null) {
                // Points come from premium.points converted to a string. The text is set whether
                // or not premium is present.
                val userPoints = if (dashboardData.premium != null && dashboardData.premium.points != null) dashboardData.premium.points.toString() else null
                textViewUserPoints.text = userPoints + ""
            }

            // The rating is shown when it is present and its integer part is at least 0. For
            // example, 4.5 becomes 4, passes, and is drawn as 4.5 stars, while -1 hides the whole
            // rating row. Tapping the row opens the rating popup.
            if (dashboardData.premium?.rating != null && dashboardData.premium!!.rating!!.toInt() >= 0) {
                val ratingsView = requireView().findViewById<LinearLayout>(R.id.ratings_view)
                ratingsView?.visibility = View.VISIBLE

                val ratingbar = requireView().findViewById<RatingBar>(R.id.ratingBar)
                if (ratingbar != null) {
                    ratingbar.rating = dashboardData.premium!!.rating!!.toFloat()
                }

                if (ratingsView != null) {
                    ratingsView.setOnClickListener(View.OnClickListener { showRatingPopUp() })
                }
            } else {
                val ratingsView = requireView().findViewById<LinearLayout>(R.id.ratings_view)
                ratingsView?.visibility = View.GONE
            }


            // The premium link label is visible exactly when premium.url is set, and pointsUrlLink
            // follows the same condition.
            val dashboardPremiumTextView = requireView().findViewById<TextView>(R.id.dashboard__premiumRewardLinkTitle__label)
            if (dashboardData.premium?.url != null) {
                pointsUrlLink = dashboardData.premium?.url
                dashboardPremiumTextView?.visibility = View.VISIBLE
            } else {
                pointsUrlLink = null
                dashboardPremiumTextView?.visibility = View.GONE
            }

            // No view visibility depends on this field; only the blog click reads it.
            if (dashboardData.blog?.url != null) {
                blogUrlLink = dashboardData.blog!!.url
            } else {
                blogUrlLink = null
            }

            // There are three poll cases. If surveys is null, the card is hidden. A non-empty
            // current list shows the card, the link and the list, hides the empty message and puts
            // a list fragment built with 3 into the container. An empty list shows the card with
            // only the empty message. When current is null, nothing is changed.
            val currentSurveyFrame = requireView().findViewById<CardView>(R.id.poll_frame)
            if (dashboardData.surveys == null) {
                currentSurveyFrame?.visibility = View.GONE
            } else if (dashboardData.surveys!!.current != null && dashboardData.surveys!!.current!!.size > 0) {
                currentSurveyFrame?.visibility = View.VISIBLE

                //Show Polls List is available or else show no Polls available.
                val noSurveyTextView = requireView().findViewById<TextView>(R.id.dashboard__pollsEmptyText__message)
                noSurveyTextView?.visibility = View.GONE

                val dashboardPollsTextView = requireView().findViewById<TextView>(R.id.dashboard__pollsLink__label)
                dashboardPollsTextView?.visibility = View.VISIBLE

                val surveyList = requireView().findViewById<FrameLayout>(R.id.poll_list_container)
                surveyList?.visibility = View.VISIBLE

                if (activity != null) {
                    val fragmentManager = activity!!.supportFragmentManager
                    if (fragmentManager != null) {
                        // commitAllowingStateLoss lets the replace go through even after the
                        // activity has saved its state, as can happen when the fetch callback
                        // arrives late. The cost is that the transaction may be lost on restore.
                        val transaction = fragmentManager.beginTransaction()
                        transaction?.replace(R.id.poll_list_container, PollsAndSurveyListFragment.newInstance(3, dashboardData!!.surveys!!.current as ArrayList<Entry>))
                                ?.commitAllowingStateLoss()
                    }
                }

            } else if (dashboardData.surveys!!.current != null && dashboardData.surveys!!.current!!.size <= 0) {
                val textNoPolls = requireView().findViewById<TextView>(R.id.dashboard__pollsEmptyText__message)
                if (textNoPolls != null) {
                    textNoPolls.visibility = View.VISIBLE
                }

                // To show No polls message show the surveys view holder layout
                val polls_cardVies = requireView().findViewById<CardView>(R.id.poll_frame)
                if (polls_cardVies != null) {
                    polls_cardVies.visibility = View.VISIBLE
                }

                val dashboardPollsTextView = requireView().findViewById<TextView>(R.id.dashboard__pollsLink__label)
                dashboardPollsTextView?.visibility = View.GONE

                val surveyList = requireView().findViewById<FrameLayout>(R.id.poll_list_container)
                surveyList?.visibility = View.GONE
            }


            // The blog card is shown whenever blog is present, and entries must then be non-null
            // because of the !!. A list fragment built with 2 replaces the blog container's
            // content.
            val blogFrame = requireView().findViewById<CardView>(R.id.blog_frame)
            if (dashboardData.blog != null && dashboardData.blog!!.entries!!.size >= 0) {

                if (blogFrame != null) {
                    blogFrame.visibility = View.VISIBLE
                }

                //Show Blogs List
                if (activity != null) {
                    val fragmentManager = activity!!.supportFragmentManager
                    if (fragmentManager != null) {
                        val transaction = fragmentManager.beginTransaction()
                        transaction?.replace(R.id.blog_list_container, PollsAndSurveyListFragment.newInstance(2, dashboardData.blog!!.entries as ArrayList<Entry>))
                                ?.commitAllowingStateLoss()
                    }
                }

            } else {
                if (blogFrame != null) {
                    blogFrame.visibility = View.GONE
                }
            }

            // The host is told last, after every view reflects the same data.
            if (mListener != null) {
                mListener!!.onDashboardDataLoad(dashboardData)
            }
        }
    }

    /**
     * The dialog is created only while attached; otherwise every step is skipped through the null
     * checks. It is not cancelable, so only its button closes it.
     */
    internal fun showRatingPopUp() {
        var dialog: Dialog? = null
        val activity = this.activity
        if (activity != null) {
            dialog = Dialog(activity)
        }
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCancelable(false)
        dialog?.setContentView(R.layout.message_view_absence)

        if (dialog != null) {
            initView(dialog)
        }

        if (dialog != null) {
            val bt = dialog.findViewById<View>(R.id.btn_msg_next_ques_common)
            bt?.setOnClickListener { dialog.dismiss() }
        }

        dialog?.show()

    }

    /**
     * Texts come from MainActivity's string map under the ratings-popup keys. The scrolling
     * movement method lets a long body scroll inside the message view.
     */
    private fun initView(dialog: Dialog) {
        val btn_Common = dialog.findViewById<Button>(R.id.btn_msg_next_ques_common)
        val msgTxt_Common = dialog.findViewById<TextView>(R.id.txtMsg_common)
        val tvTitle_Common = dialog.findViewById<TextView>(R.id.tv_message_title_common)

        msgTxt_Common.movementMethod = ScrollingMovementMethod()

        btn_Common.text = (activity as MainActivity).getStringForId("dashboard__ratingsPopup__button")
        tvTitle_Common.text = (activity as MainActivity).getStringForId("dashboard__ratingsPopup__title")
        msgTxt_Common.text = (activity as MainActivity).getStringForId("dashboard__ratingsPopup__body")
    }

    /**
     * Forwards the uri to the host only while attached.
     */
    fun onButtonPressed(uri: Uri) {
        if (mListener != null) {
            mListener!!.onFragmentInteraction(uri)
        }
    }

    /**
     * Fails fast with a RuntimeException if the host does not implement the listener interface.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnDashboardFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(context!!.toString() + " must implement OnDashboardFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    /**
     * The three link views need network and show the offline snackbar when there is none. The
     * shop-run button does not check for network.
     */
    override fun onClick(v: View) {

        if(v.id == R.id.dashboard__pollsLink__label){
            if (CSUtils.isNetworkAvailable()) {
                // Polls open SurveyActivity, started from the application context.
                val mIntent = Intent(this.activity!!.applicationContext, SurveyActivity::class.java)
                startActivity(mIntent)
            } else {
                Snackbar.make(v, (activity as MainActivity).getStringForId("alert__appOffline__message"), Snackbar.LENGTH_SHORT).show()
            }
        }

        // Both a non-null blogUrlLink and a stored dashboard JSON are needed. The URL opened is
        // blog.url parsed from that cache, and the !! throws if the cached blog is null.
        if (v.id == R.id.dashboard__blogsLink__label) {
            if (CSUtils.isNetworkAvailable()) {
                if (blogUrlLink != null) {
                    // Get the URL of the blog from the cached dashboard data
                    val dashboardResponse = CSPreference.getDashboardData()
                    if (dashboardResponse != "") {
                        val dashboardData =  Gson().fromJson(dashboardResponse, DashboardData::class.java)
                        CSUtils.showDataInCromeTab(dashboardData.blog!!.url, this.activity!!.applicationContext)
                    }
                }
            } else {
                Snackbar.make(v, (activity as MainActivity).getStringForId("alert__appOffline__message"), Snackbar.LENGTH_SHORT).show()
            }
        }

        // The URL opened is the one extractDashboardData cached from premium.url.
        if (v.id == R.id.dashboard__premiumRewardLinkTitle__label) {
            if (CSUtils.isNetworkAvailable()) {
                if (pointsUrlLink != null) {
                    val url = CSPreference.getRewardsUrl()
                    showCustomTabForBlog(url)
                }
            } else {
                Snackbar.make(v, (activity as MainActivity).getStringForId("alert__appOffline__message"), Snackbar.LENGTH_SHORT).show()
            }
        }

        if (v.id == R.id.dashboard__shoprunLoadingText__button) {
            startNewShopRun()
        }
    }

    /**
     * Before the React object is initialized, a tap does nothing.
     */
    private fun startNewShopRun(){
        if(CSPreference.isReactObjectInitialized()){
            (activity as MainActivity).checkNewFileAndStartShopRun()
        }
    }

    /**
     * Registers on every resume with the app's shared React instance manager, so
     * onReactContextInitialized can reveal the shop-run button.
     */
    override fun onResume() {
        super.onResume()
        (this.activity!!.applicationContext as ConsumerScan).reactInstanceManager.addReactInstanceEventListener(this)
    }

    /**
     * It only makes the shop-run button visible; its text is set elsewhere.
     */
    override fun onReactContextInitialized(context: ReactContext) {
        val button = requireView().findViewById<Button>(R.id.dashboard__shoprunLoadingText__button)
        if (button != null) {
            requireView().findViewById<Button>(R.id.dashboard__shoprunLoadingText__button).visibility = View.VISIBLE

        }
    }

    /**
     * true shows the loading text keyed by the button's id name, and false shows the start title.
     * The change is posted to the activity's UI thread so it can be called from any thread.
     */
    fun updateButtonText(enrichingAgain: Boolean) {
        this.activity!!.runOnUiThread {
            if (enrichingAgain) {
                requireView().findViewById<Button>(R.id.dashboard__shoprunLoadingText__button).text = (this@DashboardFragment.activity as BaseActivity).getStringForId(resources.getResourceEntryName(requireView().findViewById<View>(R.id.dashboard__shoprunLoadingText__button).id))
            } else {
                requireView().findViewById<Button>(R.id.dashboard__shoprunLoadingText__button).text = (this@DashboardFragment.activity as BaseActivity).getStringForId("dashboard__startShopRunButton__title")
            }
        }
    }

    /**
     * The change is posted to the UI thread, and the name view is assumed present.
     */
    fun updateCurrentUser(userName: String) {
        this.activity!!.runOnUiThread {
            val consumerName = requireView().findViewById<TextView>(R.id.consumer_name)
            consumerName.text = userName
        }
    }

    /**
     * The view is set directly, with no thread hop, so callers must already be on the main thread.
     */
    fun updateLastPurchases(lastPurchase: String) {
        val lastPurchaseTextView = requireView().findViewById<TextView>(R.id.last_purchase)
        lastPurchaseTextView.text = lastPurchase
    }

    /**
     * Opens the given link through CSUtils with the application context.
     */
    private fun showCustomTabForBlog(link: String) {
        CSUtils.showDataInCromeTab(link, activity!!.applicationContext)
    }

    /**
     * This is the contract the host activity must implement, or onAttach throws.
     */
    interface OnDashboardFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)

        /**
         * Receives each DashboardData after updateUI has applied it, whether it came from cache or
         * from the network.
         */
        fun onDashboardDataLoad(dashboardData: DashboardData)
    }

    companion object {
        const val TAG = "DashboardFragment"
    }
}
