/*
 * Hosts the app's main screen: a navigation drawer, a tagged DashboardFragment, and an embedded
 * React root view. onCreate builds the screen, registers broadcast receivers and starts the view
 * model's download service. Download results come either through the LiveData watched by
 * observeMainState or through the callback in requestMainData. Both paths, and the 30-second timer
 * in startDownloadFlow, share the isLoading flag, so only the first outcome is acted on. Each
 * branch then dismisses the loading dialog and continues to consent checks, menu translation or
 * error alerts. onDestroy undoes the receiver registrations and the custom-tabs binding made at
 * startup.
 */
package com.cyvinex.consumerscan.activities

import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.AppContextHolder
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.CustomTabsConnection
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbPurchaseHistory
import com.cyvinex.consumerscan.react.QuestionModule
import com.cyvinex.consumerscan.reminders.ReminderActivity
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.cyvinex.consumerscan.model.dashboard.DashboardData
import com.cyvinex.consumerscan.model.dashboard.Entry
import app.api.ErrorDetail
import app.api.ResourceStatus
import app.api.ResourceSyncManager
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import app.scanstatus.ScanStatusViewModel
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.receipt.file.ReceiptFileHandler
import app.absence.MainActivityViewModel
import app.activation.BlinkReceiptViewModelFactory
import com.cyvinex.consumerscan.callbacks.DownloadServiceCallbackHandler
import com.cyvinex.consumerscan.callbacks.StringExtractionCallback
import app.receipt.ImportResult
import app.fragments.ColumnSelectionFragment
import app.fragments.DashboardFragment

class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    DashboardFragment.OnDashboardInteractionListener, ColumnSelectionFragment.ColumnSelectionListener {

    /**
     * Built in onCreate through BlinkReceiptViewModelFactory. It must be assigned before
     * observeMainState, startDownloadFlow or showLoadingAndSync run, since lateinit access before
     * that throws.
     */
    private lateinit var mainActivityViewModel: MainActivityViewModel
    private var navigationView: NavigationView? = null
    private var drawerLayout: DrawerLayout? = null

    /**
     * Starts true and is set to false only by downloadFailedReceiver. While it stays true, the
     * 20-second timer in showLoadingDialog may dismiss the loading dialog. Once it is false, that
     * timer leaves the dialog open.
     */
    private var downloadFailed = true
    /**
     * Set true by startDownloadFlow. Whichever of the success handler, the error handler or the
     * 30-second timeout sees it true first resets it and handles the result, so later outcomes for
     * the same download are ignored.
     */
    private var isLoading = false
    /**
     * Counts header taps made within two seconds of each other. onVersionTapped increments it, and
     * the exit timer resets it to 0.
     */
    private var tapCount = 0
    /**
     * Bound in onCreate with the rewards URL key and unbound in onDestroy.
     */
    private var syncManager: CustomTabsConnection? = null
    /**
     * Created lazily by observeSyncState. It shows the import error and share dialogs, and
     * cancelLoading dismisses its dialog on destroy.
     */
    private var stateHandler: ReceiptFileHandler? = null


    /**
     * Remembers the last drawer item handled, so onResume can uncheck it after the user returns
     * from whatever the item opened.
     */
    private var pendingMenuItem: MenuItem? = null
    /**
     * Dialog shown by showLoadingDialog during a download. It is nulled by dismissLoadingDialog,
     * so a second dismiss does nothing.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Holds the progress dialog created by showProgressDialog, despite its name.
     * dismissErrorDialog closes and clears it.
     */
    private var errorDialog: Dialog? = null
    /**
     * The current two-second tap-reset timer. Each new tap cancels the previous one so the window
     * restarts.
     */
    private var exitTimer: CountDownTimer? = null

    // Views for headerView components like user name, points, last shop run, subtitle and header layout
    private var userNameView: TextView? = null
    private var pointsView: TextView? = null
    private var lastShopRunView: TextView? = null
    private var subtitleView: TextView? = null

    private var headerLayout: LinearLayout? = null

    // Receiver for user change
    private val userChangedReceiver = object : BroadcastReceiver() {
        // Shows the new user name in the drawer header. Only a non-null name is passed to the
        // dashboard fragment.
        override fun onReceive(context: Context, intent: Intent) {
            val newUser = intent.getStringExtra("event_user_changed")

            userNameView?.text = newUser

            val fragment = supportFragmentManager.findFragmentByTag("DashboardFragment") as DashboardFragment?
            if (newUser != null && fragment != null) {
                fragment.setUserName(newUser)
            }
        }
    }

    private val enrichedFileReceiver = object : BroadcastReceiver() {
        // An enriched file arriving ends the dashboard's shop-run state.
        override fun onReceive(context: Context, intent: Intent) {
            val fragment = supportFragmentManager.findFragmentByTag("DashboardFragment") as DashboardFragment?
            fragment?.updateShopRunState(false)
        }
    }


    // Download terminate receiver
    private var downloadTerminateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // The action is compared ignoring case. The retry decision happens only when the Error
        // extra is true, but the dashboard refresh, the React event and the consent check below
        // run for every broadcast this receiver gets.
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action.equals("com.cyvinex.consumerscan.action.downloadTerminate", true) && intent.extras?.getBoolean("Error") == true){
                showDownloadRetryDialog()
            }
            val dashboardFragment = supportFragmentManager.findFragmentByTag("DashboardFragment") as DashboardFragment?
            if (dashboardFragment != null && !isFinishing()) {
                // Replacing the fragment with itself re-attaches it. commitAllowingStateLoss keeps
                // the commit from throwing if the broadcast arrives after state has been saved.
                supportFragmentManager.beginTransaction().replace(R.id.dashboard_content, dashboardFragment).commitAllowingStateLoss()
                dashboardFragment.checkAuthAndLoad()
            }

            // An empty map is emitted as the event payload. The event is sent only when React has
            // a current context, otherwise the emit is skipped.
            val map = WritableNativeMap()
            if((applicationContext as ConsumerScan).getReactInstanceManager().getCurrentReactContext() != null){
                (applicationContext as ConsumerScan).getReactInstanceManager().getCurrentReactContext()
                    ?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit("EnrichDialogFiles", map)
            }
            // A missing household user at this point sends the user back to the consent screen.
            checkUserConsentPolicy()
        }
    }

    // Download failed receiver
    private var downloadFailedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action.equals("com.cyvinex.consumerscan.action.downloadFailedAction", true)) {
                // Clearing the flag stops the loading dialog's 20-second timer from closing the
                // dialog.
                downloadFailed = false
            }
        }
    }

    /**
     * Native method bound to the library the companion object loads when the class is initialized.
     */
    external fun crash()

    /**
     * Maps ScanStatusViewModel import results to dialogs. In progress shows the inherited progress
     * dialog. Failed dismisses it and shows the error dialog for result.tag. Any other result
     * dismisses it, and only Success also offers the share dialog. Both dialogs are shown only
     * while the activity is at least RESUMED, so a result delivered in the background just
     * dismisses the progress dialog.
     */
    private fun observeSyncState() {
        if (stateHandler == null) {
            stateHandler = ReceiptFileHandler()
        }
        ViewModelProvider(this)
            .get(ScanStatusViewModel::class.java)
            .status.observe(this) { result ->
                when (result) {
                    is ImportResult.InProgress -> {
                        showProgressDialog()
                    }
                    is ImportResult.Failed -> {
                        dismissProgressDialog()
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            stateHandler?.showErrorDialog(this,result.tag)
                        }
                    }
                    else -> {
                        dismissProgressDialog()
                        if (result is ImportResult.Success && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            stateHandler?.showShareDialog(this)
                        }
                    }
                }
            }
    }
    
     /**
      * Watches downloadStatus, which is used only when the new communication mode is on (see
      * onCreate). A null value is ignored. Results are handled only while the activity is not
      * finishing and isLoading is still true.
      */
     private fun observeMainState() {
        val msv = mainActivityViewModel
        msv.downloadStatus.observe(this) { handler ->
            if(handler == null){return@observe}
            when(handler.status){
                ResourceStatus.SUCCESS->{
                    if(this@MainActivity.isFinishing){}else{
                        if(isLoading){
                            isLoading = false
                            // The stored timestamp feeds the over-14-days check in
                            // showDownloadRetryDialog.
                            TillrollPreferences.setLastDownloadedTime(Date().time)

                            if(handler.data!=null)
                                // The data is cast unchecked to a string map of translations
                                // before it is applied.
                                applyTranslations(handler.data as HashMap<String, String>)
                            dismissLoadingDialog()
                            // The menu is translated after checkUserConsent, so the newly applied
                            // strings are in place when refreshNavigationMenu reads them.
                            checkUserConsent()
                            refreshNavigationMenu()
                            val dashboard = supportFragmentManager.findFragmentByTag("DashboardFragment") as DashboardFragment?
                            if (dashboard != null && TillrollPreferences.isReactInstanceCreated())
                                dashboard.updateShopRunState(false)
                        }

                    }
                }
                ResourceStatus.ERROR ->{
                    if(this@MainActivity.isFinishing){
                    }else{
                        if(isLoading){
                            isLoading = false
                            dismissLoadingDialog()
                            val dashboard = supportFragmentManager.findFragmentByTag("DashboardFragment") as DashboardFragment?
                            if (dashboard != null && TillrollPreferences.isReactInstanceCreated())
                                // true keeps the dashboard in its shop-run state after a failed
                                // download, whereas success passes false.
                                dashboard.updateShopRunState(true)

                            if(handler.msg != null) {
                                var alertText : String? = null
                                // Known message codes pick a fixed string resource. The empty
                                // message and one message equal to a resource string pick
                                // resources too. Any other code leaves alertText null, which falls
                                // back to a sync instead of an alert. For example, "language"
                                // shows the no-language-file alert, and then OK finishes the
                                // activity.
                                when (handler.msg) {
                                    "appdlg" -> alertText = getString(R.string.alert__noDialogFile__message)
                                    "language" -> alertText = getString(R.string.alert__noLanguageFile__message)
                                    "part" -> alertText = getString(R.string.alert__noHHFile__message)
                                    "" ->  alertText = applicationContext.getString(2131886127)
                                    getString(2131886126) -> alertText = applicationContext.getString(2131886126)
                                }
                                if(alertText != null){
                                    dismissProgressDialog()
                                    showAlertDialog(alertText)
                                } else {
                                    dismissProgressDialog()
                                    showLoadingAndSync()
                                }
                            }else{
                                dismissProgressDialog()
                                showLoadingAndSync()
                            }
                        }
                    }
                }
                else ->{}
            }
        }
    }

    /**
     * Asks Play for update info. Only when an update is available and the IMMEDIATE type is
     * allowed does it start the blocking update flow, with request code 100.
     */
    private fun checkForAppUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfo = appUpdateManager.appUpdateInfo
        appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this, 100)
            }
        }
    }

    /**
     * Restarts the immediate flow only for an update the app itself already started, so a user who
     * left the update screen is brought back to it.
     */
    private fun checkForAppUpdateOnResume() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfo = appUpdateManager.appUpdateInfo
        appUpdateInfo.addOnSuccessListener { info ->
            // Resume an update that was already started
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this, 100)
            }
        }
    }

    /**
     * Consent given with no household user opens the consent screen for a result (999).
     * onActivityResult finishes this activity if that screen is cancelled. Consent given with a
     * user goes straight to the loading message and a shop run. No consent opens the consent
     * screen without waiting for a result.
     */
    private fun checkUserConsent() {
        if (TillrollPreferences.isConsentGiven()) {
            if (TillrollPreferences.getCurrentHouseholdUser() == null) {
                val intent = Intent(this, UserConsentScreen::class.java)
                intent.putExtra("policy_changed", true)
                startActivityForResult(intent, 999)
            } else {
                showLoadingAndSync()
            }
        } else {
            startActivity(Intent(this, UserConsentScreen::class.java))
        }
    }

    /**
     * Re-attaches the tagged dashboard fragment and reloads its data. Nothing happens if the
     * fragment was never added, for example when the dashboard URL was not yet defined.
     */
    fun refreshDashboardFragment() {
        val dashboard = supportFragmentManager.findFragmentByTag("DashboardFragment") as DashboardFragment?
        if (dashboard != null) {
            supportFragmentManager.beginTransaction().replace(R.id.dashboard_content, dashboard).commitAllowingStateLoss()
            dashboard.loadDashboardData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dialogs are cleared and receivers registered before the screen is built, so broadcasts
        // sent during startup are not missed.
        dismissLoadingDialog()
        dismissErrorDialog()
        registerReceivers()

        AppContextHolder.setContext(applicationContext)

        // The launching intent is passed to the factory along with the application.
        val factory = BlinkReceiptViewModelFactory(application as ConsumerScan, intent)
        mainActivityViewModel = ViewModelProvider(this, factory).get(MainActivityViewModel::class.java)
        QuestionModule.setMainActivityInstance(this)
        // When the activity is launched to report a React error, only the error dialog is shown.
        // No layout, drawer or download service is set up, but the code after this if/else still
        // runs.
        if (intent.hasExtra("reactErrorName")) {
            showReactError(intent)
        } else {
            setContentView(R.layout.activity_main)
            // The application's one root view first leaves the layout of an earlier main screen.
            (application as ConsumerScan).getReactRootView().let { (it.parent as ViewGroup?)?.removeView(it) }
            (findViewById<View>(R.id.mainActivityLayoutReactPart) as ViewGroup)
                .addView((application as ConsumerScan).getReactRootView())

            val btn = findViewById<Toolbar>(R.id.btn)
            setSupportActionBar(btn)

            val dashboardUrl = TillrollPreferences.getDashboardUrl()
            // A value of "not_defined_yet" adds no fragment and shows no dialog. An empty URL
            // shows the missing-URL dialog, whose OK closes the activity. Any other value adds the
            // DashboardFragment under the tag every lookup in this class uses.
            if (dashboardUrl != "not_defined_yet") {
                if (dashboardUrl == "") {
                    showMissingUrlDialog()
                } else {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.dashboard_content, DashboardFragment(), "DashboardFragment").commit()
                }
            }

            drawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout
            // Zero is passed for both drawer accessibility description resources.
            val drawerToggle = ActionBarDrawerToggle(
                this,
                drawerLayout,
                btn,
                0,
                0
            )
            drawerLayout?.addDrawerListener(drawerToggle)
            drawerToggle.syncState()
            navigationView = findViewById<View>(R.id.nav_view) as NavigationView


            val headerView = navigationView?.getHeaderView(0)
            userNameView = headerView?.findViewById(R.id.username)
            pointsView = headerView?.findViewById(R.id.points)
            lastShopRunView = headerView?.findViewById(R.id.navDrawer__rewardPoints__label)
            subtitleView = headerView?.findViewById(R.id.navDrawer__title__label)

            headerLayout = headerView?.findViewById(R.id.dashboard_header)
            // A null tint list keeps the menu icons in their own colours.
            navigationView?.setItemIconTintList(null)
            navigationView?.setNavigationItemSelectedListener(this)
            // Tapping the header counts toward the five-tap unlock in onVersionTapped.
            headerLayout?.setOnClickListener(View.OnClickListener { onVersionTapped() })

            refreshNavigationMenu()

            mainActivityViewModel.startDownloadService()

            // This will initialise current user name on screen when we navigate from different screen
            if (TillrollPreferences.getCurrentHouseholdUser() != null) {
                userNameView?.text = TillrollPreferences.getCurrentHouseholdUser()?.text
            }

            // Only in this mode do download results arrive through the view model's LiveData.
            // Otherwise requestMainData's callback delivers them.
            if (TillrollPreferences.isUsingNewCommunication()) {
                observeMainState()
            }
        }

        // These lines run on both branches above, including the React error path.
        syncManager = CustomTabsConnection(this, TillrollPreferences.getRewardsUrlKey())
        syncManager?.bindCustomTabsService()
        observeSyncState()
        checkForAppUpdate()
    }

    /**
     * Chooses between a blocking dialog and a toast, based on the day count CSUtils gives for the
     * time since the last successful download. For example, a 20-day gap shows the download-failed
     * dialog, and a 3-day gap shows only the toast.
     */
    private fun showDownloadRetryDialog() {
        val currentTime = Date().time
        val lastDownloadTime = TillrollPreferences.getLastDownloadedTime()

        val differenceInMillis = currentTime - lastDownloadTime
        val differenceInDays = CSUtils.getNumberOfDays(differenceInMillis)

        if (differenceInDays > 14) {
            // Posting to the main looper defers the dialog to a later message-loop turn instead of
            // building it inside the broadcast callback.
            Handler(Looper.getMainLooper()).post {
                showDownloadDialogPosted(this)
            }
        } else {
            Toast.makeText(
                applicationContext,
                getTranslation("alert__download_failed_toast__message"),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Translates and filters the drawer menu once CSUtils has extracted the string data.
     * Extraction errors are ignored, leaving the menu as it was.
     */
    private fun refreshNavigationMenu() {
        CSUtils.extractStringData(object : StringExtractionCallback {
            override fun onSuccess(stringHashMap: HashMap<String, String>) {
                if (navigationView != null) {
                    val navMenu = navigationView?.menu!!
                    for (i in 0 until navMenu.size()) {
                        val item = navMenu.getItem(i)
                        // The resource entry name of the item id is the translation key. For
                        // example, the item with id navDrawer__item__rewardsShop looks up the key
                        // "navDrawer__item__rewardsShop".
                        val name = resources.getResourceEntryName(item.itemId)

                        val label = getTranslation(name)

                        // An item whose translation is empty is hidden entirely.
                        if (label.equals("", true)) {
                            item.isVisible = false
                        } else {
                            if (item.itemId == R.id.navDrawer__item__logout && TillrollPreferences.isInDebugMode())
                                item.isVisible = true
                            // This assignment decides visibility: every translated item is shown
                            // except the logout item while debug mode is off. For example, with
                            // debug mode off the logout item is hidden even though it has a label.
                            item.isVisible = !(item.itemId == R.id.navDrawer__item__logout
                                    && !TillrollPreferences.isInDebugMode())
                            item.title = getTranslation(resources.getResourceEntryName(item.itemId))
                        }
                    }

                    // The header labels use the same lookup, with their view id's entry name as
                    // the key.
                    subtitleView?.text = getTranslation(subtitleView?.id?.let { resources.getResourceEntryName(it) })
                    lastShopRunView?.text =
                        getTranslation(lastShopRunView?.id?.let { resources.getResourceEntryName(it) })

                    // This will reload the dashboard fragment
                    val dashboard = supportFragmentManager.findFragmentByTag("DashboardFragment") as DashboardFragment?
                    if (dashboard != null && !isFinishing()) {
                        supportFragmentManager.beginTransaction().replace(R.id.dashboard_content, dashboard).commitAllowingStateLoss()
                        dashboard.checkAuthAndLoad()
                    }
                }
            }

            override fun onError(e1: Throwable) {}
        })
    }

    private fun registerReceivers() {
        // QuestionModule.enrichingInProgress sends this one through Context.sendBroadcast, so it
        // is registered with the context, for the app's own broadcasts only.
        ContextCompat.registerReceiver(
                this@MainActivity,
                downloadFailedReceiver,
                IntentFilter("com.cyvinex.consumerscan.action.downloadFailedAction"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        // These three go through LocalBroadcastManager, so only in-process local broadcasts reach
        // them. unregisterReceivers must release each one through the same mechanism it was
        // registered with.
        LocalBroadcastManager.getInstance(this@MainActivity)
            .registerReceiver(userChangedReceiver, IntentFilter("broadcast_user_changed"))
        LocalBroadcastManager.getInstance(this@MainActivity)
            .registerReceiver(enrichedFileReceiver, IntentFilter("broadcast_enriched_file"))
        LocalBroadcastManager.getInstance(this@MainActivity )
            .registerReceiver(downloadTerminateReceiver, IntentFilter("com.cyvinex.consumerscan.action.downloadTerminate"))
    }

    /**
     * True until the activity starts finishing or is destroyed. It guards dialog creation in
     * showProgressDialog.
     */
    private fun isActive(): Boolean {
        return !isFinishing && !isDestroyed
    }

    /**
     * Updates the drawer from fresh dashboard data. It only hides items (blog, survey, rewards
     * shop) whose data is missing and never re-shows them. A later refreshNavigationMenu can make
     * them visible again.
     */
    private fun updateDashboardData(activity: MainActivity, dashboardData: DashboardData) {
        if (!activity.isFinishing) {
            val navigationViewMenu = activity.navigationView?.menu

            // Update User name and Points
            val user = TillrollPreferences.getCurrentHouseholdUser()
            if (user != null) {
                activity.userNameView?.text = user.text
            }

            val rewardInfo = dashboardData.premium
            // Points are written only when present, so the header keeps its previous value
            // otherwise.
            if (rewardInfo?.points != null) {
                activity.pointsView?.text = dashboardData.premium?.points.toString()
            }

            // Hide the navigation menu items without data
            if (dashboardData.blog == null) {
                navigationViewMenu?.findItem(R.id.navDrawer__item__blog)?.isVisible = false
            }

            if (dashboardData.surveys == null) {
                navigationViewMenu?.findItem(R.id.navDrawer__item__survey)?.isVisible = false
            }

            if (dashboardData.premium.url == null) {
                navigationViewMenu?.findItem(R.id.navDrawer__item__rewardsShop)?.isVisible = false
            }
        }
    }

    /**
     * Runs 400 ms after selection (see onNavigationItemSelected). Items that open an activity set
     * intent, which is started once at the end. URL items open a custom tab directly. Offline
     * branches show a message and uncheck the item immediately, instead of waiting for onResume.
     */
    private fun handleNavigationItem(item: MenuItem) {
        val itemId = item.itemId
        pendingMenuItem = item
        var intent: Intent? = null
        when (itemId) {
            2131296886 -> {
                // Until the React instance exists, this item only shows the downloading message.
                if (TillrollPreferences.isReactInstanceCreated()) {
                    intent = Intent(applicationContext, AbsenceActivity::class.java)
                } else {
                    pointsView?.let {
                        Snackbar.make(it, getTranslation("alert__downloadingAppData__message2"), Snackbar.LENGTH_SHORT).show()
                    }
                    pendingMenuItem?.isChecked = false
                }
            }
            R.id.navDrawer__item__blog -> {
                if (CSUtils.isNetworkAvailable()) {
                    val json = TillrollPreferences.getDashboardData()
                    // With no stored dashboard JSON, the blog item does nothing apart from closing
                    // the drawer.
                    if (json != "") {
                        val url = Gson().fromJson(json, DashboardData::class.java).blog.url
                        shouldOverrideUrl(url)
                    }
                } else {
                    drawerLayout?.let {
                        Snackbar.make(it, getTranslation("alert__appOffline__message"), Snackbar.LENGTH_LONG).show()
                    }
                    pendingMenuItem?.isChecked = false
                }
            }
            2131296888 -> intent = Intent(applicationContext, HelpActivity::class.java)
            2131296889 -> {
                // No stored JSON, or no non-blank URL in it, opens the native activity. A usable
                // URL opens in a custom tab when online, and nothing opens when offline.
                val json = TillrollPreferences.getDashboardData()
                if (json == "") {
                    intent = Intent(applicationContext, LastPurchasesActivity::class.java)
                } else {
                    val dashboardData = Gson().fromJson(json, DashboardData::class.java)
                    if (dashboardData.lastPurchases != null && dashboardData.lastPurchases.url != null
                        && !dashboardData.lastPurchases.url.isBlank()
                    ) {
                        if (CSUtils.isNetworkAvailable()) {
                            shouldOverrideUrl(dashboardData.lastPurchases.url)
                        }
                    } else {
                        intent = Intent(applicationContext, LastPurchasesActivity::class.java)
                    }
                }
            }
            R.id.navDrawer__item__logout -> showLogoutDialog()
            2131296891 -> {
                // Follows the same rule as the item above: a non-blank profile URL from the stored
                // JSON wins when online, otherwise the native profile activity opens.
                val json = TillrollPreferences.getDashboardData()
                if (json == "") {
                    intent = Intent(applicationContext, MyProfileActivity::class.java)
                } else {
                    val dashboardData = Gson().fromJson(json, DashboardData::class.java)
                    if (dashboardData.myProfile != null && dashboardData.myProfile.url != null
                        && !dashboardData.myProfile.url.isBlank()
                    ) {
                        if (CSUtils.isNetworkAvailable()) {
                            shouldOverrideUrl(dashboardData.myProfile.url)
                        }
                    } else {
                        intent = Intent(applicationContext, MyProfileActivity::class.java)
                    }
                }
            }
            2131296892 -> intent = Intent(applicationContext, ReminderActivity::class.java)
            R.id.navDrawer__item__rewardsShop -> {
                if (CSUtils.isNetworkAvailable()) {
                    shouldOverrideUrl(TillrollPreferences.getRewardsUrlKey())
                } else {
                    drawerLayout?.let {
                        Snackbar.make(it, getTranslation("alert__appOffline__message"), Snackbar.LENGTH_LONG).show()
                    }
                    pendingMenuItem?.isChecked = false
                }
            }
            R.id.navDrawer__item__survey -> {
                if (CSUtils.isNetworkAvailable()) {
                    intent = Intent(applicationContext, SurveyActivity::class.java)
                } else {
                    drawerLayout?.let {
                        Snackbar.make(it, getTranslation("alert__appOffline__message"), Snackbar.LENGTH_LONG).show()
                    }
                    pendingMenuItem?.isChecked = false
                }
            }
        }
        if (intent != null) {
            startActivity(intent)
        }
        (findViewById<View>(R.id.drawer_layout) as DrawerLayout).closeDrawer(GravityCompat.START)
    }

    /**
     * Does nothing unless the preferences allow a start. Offline, it falls back to the loading
     * message and a shop run.
     */
    fun startDownloadFlow() {
        if (TillrollPreferences.getCanStart()) {
            if (CSUtils.isNetworkAvailable()) {
                (supportFragmentManager
                    .findFragmentByTag("DashboardFragment") as DashboardFragment?)
                    ?.updateShopRunState(true)
                showLoadingDialog(getTranslation("alert__downloadingAppData__message2"))
                isLoading = true
                // Timeout after 30 s on a Timer thread: it cancels the view model's download job,
                // and if no result has cleared isLoading yet, it closes the dialog and continues
                // to the consent check as if the download had ended.
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        val downloadJob = mainActivityViewModel.downloadJob
                        downloadJob?.cancel()
                        if (isLoading) {
                            isLoading = false
                            dismissLoadingDialog()
                            checkUserConsent()
                        }
                    }
                }, 30000)

                // New communication sends the result through observeMainState. Otherwise an empty
                // getUseNewApi value uses the callback download, and any other value restarts the
                // app.
                if (TillrollPreferences.isUsingNewCommunication()) {
                    requestDashboardData()
                } else {
                    if(TillrollPreferences.getUseNewApi() == ""){
                        requestMainData()
                    }else{
                        restartApp()
                    }
                }
            } else {
                showLoadingAndSync()
            }
        }
    }

    /**
     * Called after every download-terminate broadcast. It sends the user to the consent screen for
     * a result only when no household user is set.
     */
    fun checkUserConsentPolicy() {
        if (TillrollPreferences.getCurrentHouseholdUser() == null) {
            val intent = Intent(this, UserConsentScreen::class.java)
            intent.putExtra("policy_changed", true)
            startActivityForResult(intent, 999)
        }
    }

    fun getAppContext(): Context {
        return applicationContext
    }

    /**
     * The database read runs on an io thread, because subscribeOn applies to the source wherever
     * it appears in the chain. The label is then delivered on the main thread, and an error shows
     * the no-shop-run label instead.
     */
    fun loadLastShopRun() {
        Single.fromCallable { getLastShopRunLabel(this) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<String> {
                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(s: String) {
                    val dashboard = supportFragmentManager.findFragmentByTag("DashboardFragment") as DashboardFragment?
                    dashboard?.setLastPurchase(s)
                }

                override fun onError(e: Throwable) {
                    val dashboard = supportFragmentManager.findFragmentByTag("DashboardFragment") as DashboardFragment?
                    dashboard?.setLastPurchase(getTranslation("dashboard__nolastshoprun__label"))
                }
            })
    }

    private fun requestDashboardData() {
        mainActivityViewModel.downloadNewMyScanFiles()
    }

    /**
     * Callback-based download used when new communication is off. Both callbacks act only while
     * the activity is not finishing and isLoading is still true, so they do nothing once the
     * 30-second timeout has fired.
     */
    private fun requestMainData() {
        mainActivityViewModel.startDownloadWithCallback(object : DownloadServiceCallbackHandler {
            override fun onDownloadCompleteSuccess(stringHashMap: HashMap<String, String>) {
                if (!this@MainActivity.isFinishing && isLoading) {
                    isLoading = false
                    TillrollPreferences.setLastDownloadedTime(Date().time)
                    applyTranslations(stringHashMap)
                    dismissLoadingDialog()
                    checkUserConsent()
                    refreshNavigationMenu()

                    val dashboard = supportFragmentManager.findFragmentByTag("DashboardFragment") as DashboardFragment?
                    if (dashboard != null && TillrollPreferences.isReactInstanceCreated())
                        dashboard.updateShopRunState(false)
                }
            }

            override fun onDownloadFailed(message: String) {
                if (!this@MainActivity.isFinishing && isLoading) {
                    isLoading = false
                    dismissLoadingDialog()
                    val dashboard = supportFragmentManager.findFragmentByTag("DashboardFragment") as DashboardFragment?
                    if (dashboard != null && TillrollPreferences.isReactInstanceCreated())
                        dashboard.updateShopRunState(true)

                    // The empty message shows a short toast from a string resource. Three codes
                    // show an alert whose OK finishes the activity. Any other message continues to
                    // the consent check.
                    when (message) {
                        "" -> {
                            Toast.makeText(
                                this@MainActivity.applicationContext,
                                getAppContext().getString(2131886127),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        "appdlg" -> {
                            showAlertDialog(getTranslation("alert__noDialogFile__message2"))
                        }
                        "language" -> {
                            showAlertDialog(getTranslation("alert__noLanguageFile__message2"))
                        }
                        "hh" -> {
                            showAlertDialog(getTranslation("alert__noHHFile__message2"))
                        }
                        else -> checkUserConsent()
                    }
                }
            }
        })
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun dismissErrorDialog() {
        errorDialog?.dismiss()
        errorDialog = null
    }

    /**
     * Dashboard updates touch views, so the work is run on the UI thread.
     */
    override fun onDashboardDataChanged(dashboardData: DashboardData) {
        UiThreadUtil.runOnUiThread { updateDashboardData(this, dashboardData) }
    }

    /**
     * Non-cancelable dialog with a bold title font loaded from assets and an HTML-formatted,
     * scrollable message. Its OK button only dismisses it.
     */
    private fun showDownloadFailedDialog() {
        val dialog = Dialog(this@MainActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.download_failed_dialog)
        val typeFaceBold = Typeface.createFromAsset(assets, "fonts/Insight_web_Bold.ttf")
        val ok = dialog.findViewById<Button>(2131296449)
        val text = dialog.findViewById<TextView>(R.id.message)
        val title = dialog.findViewById<TextView>(R.id.title)
        text.movementMethod = ScrollingMovementMethod()
        title.typeface = typeFaceBold
        text.visibility = View.VISIBLE
        text.text = Html.fromHtml("" + getTranslation("alert__download_failed__message"), Html.FROM_HTML_MODE_LEGACY)
        ok.visibility = View.VISIBLE
        ok.text = getTranslation("alert__actionOkButton__label")
        ok.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun showDownloadDialogPosted(activity: MainActivity) {
        activity.showDownloadFailedDialog()
    }

    /**
     * Blocking database read, so it is called from loadLastShopRun's io thread. It returns the
     * first row's name and trip time joined by ", ", or the translated no-shop-run label when the
     * list is null or empty.
     */
    private fun getLastShopRunLabel(activity: MainActivity): String {
        val db: MyScanDatabase = MyScanDatabase.getDatabase()
        val lastPurchases: List<DbPurchaseHistory>? = db.lastPurchaseDao().getAllPurchases()
        if(lastPurchases != null && lastPurchases.isNotEmpty()){
            return lastPurchases[0].getName() + ", " + lastPurchases[0].getShopTripTime()
        }else{
            return activity.getTranslation("dashboard__nolastshoprun__label")
        }
    }

    /**
     * Non-cancelable logout dialog. Confirm restarts the app through CSUtils and finishes this
     * activity, and cancel only dismisses it.
     */
    private fun showLogoutDialog() {
        val dialog = Dialog(this@MainActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.logout_dialog)
        fillLogoutDialog(dialog)
        dialog.findViewById<View>(2131296920).setOnClickListener { view: View ->
            onLogoutConfirm(
                this, dialog,
                view
            )
        }
        dialog.findViewById<View>(R.id.actionExitButton).setOnClickListener { view: View ->
            onLogoutCancel(
                dialog,
                view
            )
        }
        dialog.show()
    }

    private fun fillLogoutDialog(dialog: Dialog) {
        val ok = dialog.findViewById<TextView>(2131296920)
        val notOk = dialog.findViewById<TextView>(R.id.actionExitButton)
        val text = dialog.findViewById<TextView>(R.id.message)
        val title = dialog.findViewById<TextView>(R.id.title)
        text.movementMethod = ScrollingMovementMethod()
        ok.text = getTranslation("alert__actionOkButton__label")
        notOk.text = getTranslation("alert__actionExitButton__label")
        title.text = getTranslation("dashboard__logoutDialog__title")
        text.text = getTranslation("dashboard__logoutDialog__message")
    }

    /**
     * Clears the initial-download flag, closes every activity in this task and starts the launch
     * intent. exitProcess then ends the process, so the new launch begins in a fresh process.
     */
    private fun restartApp() {
        TillrollPreferences.setInitialDataDownloaded(false)

        val restartIntent = packageManager.getLaunchIntentForPackage(packageName)
        finishAffinity()
        startActivity(restartIntent)

        exitProcess(0)
    }

    /**
     * Five taps in a row, each within two seconds of the previous one, unlock debug mode. For
     * example, taps at 0, 1, 2, 3 and 3.5 s reach five, while a 2.5 s pause resets the count to 0
     * first. Only the fifth tap counts, since the check is for exactly 5.
     */
    private fun onVersionTapped() {
        tapCount++

        // Cancel the previous timer if it exists
        exitTimer?.cancel()

        // Start a new timer that resets the tap counter
        exitTimer = object : CountDownTimer(2000, 2000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                setTapCount(0)
                setExitTimer(null)
            }
        }.start()

        // Five quick taps unlock the hidden menu item
        if (tapCount == 5) {
            // Enabling debug mode shows the logout item and persists the flag, so
            // refreshNavigationMenu keeps the item visible afterwards.
            if (!TillrollPreferences.isInDebugMode()) {
                val debugItem = navigationView?.menu?.findItem(R.id.navDrawer__item__logout)
                debugItem?.setVisible(true)
                TillrollPreferences.setInDebugMode(true)
            }

        }
    }

    /**
     * Every URL opened from this screen goes through the CSUtils custom-tab helper.
     */
    private fun shouldOverrideUrl(url: String) {
        CSUtils.showDataInCromeTab(url, this)
    }

    /**
     * Dashboard entries open their link when online and show an offline toast otherwise.
     * onItemRemoved does the same.
     */
    override fun onItemSelected(item: Entry) {
        if (CSUtils.isNetworkAvailable()) {
            shouldOverrideUrl(item.link)
        } else {
            Toast.makeText(applicationContext, getTranslation("alert__appOffline__message"), Toast.LENGTH_LONG).show()
        }
    }

    override fun onItemRemoved(item: Entry) {
        if (CSUtils.isNetworkAvailable()) {
            shouldOverrideUrl(item.link)
        } else {
            Toast.makeText(applicationContext, getTranslation("alert__appOffline__message"), Toast.LENGTH_LONG).show()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 999 is the consent screen started by checkUserConsent or checkUserConsentPolicy.
        // Cancelling it closes the main screen.
        if (requestCode == 999) {
            if (resultCode == RESULT_CANCELED) {
                finish()
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        val drawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        // Back first closes an open drawer. Only with the drawer closed does it run the default
        // handling and also finish.
        if (drawer.isDrawerOpen(GravityCompat.START)) drawer.closeDrawer(GravityCompat.START) else {
            super.onBackPressed()
            finish()
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The item is handled 400 ms later, so the drawer can close before a new screen or dialog
        // appears.
        Handler(Looper.getMainLooper()).postDelayed({ handleNavigationItem(item) }, 400)
        drawerLayout?.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onNewIntent(intent: Intent) {
        // setIntent must come first so that this.intent, checked below, is the new intent rather
        // than the one the activity was created with.
        setIntent(intent)
        super.onNewIntent(intent)
        dismissLoadingDialog()
        dismissErrorDialog()
        refreshNavigationMenu()
        if (this.intent.hasExtra("reactErrorName")) {
            showReactError(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // This only resumes an update already in progress. New updates are checked once, in
        // onCreate.
        checkForAppUpdateOnResume()
        if (pendingMenuItem != null) {
            pendingMenuItem!!.setChecked(false)
        }
        refreshDashboardFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Receivers registered in onCreate are released here. Skipping this would keep the
        // activity referenced after destruction.
        unregisterReceivers()
        syncManager?.unbindCustomTabsService()
        cancelLoading()
        dismissErrorDialog()
    }

    private fun cancelLoading() {
        stateHandler?.dismissDialog()
    }

    private fun unregisterReceivers() {
        unregisterReceiver(downloadFailedReceiver)
        LocalBroadcastManager.getInstance(this@MainActivity)
            .unregisterReceiver(userChangedReceiver)
        LocalBroadcastManager.getInstance(this@MainActivity)
            .unregisterReceiver(enrichedFileReceiver)
        LocalBroadcastManager.getInstance(this@MainActivity)
            .unregisterReceiver(downloadTerminateReceiver)
    }


    /**
     * When new communication is on and the network is up, the React error is also reported through
     * ResourceSyncManager, with the log and variable extras joined by a newline. The dialog always
     * appears, and OK clears the initial-download flag and restarts the app from an IO coroutine.
     */
    private fun showReactError(intent: Intent) {
        if (TillrollPreferences.isUsingNewCommunication() && CSUtils.isNetworkAvailable()) {
            var error = ErrorDetail()
            error.name = intent.getStringExtra("reactErrorName")
            error.message = intent.getStringExtra("reactErrorMessage")
            error.debugInformation =
                intent.getStringExtra("reactErrorLog") + "\n" +
                        intent.getStringExtra("reactErrorVar")
            ResourceSyncManager.sendApiError(error)
        }
        AlertDialog.Builder(this)
            .setTitle(intent.getStringExtra("reactErrorName"))
            .setCancelable(false)
            .setMessage(intent.getStringExtra("reactErrorMessage"))
            .setPositiveButton(getTranslation("alert__actionOkButton__label")) { di: DialogInterface?, i1: Int ->
                TillrollPreferences.setInitialDataDownloaded(false)
                GlobalScope.launch(Dispatchers.IO) {
                    restartApp()
                }
            }
            .create()
            .show()
    }

    /**
     * The alert is posted to the main looper, so it is safe to call from background callbacks. Its
     * only button finishes the activity.
     */
    private fun showAlertDialog(message: String) {
        val activity = this@MainActivity
        Handler(Looper.getMainLooper()).post {
            AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.alert__actionOkButton__label)) { di: DialogInterface, i1: Int ->
                    di.dismiss()
                    activity.finish()
                }
                .show()
        }
    }

    /**
     * Shows the non-cancelable loading dialog unless the activity is finishing. After 20 s it
     * dismisses the dialog only if downloadFailed is still true.
     */
    fun showLoadingDialog(message: String?) {
        if (!isFinishing) {
            loadingDialog = Dialog(this@MainActivity, R.style.Theme_Dialog)
            val inflater = LayoutInflater.from(this)
            val dialogView = inflater.inflate(R.layout.loading_dialog_new, null)
            loadingDialog?.setContentView(dialogView)
            val messageTextView = loadingDialog?.getWindow()?.findViewById<TextView>(R.id.messageTextView)
            messageTextView?.text = message
            loadingDialog?.setCancelable(false)
            loadingDialog?.show()
            object : CountDownTimer(20000, 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    if (!isFinishing && downloadFailed
                        && loadingDialog != null
                    ) {
                        loadingDialog?.dismiss()
                    }
                }
            }.start()
        }
    }

    /**
     * Runs on the UI thread so callers off the main thread can show the progress dialog.
     */
    fun showLoadingMessage(message: String?) {
        val activity = this@MainActivity
        runOnUiThread { showProgressDialog(activity, message) }
    }

    /**
     * Shows the JS-loading message, then asks the view model for a shop run. It is the fallback
     * path for offline starts and unknown download errors.
     */
    private fun showLoadingAndSync() {
        showLoadingMessage(getTranslation("alert__jsLoading__message"))
        mainActivityViewModel.triggerShopRun()
    }

    private fun showMissingUrlDialog() {
        val activity = this@MainActivity
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(getTranslation("dashboard__missingUrl__message2"))
            .setPositiveButton(R.string.alert__actionOkButton__label) { di: DialogInterface?, i1: Int ->
                onMissingUrlOk(
                    activity, di!!, i1
                )
            }
            .show()
    }

    /**
     * The view parameter is unused. Restart is requested before the dialog is dismissed and the
     * activity finished.
     */
    private fun onLogoutConfirm(activity : MainActivity, dialog : Dialog, view: View){
        CSUtils.restartApp(activity.applicationContext)
        dialog.dismiss()
        activity.finish()
    }


    private fun onLogoutCancel(dialog :Dialog, view: View){
        dialog.dismiss()
    }

    /**
     * Creates the progress dialog in errorDialog, using the same layout as the loading dialog. It
     * replaces the field without dismissing a previous dialog, and does nothing once the activity
     * is finishing or destroyed.
     */
    private fun showProgressDialog(activity: MainActivity, message: String?) {
        if (activity.isActive()) {
            activity.errorDialog = Dialog(activity, R.style.Theme_Dialog)
            val inflater = LayoutInflater.from(activity)
            val dialogView = inflater.inflate(R.layout.loading_dialog_new, null)
            activity.errorDialog?.setContentView(dialogView)
            val messageTextView = activity.errorDialog?.getWindow()?.findViewById<TextView>(R.id.messageTextView)
            messageTextView?.text = message
            activity.errorDialog?.setCancelable(false)
            activity.errorDialog?.show()
        }
    }

    /**
     * Called by the tap-reset timer with null when it finishes.
     */
    fun setExitTimer(timer: CountDownTimer?) {
        this.exitTimer = timer
    }

    /**
     * Dismissing the missing-URL dialog also finishes the activity, since there is no dashboard to
     * show.
     */
    private fun onMissingUrlOk(activity: MainActivity, di: DialogInterface, i1: Int) {
        di.dismiss()
        activity.finish()
    }

    /**
     * Called with 0 by the tap-reset timer to start a new five-tap sequence.
     */
    fun setTapCount(i: Int) {
        tapCount = i
    }

    companion object {
        // Native library providing crash()
        init {
            System.loadLibrary("myscan")
        }
    }
}
