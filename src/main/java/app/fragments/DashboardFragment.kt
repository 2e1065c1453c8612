/*
 * Shows a dashboard screen filled from dashboard data that is fetched over the network or, when
 * none arrives, read from the last copy stored as JSON in TillrollPreferences. Start-up runs in
 * onActivityCreated. checkAuthAndLoad sets the translated labels, fetching translations first if
 * the activity has none. Click listeners are then bound, and loadDashboardData both starts a fetch
 * and redraws from the stored copy. updateDashboard and updateProgress post their work to the UI
 * thread, so network callbacks can call them, and every view access goes through the binding,
 * which exists only while the view does. A lottery progress panel, a scratch-card play flow, a
 * household-answer dialog driven by HouseholdViewModel LiveData and a ratings popup all hang off
 * the same views.
 */
package app.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.absence.HouseholdViewModel
import app.adapters.AnswerListAdapter
import app.binding.ScreenDetailBinding
import app.answers.AnswerListener
import app.lottery.LotteryRepository
import app.lottery.LotteryResponse
import app.scratchcard2.ScratchInfoFragment
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.UiThreadUtil
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.ApiUtils
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.activities.BaseActivity
import com.cyvinex.consumerscan.activities.MainActivity
import com.cyvinex.consumerscan.activities.SurveyActivity
import com.cyvinex.consumerscan.callbacks.DashboardApiCallback
import com.cyvinex.consumerscan.callbacks.StringExtractionCallback
import com.cyvinex.consumerscan.model.dashboard.DashboardData
import com.cyvinex.consumerscan.model.dashboard.Entry
import com.cyvinex.consumerscan.model.hh.AnswerResponseObject
import com.cyvinex.consumerscan.scratchCard.ScratchCardActivity
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import timber.log.Timber

/**
 * The host context must implement OnDashboardInteractionListener, or onAttach throws. The fragment
 * also registers with the application's React instance manager on resume, so it hears when a React
 * context is ready.
 */
class DashboardFragment : Fragment(), View.OnClickListener, ReactInstanceManager.ReactInstanceEventListener {
    // region Fields
    private var listener: OnDashboardInteractionListener? = null
    /**
     * Created in onCreate, so it is only usable from then on. It holds the temporary household
     * answer that the answer dialog edits.
     */
    private lateinit var viewModel: HouseholdViewModel
    /**
     * Non-null only between onCreateView and onDestroyView. Accesses through ?. do nothing once
     * the view is gone.
     */
    private var binding: ScreenDetailBinding? = null
    /**
     * Last premium URL seen by updateDashboard. onClick uses it only as a null check and opens the
     * URL stored in TillrollPreferences instead.
     */
    private var rewardsUrl: String? = null
    /**
     * Like rewardsUrl, this is only a null check in onClick. The opened blog URL is re-read from
     * the stored dashboard JSON.
     */
    private var blogUrl: String? = null

    // endregion
    // region Public Methods

    fun loadDashboardData() {
        // Offline, no request is made, and the screen is drawn only from the stored JSON below.
        if (CSUtils.isNetworkAvailable()) {
            // On success the premium and statistics URLs are saved, the screen is redrawn and the
            // data is stored as JSON for later starts. A failure does nothing here, so whatever
            // was drawn from the stored copy stays.
            ApiUtils.fetchDashboardData(TillrollPreferences.getDashboardUrl(), object :
                DashboardApiCallback {
                override fun onDashboardLoadSuccess(dashboardData: DashboardData) {
                    // Skips everything once the fragment is no longer attached to an activity.
                    if (activity != null && dashboardData != null) {
                        if (dashboardData.getPremium()?.url != null) {
                            TillrollPreferences.setRewardsUrlKey(dashboardData.getPremium().url)
                        }
                        if (dashboardData.getStatistics()?.url != null) {
                            TillrollPreferences.setStatisticsUrl(dashboardData.getStatistics().url)
                        }
                        updateDashboard(dashboardData)
                        TillrollPreferences.setDashboardData(Gson().toJson(dashboardData))
                        TillrollPreferences.getDashboardUrl()
                    }
                }

                override fun onDashboardLoadFailed(message: String) {

                }
            })
            // Lottery progress is fetched alongside the dashboard. The error branch passes null,
            // which hides both lottery panels.
            LotteryRepository.getLottery({ response: LotteryResponse? ->
                updateProgress(
                    response
                )
            }) { updateProgress(null) }
        }
        // Runs whether or not the device is online, so stored data is drawn straight away. A
        // successful fetch redraws over it with fresh data.
        val json = TillrollPreferences.getDashboardData()

        // Only a non-empty stored string is parsed and drawn.
        if (json != "") {
            val dashboardData = Gson().fromJson(json, DashboardData::class.java)
            updateDashboard(dashboardData)
        }
    }

    /**
     * Passed to AnswerListAdapter so that rows read and write the view model's tempHHUser.
     * Selection and clear events are ignored here.
     */
    private val hhUserListener: AnswerListener = object : AnswerListener {
        override fun getTempUser(): AnswerResponseObject? {
            return viewModel.tempHHUser
        }

        override fun onItemSelected(item: AnswerResponseObject) {}
        override fun setTempUser(tempHHUser: AnswerResponseObject) {
            viewModel.tempHHUser = tempHHUser
        }

        override fun onClear() {
        }
    }

    // endregion
    // region Private Methods

     private fun updateDashboard(dashboardData: DashboardData) {
        // Posted to the UI thread because it is called from the network callback as well as from
        // the main thread.
        UiThreadUtil.runOnUiThread {
            // Premium section
            val premium = dashboardData.getPremium()
            binding?.hintText?.text = premium?.getPoints()?.toString()
            // The rating row shows for any rating of zero or more. The check uses the integer
            // part, while the bar gets the float value, so 3.7 passes as 3 and draws 3.7 stars.
            // Tapping the row opens the ratings popup.
            if (premium?.getRating() != null && premium.getRating().toInt() >= 0) {
                binding?.ratingLayout?.visibility = View.VISIBLE
                binding?.ratingBar?.setRating(premium.getRating().toFloat())
                binding?.ratingLayout?.setOnClickListener { showRatingsDialog() }
            } else {
                binding?.ratingLayout?.visibility = View.GONE
            }
            rewardsUrl = premium.url
            // dateText acts as the rewards link and is visible only while a premium URL exists.
            if (rewardsUrl != null) binding?.dateText?.visibility = View.VISIBLE else binding?.dateText?.visibility =
                View.GONE

            blogUrl = dashboardData.getBlog()?.url

            val entries = dashboardData.surveys
            if (entries != null) {
             // A non-empty list fills the frame with column content. An empty list shows the note
             // text instead. A null list of current surveys leaves the visibilities as they were.
             if (entries.current!=null&&entries.current.size > 0) {
                 binding?.secondaryCard?.visibility = View.VISIBLE
                 binding?.noteText?.visibility = View.GONE
                 binding?.statusText?.visibility = View.VISIBLE
                 binding?.secondaryFrame?.visibility = View.VISIBLE
                 // replace swaps out whatever fragment secondaryFrame held, so repeated updates do
                 // not stack children. The activity's fragment manager is used, not
                 // childFragmentManager.
                 activity?.supportFragmentManager?.beginTransaction()
                     ?.replace(
                         binding?.secondaryFrame!!.id,
                         ColumnSelectionFragment.newInstance(
                             3,
                             entries.current as ArrayList<Entry>
                         )
                     )
                     ?.commit()
             } else if (entries.current!=null&&entries.current.size<=0) {
                 binding?.noteText?.visibility = View.VISIBLE
                 binding?.secondaryCard?.visibility = View.VISIBLE
                 binding?.statusText?.visibility = View.GONE
                 binding?.secondaryFrame?.visibility= View.GONE
             }
            } else {
                // With no surveys object at all, the whole survey card is hidden.
                binding?.secondaryCard?.visibility = View.GONE
            }

            // The blog card shows whenever a blog object is present, even one with no entries. Its
            // entries fill frameLayout through ColumnSelectionFragment with first argument 2,
            // where surveys use 3.
            val blog = dashboardData.blog
            if (blog != null && blog.entries.size >= 0) {
                binding?.cardView?.visibility = View.VISIBLE
                activity?.supportFragmentManager?.beginTransaction()
                    ?.replace(
                        binding?.frameLayout!!.id,
                        ColumnSelectionFragment.newInstance(
                            2,
                            blog.entries as ArrayList<Entry>
                        )
                    )
                    ?.commit()
            } else {
                binding?.cardView?.visibility = View.GONE
            }
            // This runs inside the UI-thread block, so the listener is notified on the main thread
            // after the views are set.
            if (listener != null) {
                listener!!.onDashboardDataChanged(dashboardData)
            }
        }
    }

    /**
     * Most labels take their translation key from the view's resource entry name. Renaming a view
     * id in the layout therefore changes which translation the view shows.
     */
    private fun updateLabels() {
        val userroll = binding
        // The host must be a BaseActivity for this cast to succeed.
        val activity = activity as BaseActivity?
        if (userroll != null && userroll.priceText != null) {
            userroll.priceText?.text =
                activity!!.getTranslation(this.resources.getResourceEntryName(userroll.priceText!!.id))
            userroll.rateText?.text =
                activity!!.getTranslation(this.resources.getResourceEntryName(userroll.rateText!!.id))
            userroll.summaryText?.text =
                activity!!.getTranslation(this.resources.getResourceEntryName(userroll.summaryText!!.id))
            userroll.dateText?.text =
                activity!!.getTranslation(this.resources.getResourceEntryName(userroll.dateText!!.id))
            userroll.detailText?.text =
                activity!!.getTranslation(this.resources.getResourceEntryName(userroll.detailText!!.id))
            userroll.noteText?.text =
                activity!!.getTranslation(this.resources.getResourceEntryName(userroll.noteText!!.id))
            userroll.statusText?.text =
                activity!!.getTranslation(this.resources.getResourceEntryName(userroll.statusText!!.id))
            userroll.valueText?.text =
                activity!!.getTranslation(this.resources.getResourceEntryName(userroll.valueText!!.id))
            userroll.subtitleText?.text =
                activity!!.getTranslation(this.resources.getResourceEntryName(userroll.subtitleText!!.id))
            userroll.amountText?.text =
                activity!!.getTranslation(this.resources.getResourceEntryName(userroll.amountText!!.id))
            // badgeText gets a fixed placeholder translation here. setLastPurchase is the public
            // way to replace it.
            userroll.badgeText?.text = activity!!.getTranslation("dashboard__nolastshoprun__label")
            (activity as MainActivity?)!!.loadLastShopRun()
            // The start-shop-run title is used only when React is ready and starting is allowed.
            // Otherwise the key comes from the button's own id. updateShopRunState maps its flag
            // to these two texts the other way round.
            if (TillrollPreferences.isReactInstanceCreated() && TillrollPreferences.getCanStart()) {
                userroll.actionButton?.text = activity!!.getTranslation("dashboard__startShopRunButton__title")
            } else {
                userroll.actionButton?.text =
                    activity!!.getTranslation(this.resources.getResourceEntryName(userroll.actionButton!!.id))
            }
        }
        // These three lines sit outside the null check and use fixed keys. With no binding they do
        // nothing.
        binding?.captionText?.text=activity!!.getTranslation("scratchcard__header__text")
        binding?.titleText?.text=activity!!.getTranslation("scratchcard__footer__text")
        binding?.footerText?.text=activity!!.getTranslation("scratchcard__scratch_label__text")

    }


    /**
     * The action button is made visible only once a React context exists, because openMainScreen
     * depends on it. The app's React instance counts as created from here on.
     */
    override fun onReactContextInitialized(context: ReactContext) {
        TillrollPreferences.markReactInstanceCreated()
        binding?.actionButton?.visibility = View.VISIBLE
    }

    /**
     * Labels and listeners are set up first, and the view already exists at this point. The rating
     * bar defaults to 3 stars before loadDashboardData runs, so fetched ratings replace the
     * default.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        checkAuthAndLoad()

        val font = Typeface.createFromAsset(activity?.assets, "fonts/Insight_web_Bold.ttf")
        binding?.actionButton?.setOnClickListener(this)
        binding?.statusText?.setOnClickListener(this)
        binding?.subtitleText?.setOnClickListener(this)
        binding?.dateText?.setOnClickListener(this)
        binding?.labelText?.setTypeface(font, Typeface.NORMAL)
        // Shows the stored household user's text. observeLiveData updates this label when a new
        // answer arrives.
        if (TillrollPreferences.getCurrentHouseholdUser() != null) binding?.labelText?.text =
            TillrollPreferences.getCurrentHouseholdUser().text
        binding?.ratingBar?.setRating(3.0f)
        binding?.ratingBar?.setIsIndicator(true)
        binding?.ratingBar?.setStarMarginsInDP(0)
        loadDashboardData()

        // Tapping the footer asks the view model to load answers. The result arrives through
        // getAnswersLiveData and opens the answer dialog in observeLiveData.
        binding?.footerLayout?.setOnClickListener {
            viewModel.loadAnswers()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnDashboardInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnDashboardFragmentInteractionListener")
        }
    }

    /**
     * Dispatches by comparing view ids. When there is no network, each network action shows the
     * translated offline snackbar instead.
     */
    override fun onClick(v: View) {
        if (v.id == binding?.statusText?.id) {
            if (CSUtils.isNetworkAvailable()) {
                startActivity(
                    Intent(
                        requireActivity().applicationContext,
                        SurveyActivity::class.java
                    )
                )
            } else {
                Snackbar.make(
                    v,
                    (activity as MainActivity?)!!.getTranslation("alert__appOffline__message"),
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }
        if (v.id == binding?.subtitleText?.id) {
            if (CSUtils.isNetworkAvailable()) {
                // blogUrl only gates the action. The opened URL comes from the stored JSON saved
                // after the last successful fetch.
                if (blogUrl != null) {
                    val json = TillrollPreferences.getDashboardData()

                    if (json != "") {

                        val dashboardData = Gson().fromJson(json, DashboardData::class.java)
                        CSUtils.showDataInCromeTab(
                            dashboardData.getBlog().url,
                            requireActivity().applicationContext
                        )
                    }
                }
            } else {
                Snackbar.make(
                    v,
                    (activity as MainActivity?)!!.getTranslation("alert__appOffline__message"),
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }
        if (v.id == binding?.dateText?.id) {
            if (CSUtils.isNetworkAvailable()) {
                // Opens the URL held in preferences, which the dashboard fetch saved from the
                // premium section.
                if (rewardsUrl != null) {
                    openUrl(TillrollPreferences.getRewardsUrlKey())
                }
            } else {
                Snackbar.make(
                    v,
                    (activity as MainActivity?)!!.getTranslation("alert__appOffline__message"),
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }
        // Does nothing until the React instance is marked created; see openMainScreen.
        if (v.id == binding?.actionButton?.id) {
            openMainScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is scoped to this fragment, so the view model lives as long as the
        // fragment's ViewModelStore.
        viewModel = ViewModelProvider(this).get(
            HouseholdViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ScreenDetailBinding.inflate(inflater, container, false)
        return binding?.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy. Later posted updates then
        // find a null binding and do nothing.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // Requires the application object to be ConsumerScan. Registering on resume lets
        // onReactContextInitialized show the action button once a context is ready.
        val application = requireActivity().applicationContext as ConsumerScan
        application.reactInstanceManager.addReactInstanceEventListener(this)
    }

    // endregion
    // region private functions
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The info icon, the scratch panel and the LiveData observers are bound once for each new
        // view.
        bindClickListeners()
        bindScratchListener()
        observeLiveData()
    }

    private fun bindClickListeners() {
        binding?.infoIcon?.setOnClickListener {
            showInfoDialog()
        }
    }

    private fun bindScratchListener() {
        binding?.contentConstraint?.setOnClickListener {
            playLottery()
        }
    }

    private fun observeLiveData() {
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
        // again with the next view.
        viewModel!!.answerLiveData.observe(viewLifecycleOwner) { answer ->
            binding?.labelText?.text = answer.text
        }
        // Each emission of the answers list builds and shows a fresh dialog.
        viewModel!!.getAnswersLiveData().observe(viewLifecycleOwner) { answers ->
            val view = layoutInflater.inflate(R.layout.answer_dialog, null)
            val activity = getActivity()
            val dialog = AlertDialog.Builder(activity)
                .setView(view)
                .create()
            val button = view.findViewById<Button>(R.id.button_save)
            // Save dismisses the dialog first, then saves tempHHUser, but only if one is set.
            button.setOnClickListener { v: View? ->
                dialog.dismiss()
                if (viewModel!!.tempHHUser != null) {
                    viewModel!!.saveAnswer(viewModel!!.tempHHUser!!)
                }
            }
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            val titleTextview = view.findViewById<TextView>(R.id.titleTextView)
            val subtitleTextview = view.findViewById<TextView>(R.id.subtitleTextView)
            val buttonSave = view.findViewById<TextView>(R.id.button_save)
            val uroll = activity as MainActivity?

            titleTextview.text =
                uroll!!.getTranslation(this.resources.getResourceEntryName(titleTextview.id))
            subtitleTextview.text =
                uroll.getTranslation(this.resources.getResourceEntryName(subtitleTextview.id))
            buttonSave.text =
                uroll.getTranslation(this.resources.getResourceEntryName(buttonSave.id))
            recyclerView.layoutManager = LinearLayoutManager(uroll.getAppContext())
            // Seeds tempHHUser with the stored household user. Pressing save before any row calls
            // setTempUser therefore saves that same user again.
            viewModel!!.tempHHUser = TillrollPreferences.getCurrentHouseholdUser()
            val adapter = AnswerListAdapter(viewModel!!.getAnswerList(), hhUserListener)
            recyclerView.adapter = adapter
            dialog.setCancelable(true)
            dialog.show()
        }
    }


    /**
     * The ScratchCardActivity receives the win result as the boolean extra "lotteryStatus".
     */
    private fun openScratchCard(isWon: Boolean) {
        val cardActivity =
            Intent(requireActivity(), ScratchCardActivity::class.java)
        cardActivity.putExtra("lotteryStatus", isWon)
        startActivity(cardActivity)
    }

    /**
     * Offline, a tap does nothing. Online, a loader dialog that cannot be cancelled covers the
     * screen until either callback hides it. A null successful response closes the loader without
     * opening the card.
     */
    private fun playLottery() {
        if (CSUtils.isNetworkAvailable()) {
            val dialog = createLoaderDialog()
            dialog.show()
            LotteryRepository.postLottery(
                { response ->
                    hideDialog(dialog)
                    response?.run {
                        openScratchCard(won)
                    }
                },
                { statusCode ->
                    hideDialog(dialog)
                    // Errors are only logged with their status code, and no message is shown to
                    // the user.
                    Timber.tag("DashboardFragment")
                        .d("Error occurred in PostLottery Api with status code %s", statusCode)
                })
        }
    }

    /**
     * Lottery callbacks may run off the main thread, so hiding is posted to it. hide leaves the
     * dialog hidden rather than dismissed.
     */
    private fun hideDialog(dialog: Dialog) {
        requireActivity().runOnUiThread { dialog.hide() }
    }

    private fun openUrl(url: String) {
        CSUtils.showDataInCromeTab(url, requireActivity().applicationContext)
    }

    private fun showInfoDialog() {
        ScratchInfoFragment().show(childFragmentManager, DashboardFragment::class.java.name)
    }

    /**
     * The loader cannot be cancelled, so only hideDialog removes it. Its message uses the
     * translated please-wait text when the layout has a messageText view.
     */
    private fun createLoaderDialog(): Dialog {
        val dialogBuilder =
            AlertDialog.Builder(requireActivity())
        val dialogView =
            layoutInflater.inflate(R.layout.permission_loader_dialog, null)
        dialogBuilder.setView(dialogView)
        val dialog = dialogBuilder.create()
        val message =
            dialogView.findViewById<TextView>(R.id.messageText)
        if (message != null) {
            message.text = (activity as BaseActivity?)!!.getTranslation("scratchcard__please_wait__text")
        }
        val window = dialog.window
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        return dialog
    }

    /**
     * No dialog is built when the fragment has no activity. The popup cannot be cancelled, so
     * button_ok is its only way out.
     */
    private fun showRatingsDialog() {
        val dialog = activity?.let {
            Dialog(it)
        }
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCancelable(false)
        dialog?.setContentView(R.layout.fragment_dashboar_ratings_popup)
        if (dialog != null) setupRatingsPopup(dialog)
        if (dialog != null) {
            val dialogDismissView = dialog.findViewById<View>(R.id.button_ok)
            if (dialogDismissView != null) {
                dialogDismissView.setOnClickListener {
                    dialog.dismiss()
                }
            }
        }
        dialog?.show()
    }

    /**
     * The body scrolls, so long translated text stays readable. All three texts need the host to
     * be a MainActivity.
     */
    private fun setupRatingsPopup(dialog: Dialog) {
        val button = dialog.findViewById<Button>(R.id.button_ok)
        val bodyText = dialog.findViewById<TextView>(R.id.textview_body)
        val title = dialog.findViewById<TextView>(R.id.textview_title)
        bodyText.movementMethod = ScrollingMovementMethod()
        button.text = (activity as MainActivity).getTranslation("dashboard__ratingsPopup__button")
        title.text = (activity as MainActivity).getTranslation("dashboard__ratingsPopup__title")
        bodyText.text = (activity as MainActivity).getTranslation("dashboard__ratingsPopup__body")
    }

    /**
     * Without a created React instance, the download flow is not started and the tap has no
     * effect.
     */
    private fun openMainScreen() {
        if (TillrollPreferences.isReactInstanceCreated()) {
            val activity = activity as MainActivity?
            activity!!.startDownloadFlow()
        }
    }

    /**
     * Posted to the UI thread so callers on any thread can use it. A true flag shows the id-based
     * text, and a false flag shows the start-shop-run title.
     */
    fun updateShopRunState(canStart: Boolean) {
        requireActivity().runOnUiThread {
            if (canStart) {
                binding?.actionButton?.text = (activity as BaseActivity).getTranslation(
                    resources.getResourceEntryName(binding?.actionButton!!.id)
                )
            } else {
                binding?.actionButton?.text =
                    (activity as BaseActivity).getTranslation("dashboard__startShopRunButton__title")
            }
        }
    }

    /**
     * Posted to the UI thread, so any thread may call it. setLastPurchase below is not posted, so
     * its caller must already be on the main thread.
     */
    fun setUserName(userName: String) {
        requireActivity().runOnUiThread { binding?.labelText?.text = userName }
    }

    fun setLastPurchase(lastPurchase: String) {
        binding?.badgeText?.text = lastPurchase
    }

    /**
     * A null response hides both lottery panels. The progress is converted with toInt: exactly 100
     * shows the scratch panel, and any other value such as 40 shows the bar animated to 40
     * instead.
     */
    private fun updateProgress(response: LotteryResponse?) {
        UiThreadUtil.runOnUiThread {
            if (response == null) {
                binding?.progressLayout?.visibility = View.GONE
                binding?.contentConstraint?.visibility = View.GONE
            } else if (response != null) {
                val progress = response.progress.toInt()
                if (progress == 100) {
                    binding?.contentConstraint?.visibility = View.VISIBLE
                    binding?.progressLayout?.visibility = View.GONE
                } else {
                    binding?.contentConstraint?.visibility = View.GONE
                    binding?.progressLayout?.visibility = View.VISIBLE
                    binding?.progressBar?.setProgress(progress, true)
                }
            }
        }
    }

    /**
     * Labels wait for translations to exist. If extracting them fails, the host activity is
     * finished.
     */
    fun checkAuthAndLoad() {
        val activity: BaseActivity = this.activity as BaseActivity
        if (activity.hasTranslations()) {
            updateLabels()
        } else {
            CSUtils.extractStringData(object : StringExtractionCallback {
                override fun onSuccess(translations: HashMap<String, String>?) {
                    updateLabels()
                }

                override fun onError(throwable: Throwable?) {
                    getActivity()?.finish()
                }
            })
        }
    }

    companion object

    /**
     * Implemented by the host activity. It receives every data set drawn by updateDashboard,
     * whether stored or freshly fetched.
     */
    interface OnDashboardInteractionListener {
        fun onDashboardDataChanged(dashboardData: DashboardData)
    }

}
