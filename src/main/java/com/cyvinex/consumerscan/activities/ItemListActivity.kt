/*
 * Shows one survey question as a list of answers the user picks from, with an optional search
 * screen, an info dialog and bottom buttons. When launched with a "questionString" extra, onCreate
 * binds the layout views and handleIntent builds a QuestionPresenter2 that drives the screen. The
 * presenter calls back through the ItemListView methods such as onQuestionLoaded, showContent and
 * scrollToItem. onQuestionLoaded fills the texts, adds buttons and installs a SelectionController
 * fragment, whose selection events are forwarded back to the presenter. Search runs in
 * ItemlistSearchActivity under request code 1000, and onActivityResult hands the picked answer to
 * the presenter.
 */
package com.cyvinex.consumerscan.activities

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import app.absence.QuestionPresenter2
import app.contract.QuestionCallbacks
import app.fragments.SelectionController
import views.ItemListView

import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.R
import app.survey.Answer
import app.survey.ButtonItem
import app.survey.Question
import com.cyvinex.consumerscan.react.QuestionModule

@Suppress("LocalVariableName")
class ItemListActivity : BaseActivity(), SelectionController.SelectionListener, ItemListView, View.OnClickListener {

    /**
     * Created and committed in onQuestionLoaded; being lateinit, reading it earlier (for example
     * in scrollToItem) throws UninitializedPropertyAccessException.
     */
    private lateinit var mItemListFragment: SelectionController

    /**
     * Null until handleIntent creates it; every forward uses a safe call, so events arriving
     * before then are dropped.
     */
    private var presenter: QuestionCallbacks? = null

    /**
     * Assigned in onQuestionLoaded; onSearchClick reads it, so the question must be loaded before
     * a search click is handled.
     */
    lateinit var mGetQuestionItemList: Question

    /**
     * addButton shows the container it fills, while showContinueButton and hideContinueButton
     * toggle all three together.
     */
    private var leftButtonContainer: LinearLayout? = null
    private var centerButtonContainer: LinearLayout? = null
    private var rightButtonContainer: LinearLayout? = null

    /**
     * Reassigned by bindDialogViews each time the info dialog opens, so they refer to the most
     * recently built dialog.
     */
    private var dialogHeaderView: TextView? = null
    private var dialogMessageView: TextView? = null
    private var dialogButton: Button? = null

    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var helpTextView: TextView? = null
    private var hintView: TextView? = null
    private var searchField: EditText? = null

    private var backButton: ImageView? = null
    private var infoButton: ImageView? = null

    private var searchContainer: LinearLayout? = null
    /**
     * Set in onQuestionLoaded from the searchField attribute; stays false if that attribute never
     * matches Yes or Auto.
     */
    private var searchVisible = false

    // Prevents a second button click while the first is still being handled
    private var actionPending = false

    /**
     * Hidden and shown by hideContent and showContent, which is how collapsible lists start
     * collapsed.
     */
    private var contentContainer: LinearLayout? = null


    /**
     * Creates one button per ButtonItem. Style "raised" uses basicbutton, while "flat", null or
     * any other style uses flatbutton; every branch loads the same font. Type Left or Right goes
     * into the side container at full height, null or Centered is centered at wrap size, Wide
     * fills the center container, and any other type leaves the button created but never added.
     */
    private fun addButton(button: ButtonItem) {

        val font: Typeface
        var btn: Button

        if (button.style != null && button.style.equals("raised", true)) {
            font = Typeface.createFromAsset(assets, "fonts/arial.ttf")

            btn = Button(ContextThemeWrapper(this, R.style.basicbutton), null, R.style.basicbutton)
        } else if (button.style != null && button.style.equals("flat", true)) {
            font = Typeface.createFromAsset(assets, "fonts/arial.ttf")

            btn = Button(ContextThemeWrapper(this, R.style.flatbutton), null, R.style.flatbutton)
        } else {
            font = Typeface.createFromAsset(assets, "fonts/arial.ttf")

            btn = Button(ContextThemeWrapper(this, R.style.flatbutton), null, R.style.flatbutton)
        }
        btn.text = button.label
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        btn.typeface = font

        // Every button, whatever its label, submits all answers. actionPending is only ever set to
        // true in this class, so only the first click on any button reaches the presenter for this
        // activity instance.
        btn.setOnClickListener { if(!actionPending) {
            actionPending = true
            presenter?.submitAllAnswers()
        }}
        
        if (button.type != null && button.type.equals("Left", true)) {
            leftButtonContainer?.addView(btn, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT))
            leftButtonContainer?.visibility = View.VISIBLE
        } else if (button.type != null && button.type.equals("Right", true)) {
            rightButtonContainer?.addView(btn, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT))
            rightButtonContainer?.visibility = View.VISIBLE
        } else if (button.type == null || button.type.equals("Centered", true)) {

            val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            lp.gravity = Gravity.CENTER

            centerButtonContainer?.addView(btn, lp)
            centerButtonContainer?.visibility = View.VISIBLE
        } else if (button.type.equals("Wide", true)) {

            val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            lp.gravity = Gravity.CENTER

            centerButtonContainer?.visibility = View.VISIBLE
            centerButtonContainer?.addView(btn, lp)
        }
    }

    /**
     * The message view scrolls within itself so long info text stays readable inside the fixed
     * dialog layout.
     */
    private fun bindDialogViews(dialog:Dialog) {

        val font1 = Typeface.createFromAsset(assets, "fonts/Insight_web_Bold.ttf")

        dialogButton = dialog.findViewById<View>(R.id.button) as Button
        dialogMessageView = dialog.findViewById<View>(R.id.question_dialog_message) as TextView
        dialogHeaderView = dialog.findViewById<View>(R.id.question_dialog_header) as TextView
        dialogMessageView?.movementMethod = ScrollingMovementMethod()
        dialogHeaderView?.typeface = font1
    }

    /**
     * Three outcomes: with the extra and QuestionModule reporting the app alive, a presenter is
     * built from the string and started; with the extra but no live app, the activity closes;
     * without the extra, the app is restarted.
     */
    private fun handleIntent(intent : Intent) {

        if (intent.hasExtra("questionString")) {

            if(QuestionModule.isAppAlive()) {

                val info = intent.getStringExtra("questionString")
                presenter = QuestionPresenter2(this, (application as ConsumerScan).reactInstanceManager, info)
                presenter?.onCreate()
            } else {
                finish()
            }
        } else {
            CSUtils.restartApp(applicationContext)
        }
    }

    /**
     * This selection callback and onResultCountChanged are not used by this screen.
     */
    override fun onPositionChanged(position: Int) {
    }

    /**
     * Visibility becomes GONE at once, so the fade to alpha 0 is not seen; the alpha stays 0 until
     * showContent animates it back.
     */
    override fun hideContent() {

        contentContainer?.visibility = View.GONE

        val anim = contentContainer?.animate()?.alpha(0f)
        anim?.duration = 300
    }

    override fun onAnswerSelected(answer: Answer) {
        presenter?.onAnswerSelected(answer)
    }

    /**
     * Visibility is set before the fade, so a container left at alpha 0 by hideContent fades in
     * over 300 ms.
     */
    override fun showContent() {
        contentContainer?.visibility = View.VISIBLE

        val anim = contentContainer?.animate()?.alpha(1f)
        anim?.duration = 300
    }

    /**
     * A changed answer is reported to the presenter as a deselection.
     */
    override fun onAnswerChanged(answer: Answer) {
        presenter?.onAnswerDeselected(answer)
    }

    override fun onResultCountChanged(count: Int) {
    }

    override fun onFinishRequested() {
        showProgressDialog()
    }

    /**
     * Request code 1000 matches onSearchClick. Only RESULT_OK with an Answer under
     * "itemlist_selected_answer" is forwarded; a cancel or a missing extra is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            val result = data?.getParcelableExtra<Answer>("itemlist_selected_answer")
            result?.let { presenter?.onAnswerSelected(it) }
        }
    }

    /**
     * The progress dialog is shown before the presenter navigates back.
     */
    override fun onBackPressed() {
        showProgressDialog()
        presenter?.goBack()
    }

    /**
     * The back button and the search button both route here.
     */
    override fun onClick(v: View) {
        if (backButton != null && v.id == backButton?.id) {
            onBackPressed()
        }

        if(v.id == R.id.btnSearchView) {
            onSearchClick(v)
        }
    }

    /**
     * Registers with QuestionModule first. Views are bound and handleIntent runs only when the
     * extra is present. Without it no layout is set, but the progress dialog is still dismissed
     * and navigation views updated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        QuestionModule.setBaseActivity(this)

        if(intent.hasExtra("questionString")) {

            setContentView(R.layout.activity_item_list_relative)
            infoButton = findViewById<ImageView>(R.id.info_button)

            searchContainer = findViewById<LinearLayout>(R.id.search_bar_container)

            titleView = findViewById<TextView>(R.id.header_title)

            helpTextView = findViewById<TextView>(R.id.help_text_view)
            hintView = findViewById<TextView>(R.id.hint_text_view)


            backButton = findViewById<ImageView>(R.id.go_back_button)

            contentContainer = findViewById<LinearLayout>(R.id.content_container)

            leftButtonContainer = findViewById<LinearLayout>(R.id.left_button_container)
            centerButtonContainer = findViewById<LinearLayout>(R.id.center_button_container)
            rightButtonContainer = findViewById<LinearLayout>(R.id.right_button_container)
            searchField = findViewById<EditText>(R.id.searchFieldItemList)
            subtitleView = findViewById<TextView>(R.id.item_list_subheader)


            // Search button clicks go to onClick, which calls onSearchClick.
            findViewById<View>(R.id.btnSearchView).setOnClickListener(this)

            handleIntent(intent)
        }

        dismissProgressDialog()
        updateNavigationViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean { // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_item_list, menu)
        return true
    }

    /**
     * setIntent runs first so getIntent returns the new intent. A new question replaces this
     * instance by finishing it and starting a fresh one with the same intent; any other intent is
     * handled as a finish request.
     */
    override fun onNewIntent(intent: Intent) {
        setIntent(intent)
        super.onNewIntent(intent)

        dismissProgressDialog()

        QuestionModule.setBaseActivity(this)

        if(intent.hasExtra("questionString")) {

            finish()
            startActivity(intent)

        } else {
            onFinishRequested()
        }
    }

    /**
     * Export needs write storage permission: when it is granted, the "ExportRedux" event is
     * emitted to JavaScript with an empty payload, and nothing is emitted if no React context
     * exists yet; otherwise checkStoragePermission runs. The super result is returned for every
     * item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.action_export) {

            val permissionCheck = ContextCompat.checkSelfPermission(applicationContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)

            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {

                val mReactContext = (application as ConsumerScan).reactInstanceManager.currentReactContext
                mReactContext?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit("ExportRedux", "")
            } else {
                checkStoragePermission(this)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Passes the full answer list and the search texts to the search screen. The double-height
     * flag is true when the style equals DoubleHeightList, ignoring case. The answers must be an
     * ArrayList at runtime for the cast to succeed.
     */
    fun onSearchClick(view: View) {



        val i = Intent(this, ItemlistSearchActivity::class.java)

        i.putParcelableArrayListExtra("itemlist_answer_key", mGetQuestionItemList.answers as ArrayList<Answer>)
        i.putExtra("search_field_empty_text", mGetQuestionItemList.subtypeAttributes.searchFieldEmptyText)
        i.putExtra("nothing_found_text", mGetQuestionItemList.subtypeAttributes.nothingFoundText)
        i.putExtra("doubleheightlist_extra", mGetQuestionItemList.subtypeAttributes.style.equals("DoubleHeightList", true))
        i.putExtra("ICON_PACK", mGetQuestionItemList.subtypeAttributes.iconPack)

        startActivityForResult(i, 1000)
    }

    /**
     * Returns the typed text only while the field is visible, otherwise an empty string.
     */
    override fun getSearchText(): String {

        return if (searchField != null && searchField?.visibility == View.VISIBLE) {
            searchField?.text.toString()
        } else ""
    }

    /**
     * Fills the header, caption, footer, search bar, buttons and info button, then chooses the
     * list fragment.
     */
    override fun onQuestionLoaded(questionItemList: Question) {

        val font = Typeface.createFromAsset(assets, "fonts/Insight_web_Bold.ttf")
        var param1: String

        mGetQuestionItemList = questionItemList

        val commonAttributes = questionItemList.commonAttributes

        // Prefixing "" makes the value a String before HTML parsing. When pageHeader is null, the
        // title keeps whatever text it already had.
        if (commonAttributes.pageHeader != null) {
            param1 = "" + commonAttributes.pageHeader
            titleView?.text = Html.fromHtml(param1, Html.FROM_HTML_MODE_LEGACY)
        }
        if (commonAttributes.caption != null) {
            param1 = "" + commonAttributes.caption
            helpTextView?.text = Html.fromHtml(param1, Html.FROM_HTML_MODE_LEGACY)
            helpTextView?.visibility = View.VISIBLE
        } else {
            helpTextView?.visibility = View.GONE
        }

        // The footer is set as plain text, not parsed as HTML.
        if (commonAttributes.footer != null) {
            val param2 = commonAttributes.footer

            hintView?.text = param2
        }

        titleView?.setTypeface(font, 0)

        backButton?.setOnClickListener(this)

        val subtypeAttributes = questionItemList.subtypeAttributes

        // The match ignores case. A searchField other than Yes, No or Auto leaves searchVisible
        // unchanged.
        if (subtypeAttributes.searchField.equals("Yes", true)) {
            searchVisible = true
        } else if (subtypeAttributes.searchField.equals("No", true)) {
            searchVisible = false
        } else if (subtypeAttributes.searchField.equals("Auto", true)) {
            // For example, 12 answers with collapsible "no" give true; 12 answers with collapsible
            // "Yes" give false; exactly 10 answers give false because the test is strictly greater
            // than 10.
            searchVisible = questionItemList.answers.size > 10 && subtypeAttributes.collapsible.equals("no", true)
        }

        // Null buttons add nothing, leaving the containers as they were.
        questionItemList.buttons?.forEach { addButton(it) }

        val isTiles = subtypeAttributes.style.equals("Tiles", true)

        val ansResult = questionItemList.answerInput

        val isDoubleHeight = subtypeAttributes.style.equals("DoubleHeightList", true)

        val iconType = subtypeAttributes.iconPack

        val isMultiSelect = subtypeAttributes.multiSelect.equals("Yes", true)

        // Tiles pass true and false for the two flags, so multiSelect is ignored, and this branch
        // calls neither showContent nor hideContent. Collapsible lists start hidden only when
        // startCollapsed is Yes, and every other list is shown.
        if (isTiles) {
            mItemListFragment = SelectionController.newInstance(questionItemList.answers as ArrayList<Answer>, true, false, ansResult?.result, isDoubleHeight, iconType)
        } else if (subtypeAttributes.collapsible.equals("Yes", true)) {
            mItemListFragment = SelectionController.newInstance(questionItemList.answers as ArrayList<Answer>, false, isMultiSelect, ansResult?.result, isDoubleHeight, iconType)

            if (subtypeAttributes.startCollapsed.equals("Yes", true)) {
                hideContent()
            } else
                showContent()

        } else {
            showContent()
            mItemListFragment = SelectionController.newInstance(questionItemList.answers as ArrayList<Answer>, false, isMultiSelect, ansResult?.result, isDoubleHeight, iconType)
        }

        // The search hint comes from searchFieldEmptyText, the same text sent to the search
        // screen.
        if (searchVisible) {
            searchField?.hint = subtypeAttributes.searchFieldEmptyText
            searchContainer?.visibility = View.VISIBLE
        } else {
            searchContainer?.visibility = View.GONE
        }

        if (commonAttributes.subCaption != null) {
            subtitleView?.visibility = View.VISIBLE
            val param4 = "" + commonAttributes.subCaption
            subtitleView?.text = Html.fromHtml(param4, Html.FROM_HTML_MODE_LEGACY)
        } else
            subtitleView?.visibility = View.GONE

        // Each tap builds a new dialog that cannot be cancelled, so only its button, labelled from
        // infoButton, closes it.
        if (commonAttributes.infoText != null) {
            infoButton?.visibility = View.VISIBLE

            infoButton?.setOnClickListener {

                val d = Dialog(this@ItemListActivity)
                d.requestWindowFeature(Window.FEATURE_NO_TITLE)
                d.setCancelable(false)
                d.setContentView(R.layout.dialog_questionmessage_layout)

                bindDialogViews(d)

                dialogMessageView?.visibility = View.VISIBLE
                dialogMessageView?.text = Html.fromHtml("" + questionItemList.commonAttributes.infoText, Html.FROM_HTML_MODE_LEGACY)
                dialogButton?.visibility = View.VISIBLE
                dialogButton?.text = questionItemList.commonAttributes.infoButton
                dialogButton?.setOnClickListener { d.dismiss() }

                d.show()
            }
        } else {
            infoButton?.visibility = View.GONE
        }

        // replace rather than add means a repeated onQuestionLoaded swaps the fragment instead of
        // stacking another. commit schedules the transaction instead of running it at once.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frame, mItemListFragment, "ItemlistFragment").commit()
    }

    /**
     * A chosen answer is submitted alone, unlike the buttons, which submit all answers.
     */
    override fun onAnswerChosen(answer: Answer) {
        presenter?.submitSingleAnswer(answer)
    }

    /**
     * All three containers are toggled, including any that hold no buttons.
     */
    override fun showContinueButton() {
        leftButtonContainer?.visibility = View.VISIBLE
        centerButtonContainer?.visibility = View.VISIBLE
        rightButtonContainer?.visibility = View.VISIBLE
    }

    override fun hideContinueButton() {
        leftButtonContainer?.visibility = View.GONE
        centerButtonContainer?.visibility = View.GONE
        rightButtonContainer?.visibility = View.GONE
    }

    /**
     * Scrolls only when the target is at or past the last completely visible row. With row 7 last
     * fully visible, position 9 scrolls and position 3 does not. The list must use a
     * LinearLayoutManager for the cast to succeed.
     */
    override fun scrollToItem(position: Int) {

        if ((mItemListFragment.recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() <= position) {
            (mItemListFragment.recyclerView.layoutManager as LinearLayoutManager).scrollToPosition(position)
        }
    }
}
