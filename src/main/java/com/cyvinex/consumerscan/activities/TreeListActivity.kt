/*
 * Runs a tree-list search screen whose content comes from a presenter built from the
 * "questionString" intent extra. Typing in the search field is debounced and passed to the
 * presenter. The presenter then calls back into the view methods here, such as showSearchView,
 * showScreen, showTreeList and showList. Those methods swap TreeListFragment instances, all under
 * the tag "TreeListFragment", in the fragment container, and the fragment back stack mirrors the
 * presenter's search path. The dialog view fields are shared: whichever dialog was bound last is
 * what showMessage and setPageHeader write to.
 */
package com.cyvinex.consumerscan.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.Base64
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.absence.TreelistPresenter
import app.survey.QuestionAttributes
import app.survey.Screen

import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.AppContextHolder
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.fragments.TreeListFragment
import com.cyvinex.consumerscan.model.treelist.Child
import com.cyvinex.consumerscan.react.QuestionModule

import presenters.TreeListPresenter
import presenters.TreeLoader

import kotlin.coroutines.CoroutineContext

import java.io.File
import java.io.IOException
import java.nio.charset.StandardCharsets

import views.SearchView
import views.TreelistView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Acts as the view for the presenter, as the list fragment's click listener, as the click handler
 * for footer buttons and as the search field's TextWatcher.
 */
class TreeListActivity : BaseActivity(), TreelistView, SearchView, TreeListFragment.OnListFragmentInteractionListener,
    View.OnClickListener, TextWatcher, CoroutineScope {

    /**
     * Set only in initFromIntent, so it stays null when the activity starts without the
     * "questionString" extra; most callbacks below dereference it with !!.
     */
    var presenter: TreeListPresenter? = null
        private set
    /**
     * Set by applySearch for terms shorter than 2 characters and read by showTreeList to keep the
     * empty label hidden.
     */
    private var searchTooShort = false
    /**
     * Makes the first search after start or after onNewIntent run at once instead of after the
     * debounce delay.
     */
    private var firstSearch = true
    /**
     * The presenter's presenterCallback, used only by showInfoDialog.
     */
    private var loader: TreeLoader? = null

    /**
     * Rebound by bindDialogViews each time a dialog is built, so these refer to the most recently
     * created dialog and are null before the first one.
     */
    private var infoIcon: ImageView? = null
    private var dialogButton: Button? = null
    private var dialogTitle: TextView? = null
    private var dialogBody: TextView? = null

    private lateinit var footerText: TextView
    private lateinit var infoNonSearch: ImageView
    /**
     * Holds the pending delayed search so that a newer keystroke can cancel it.
     */
    private var debounceTimer: CountDownTimer? = null
    private lateinit var emptyTextView: TextView

    /**
     * Coroutines launched on this activity run on the main dispatcher through coroutineContext
     * below.
     */
    private val scope: CoroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_treeview)
        QuestionModule.setBaseActivity(this)
        infoIcon = findViewById(R.id.questionNumber)
        footerText = findViewById(R.id.footer_text)
        emptyTextView = findViewById(R.id.listEmpty)
        infoNonSearch = findViewById(R.id.question_detail_icon)
        // Without the extra no presenter is created, and the screen stays empty.
        if (intent.hasExtra("questionString"))
            initFromIntent(intent)
        updateNavigationViews()
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Emits the "ExportRedux" event with an empty payload to JavaScript through the current
        // React context, which must already exist; without the permission it asks for it instead.
        if (item.itemId == R.id.action_export) {
            // Export needs the storage permission
            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val reactInstanceManager = (application as ConsumerScan).reactInstanceManager
                val context = reactInstanceManager.currentReactContext
                context!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("ExportRedux", "")
            } else
                checkStoragePermission(this)
        }

        // Always defers to the superclass, including after an export, and returns its result.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_survey, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the receiver that registerReceiver adds for "broadcast_empty_file_write".
        LocalBroadcastManager.getInstance(this).unregisterReceiver(emptyFileReceiver)
    }

    private fun initFromIntent(intent: Intent) {
        if (intent.hasExtra("questionString")) {
            // When the React side is not alive, the activity closes instead of building a
            // presenter.
            if (QuestionModule.isAppAlive()) {
                val reactInstanceManager = (application as ConsumerScan).reactInstanceManager
                val string = intent.getStringExtra("questionString")
                val treelistPresenter = TreelistPresenter(this, reactInstanceManager, string)
                presenter = treelistPresenter
                loader = treelistPresenter.presenterCallback
            } else {
                finish()
            }
        } else {
            // Restarts the whole app when the intent lacks the question extra.
            CSUtils.restartApp(applicationContext)
        }
    }

    override fun onResume() {
        super.onResume()
        // Cancels the inherited timeoutTimer, if one is running, whenever the screen returns to
        // the foreground.
        if (timeoutTimer != null)
            timeoutTimer!!.cancel()
    }

    private val emptyFileReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // On an empty-file broadcast, the question is re-shown with an empty search, except
            // when the presenter is idle or in tiles mode.
            if (!presenter?.isIdle!! && !presenter?.isTilesMode!!) presenter?.showQuestion("")
        }
    }

    override fun registerReceiver() {
        LocalBroadcastManager.getInstance(AppContextHolder.getContext())
            .registerReceiver(emptyFileReceiver, IntentFilter("broadcast_empty_file_write"))
    }

    override fun onNewIntent(intent: Intent) {
        // setIntent makes later getIntent calls see the new intent.
        setIntent(intent)
        super.onNewIntent(intent)
        dismissProgressDialog()
        QuestionModule.setBaseActivity(this)
        // A new question restarts the activity with that intent, but the code below still runs on
        // the current instance.
        if (intent.hasExtra("questionString")) {
            finish()
            startActivity(intent)
        }
        // Resetting here makes the next search run without the debounce delay.
        firstSearch = true

        if (!presenter?.isTilesMode!!) {
            presenter?.showQuestion("")
        } else {
            // In tiles mode the window pans for the keyboard, and the search uses the
            // "searchString" extra when present, otherwise the literal "n".
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

            findViewById<View>(R.id.searchField).requestFocus()
            presenter!!.showQuestion(
                if (intent.hasExtra("searchString"))
                    intent.getStringExtra("searchString")
                else
                    "n"
            )
        }
    }

    private fun bindDialogViews(dialog: Dialog) {
        // Loads the bold font from assets every time a dialog is bound.
        val face = Typeface.createFromAsset(assets, "fonts/Insight_web_Bold.ttf")
        dialogButton = dialog.findViewById(R.id.button_dialog)
        dialogBody = dialog.findViewById(R.id.textview_body_dialog)
        dialogTitle = dialog.findViewById(R.id.textview_title_dialog)
        // Lets long body text scroll inside the TextView.
        dialogBody!!.movementMethod = ScrollingMovementMethod()
        dialogTitle!!.typeface = face
    }

    private fun showDetailDialog(screen: Screen) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.advanced_info_dialog_layout)
        bindDialogViews(dialog)

        dialogBody!!.visibility = View.VISIBLE
        // bindInfo only wires this dialog when infoText is non-null; flag 0 is the legacy HTML
        // parsing mode.
        dialogBody!!.text = Html.fromHtml("" + screen.infoText, 0)
        dialogButton!!.visibility = View.VISIBLE
        dialogButton!!.text = screen.infoButton

        // The dialog is not cancelable, so this button is the only way to close it.
        dialogButton!!.setOnClickListener { dismissDetailDialog(dialog, it) }
        dialog.show()
    }

    private fun dismissDetailDialog(dialog: Dialog, it: View) {
        dialog.dismiss()
    }

    /**
     * Wires back, backArrow, share and export to onClick and shows the info icon only when
     * infoText exists.
     */
    private fun bindFooter(questionAttributes: QuestionAttributes?) {
        findViewById<View>(R.id.back).setOnClickListener(this)
        if (questionAttributes?.commonAttributes?.footer != null)
            footerText.text = Html.fromHtml(questionAttributes.commonAttributes?.footer + "", 0)
        if (questionAttributes?.commonAttributes?.footer == null ||
            questionAttributes?.commonAttributes?.footer.equals("")
        )
            // This method only hides the footer; applySearch later sets its visibility again based
            // on search length.
            footerText.visibility = View.GONE
        if (questionAttributes?.commonAttributes?.infoText != null) {
            infoNonSearch.visibility = View.VISIBLE
            infoNonSearch.setOnClickListener(this)
        } else {
            infoNonSearch.visibility = View.GONE
        }
        findViewById<View>(R.id.backArrow).setOnClickListener(this)
        findViewById<View>(R.id.share).setOnClickListener(this)
        findViewById<View>(R.id.export).setOnClickListener(this)
    }

    /**
     * Showing the keyboard also calls requestSearchFocus, which asks for the keyboard again 300 ms
     * later.
     */
    override fun toggleKeyboard(show: Boolean) {
        if (show) {
            val imm =
                getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(
                findViewById(R.id.searchField),
                InputMethodManager.SHOW_IMPLICIT
            )
            requestSearchFocus()
        } else hideKeyboard()
    }

    private fun showInfoDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.advanced_info_dialog_layout)
        // Views are bound before the loader calls, so that showMessage or setPageHeader, if
        // invoked during them, write into this dialog.
        bindDialogViews(dialog)

        loader?.prepareInfo()
        loader?.resetInfo()

        dialogButton?.setOnClickListener { dismissInfoDialog(dialog, it) }
        dialog.show()
    }

    /**
     * Switches to the info page: hides the search layout, fills header and caption, then asks the
     * presenter for the question with an empty search.
     */
    override fun showScreen(questionAttributes: QuestionAttributes?) {
        bindFooter(questionAttributes)

        findViewById<LinearLayout>(R.id.searchLayout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.infoPage).visibility = View.VISIBLE
        val pageHeader: TextView = findViewById(R.id.infoPageTitle)
        pageHeader.text = questionAttributes?.commonAttributes?.pageHeader
        val infoPageText: TextView = findViewById(R.id.infoPageText)
        infoPageText.text = questionAttributes?.commonAttributes?.caption
        presenter?.showQuestion("")
    }

    private fun dismissInfoDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    private fun showKeyboard() {
        val imm =
            getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(findViewById(R.id.searchField), 0)
    }

    override fun onClick(view: View) {
        // The checks are independent ifs, not else branches, so a view matching several groups
        // would trigger each of them.
        if (view.id == R.id.back || view.id == R.id.backArrow) {
            hideKeyboard()
            onBackPressed()
        }
        if (view.id == R.id.questionNumber || view.id == R.id.question_detail_icon) showInfoDialog()
        if (view.id == R.id.share || view.id == R.id.export) {
            // Share and export both go through the presenter's exportRedux.
            this.presenter!!.exportRedux()
        }
    }

    override fun onBackPressed() {
        // The current list fragment is removed before the back stack is examined.
        val keyboardFragment: Fragment? = supportFragmentManager.findFragmentByTag("TreeListFragment")
        if (keyboardFragment != null)
            supportFragmentManager.beginTransaction().remove(keyboardFragment).commit()
        // With more than one level pushed by showTreeFragment, back goes up one level and the
        // presenter drops the last search path step.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
            presenter?.popSearchPath()
        } else if (callingActivity == null) {
            val textView = findViewById<TextView>(R.id.searchField)
            if (textView.text.toString() == "") {
                presenter?.goBack()
                finishActivity()
            } else {
                // Clearing the text also fires onTextChanged, which schedules a search for ""; the
                // explicit call below cancels that timer and schedules its own.
                textView.text = ""
                scheduleSearch("")
            }
        } else {
            // When started for a result, back returns RESULT_OK with no data.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    // The first search runs at once, later ones after a short delay
    private fun scheduleSearch(searchTerm: CharSequence) {
        // Cancelling first means only the last term typed within the delay is applied.
        debounceTimer?.cancel()
        if (firstSearch) {
            firstSearch = false
            applySearch(searchTerm)
        } else
            debounceTimer = object : CountDownTimer(100, 1000) {

                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    applySearch(searchTerm)
                }
            }.start()
    }

    /**
     * Terms shorter than 2 characters clear the list and show the footer, while longer ones hide
     * it. For example, "a" clears the fragments and sets searchTooShort, and "ab" sets it false.
     */
    private fun applySearch(searchTerm: CharSequence) {
        if (presenter != null) {
            // The presenter is always told about the term, even when it is too short to list
            // results.
            presenter!!.onSearchTextChanged("" + searchTerm)
            if (searchTerm.length < 2) {
                clearFragmentStack()
                findViewById<View>(R.id.listEmpty).visibility = View.GONE
                searchTooShort = true
            } else {
                searchTooShort = false
            }

            if (searchTerm.length < 2) {
                findViewById<View>(R.id.footer_text).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.footer_text).visibility = View.GONE
            }
        }
    }

    /**
     * Returns RESULT_OK without data to the caller.
     */
    override fun finishWithResult() {
        setResult(Activity.RESULT_OK, null)
        finishActivity()
    }

    override fun hideEmptyView() {
        findViewById<View>(R.id.listEmpty).visibility = View.GONE
    }

    /**
     * Adds this activity as the field's TextWatcher; the touch listener returns false, so touches
     * still reach the list after hiding the keyboard.
     */
    override fun showSearchView(questionAttributes: QuestionAttributes?) {
        (findViewById<View>(R.id.searchField) as EditText).addTextChangedListener(this)

        findViewById<View>(R.id.fragment_container).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                hideKeyboard()
                return false
            }
        })

        (findViewById<View>(R.id.searchField) as EditText).requestFocus()
        // Binding the footer here also hooks up the back, share and export buttons for search
        // mode.
        bindFooter(questionAttributes)
        // A preset term arrives Base64-encoded and is decoded as UTF-8 with the default flag.
        // Because the watcher is already attached, setting it triggers a search, and the cursor is
        // placed at the end.
        if (questionAttributes?.answerInput?.searchTerm != null) {
            (findViewById<View>(R.id.searchField) as EditText).setText(
                String(
                    Base64.decode(
                        questionAttributes?.answerInput?.searchTerm,
                        0
                    ), StandardCharsets.UTF_8
                )
            )
            (findViewById<View>(R.id.searchField) as EditText).setSelection(
                (findViewById<View>(R.id.searchField) as EditText).text.length
            )

        }
        (findViewById<View>(R.id.searchField) as EditText)
            .setHint(questionAttributes?.subtypeAttributes?.searchFieldEmptyText)
        findViewById<LinearLayout>(R.id.searchLayout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.infoPage).visibility = View.GONE
    }

    /**
     * Adding to the back stack lets onBackPressed return to the previous level and pop the
     * presenter's search path.
     */
    override fun showTreeFragment(items: List<Child>?) {
        supportFragmentManager.beginTransaction().replace(
            R.id.fragment_container,
            TreeListFragment.newInstance(items, presenter?.isSearchEnabled),
            "TreeListFragment"
        )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Replaces the list without a back-stack entry, so back does not return to the previous list.
     */
    override fun showList(items: List<Child>?) {
        findViewById<View>(R.id.listEmpty).visibility = View.GONE
        supportFragmentManager.beginTransaction().replace(
            R.id.fragment_container,
            TreeListFragment.newInstance(items, presenter?.isSearchEnabled),
            "TreeListFragment"
        )
            .commit()

    }

    /**
     * commitNow removes the fragment synchronously. The range captures the entry count once, so 3
     * entries mean 3 immediate pops, emptying the stack.
     */
    override fun clearFragmentStack() {
        val f: Fragment? = supportFragmentManager.findFragmentByTag("TreeListFragment")
        if (f != null) supportFragmentManager.beginTransaction().remove(f).commitNow()
        for (i in 0 until supportFragmentManager.backStackEntryCount)
            supportFragmentManager.popBackStackImmediate()
    }

    override fun showTreeList(items: List<Child>?, emptyLabel: String?) {
        // An empty or null label keeps whatever text the view already has.
        if (emptyLabel != null && emptyLabel != "") {
            emptyTextView.text = Html.fromHtml("" + emptyLabel, 0)
        }
        if (searchTooShort) {
            emptyTextView.visibility = View.GONE
        } else {
            emptyTextView.visibility = View.VISIBLE
            // A commit after the state is saved would throw, so the list is then skipped.
            if (!this.supportFragmentManager.isStateSaved) {
                this.supportFragmentManager.beginTransaction().replace(
                    R.id.fragment_container,
                    TreeListFragment.newInstance(items, presenter?.isSearchEnabled), "TreeListFragment"
                ).commit()
            }
        }

        // Outside tiles mode the label is hidden, and the list is replaced a second time with a
        // back-stack entry, so in that mode two replacements are committed.
        if (!presenter?.isTilesMode!!) {
            findViewById<View>(R.id.listEmpty).visibility = View.GONE
            if (!this.supportFragmentManager.isStateSaved) {
                this.supportFragmentManager.beginTransaction().replace(
                    R.id.fragment_container,
                    TreeListFragment.newInstance(items, presenter?.isSearchEnabled), "TreeListFragment"
                ).addToBackStack(null).commit()
            }
        }
    }

    /**
     * Writes into the button of the last bound dialog, so a dialog must have been built before
     * this is called.
     */
    override fun setPageHeader(pageHeader: String) {
        dialogButton!!.visibility = View.VISIBLE
        dialogButton!!.text = pageHeader
    }

    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * Every text change, including programmatic setText calls, goes through the debounce.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        scheduleSearch(s)
    }

    @SuppressLint("WrongViewCast")
    override fun hideKeyboard() {
        findViewById<View>(R.id.searchField).clearFocus()
        val imm =
            getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hiding the keyboard needs the search field's window token.
        imm.hideSoftInputFromWindow(findViewById<View>(R.id.searchField).windowToken, 0)
    }

    override fun showMessage(message: String) {
        // Fills the body of the last bound dialog, which must exist.
        dialogBody!!.visibility = View.VISIBLE
        dialogBody!!.text = Html.fromHtml("" + message, 0)
    }

    /**
     * Toggles the same icon that bindInfo wires to the detail dialog.
     */
    override fun setInfoIconVisible(visible: Boolean) {
        if (visible) {
            findViewById<View>(R.id.questionNumber).visibility = View.VISIBLE
        } else findViewById<View>(R.id.questionNumber).visibility = View.GONE
    }

    fun requestSearchFocus() {
        findViewById<View>(R.id.searchField).requestFocus()
        // showKeyboard is posted to run 300 ms later on the field's queue, after focus has been
        // requested.
        findViewById<View>(R.id.searchField).postDelayed({ showKeyboard() }, 300)
    }

    /**
     * The icon opens a detail dialog for this screen only when the screen has infoText; otherwise
     * it is hidden.
     */
    override fun bindInfo(screen: Screen?) {
        if (screen?.infoText != null) {
            infoIcon?.visibility = View.VISIBLE
            infoIcon?.setOnClickListener { showDetailDialog(screen) }
        } else {
            infoIcon?.visibility = View.GONE
        }
    }

    override fun onListFragmentInteraction(item: Child) {
        // List taps are forwarded to the presenter, which is assumed to exist here.
        presenter!!.onItemSelected(item)
    }

    override fun getContext(): Context = this

    /**
     * Reads a file from the app's internal files directory as UTF-8; for example, "a.json"
     * resolves to filesDir/a.json, and a null name becomes "/null".
     */
    override fun readFileText(name: String?): String {
        val path = applicationContext.filesDir.absolutePath + "/" + name
        val file = File(path)
        var text = ""
        // A missing file, an unreadable file or an IOException all yield an empty string.
        if (file.exists()) {
            if (file.canRead()) {
                try {
                    text = file.readText(Charsets.UTF_8)
                } catch (e: IOException) {
                }
            }
        }
        return text
    }

    companion object
}
