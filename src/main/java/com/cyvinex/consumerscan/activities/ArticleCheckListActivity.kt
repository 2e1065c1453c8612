/*
 * Shows a checklist of articles built from a question payload passed in the launching intent.
 * onCreate sends the intent to handleIntent, which builds ArticleListViewModel through
 * BlinkReceiptViewModelFactory from the "questionString" extra. It then inflates the layout, adds
 * one answer button per view-model button and attaches ArticleCheckListFragment. onResume fills
 * labels, footer and an optional info dialog from the same view model, so the view model must
 * exist whenever binding does. Fragment callbacks, back presses and answer taps all go to the view
 * model, and back presses and answer taps also reset the BaseActivity timeout timer.
 */
package com.cyvinex.consumerscan.activities

import app.activation.ArticleListViewModel
import app.activation.BlinkReceiptViewModelFactory
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.binding.ItemDetailBinding
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.fragments.ArticleCheckListFragment
import com.cyvinex.consumerscan.react.QuestionModule
import app.survey.ButtonItem

class ArticleCheckListActivity : BaseActivity(), ArticleCheckListFragment.ChecklistArticleItemListener {

    private lateinit var mChecklistArticleViewModel: ArticleListViewModel
    private lateinit var articleFrag: ArticleCheckListFragment
    private lateinit var binding: ItemDetailBinding

    private var dialogTitle: TextView? = null
    private var dialogMessage: TextView? = null
    private var closeButton: Button? = null
    /**
     * Shared by every answer button and never reset in this class, so only the first tap on any
     * button submits an answer.
     */
    private var clicked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QuestionModule.setBaseActivity(this)
        // Without the extra nothing is inflated, and binding and the view model stay
        // uninitialized, which is why onResume and onBackPressed check initialization first.
        if (intent.hasExtra("questionString")) {
            handleIntent(intent)
            // handleIntent finishes the activity when the app is no longer alive
            if (isFinishing) return
            binding = ItemDetailBinding.inflate(layoutInflater)
            setContentView(binding.root)
            dismissProgressDialog()
            updateNavigationViews()
            binding.iconThree.setOnClickListener { mChecklistArticleViewModel.exportRedux() }
            binding.iconFour.setOnClickListener { v -> onBackBtnPressed(v) }
            // A null button list is treated as empty, so the screen then shows no answer buttons.
            val buttons = mChecklistArticleViewModel.articleList.buttons ?: emptyList()
            for (button in buttons) {
                addArticleButton(button)
            }
            articleFrag = ArticleCheckListFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, articleFrag)
                .commit()
        }
    }

    // Listener interface for fragment
    override fun onItemRemoved(position: Int) {
        // Removal and click both call setItemSelected with the same position and differ only in
        // the flag, true here and false for a click.
        mChecklistArticleViewModel.setItemSelected(true, position)
    }

    override fun onItemClicked(position: Int) {
        mChecklistArticleViewModel.setItemSelected(false, position)
    }

    fun onBackBtnPressed(v: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // If handleIntent never built the view model, the default back behaviour runs; otherwise
        // back is handed to goBack and the system back is not called.
        if (!::mChecklistArticleViewModel.isInitialized) return super.onBackPressed()
        mChecklistArticleViewModel.goBack()
        resetTimeoutTimer()
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // binding is set only after the view model was built in onCreate, so the view-model reads
        // below rely on that order.
        if (!::binding.isInitialized) return
        val att = mChecklistArticleViewModel.articleList.subtypeAttributes
        val screen = mChecklistArticleViewModel.articleList.commonAttributes
        binding.textOne.text = att?.articleLabel
        binding.textTwo.text = att?.checkLabel
        binding.labelTwo.text = screen?.pageHeader
        binding.labelOne.text = screen?.caption
        binding.labelThree.text = screen?.subCaption
        // A null footer gives empty text; otherwise the footer is parsed as legacy-mode HTML.
        val footerText = if (screen?.footer != null)
            Html.fromHtml("${screen.footer}", Html.FROM_HTML_MODE_LEGACY) else ""
        binding.titleView.text = footerText
        // The info icon appears only when infoText is present, and the dialog re-reads infoText
        // and infoButton from the view model at each tap.
        if (screen?.infoText != null) {
            binding.iconOne.visibility = View.VISIBLE
            binding.iconOne.setOnClickListener {
                val dialog = Dialog(this)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // With cancel disabled, the close button is the only way the dialog is dismissed.
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.dialog_info)
                // Must run before the dialog fields are used; each tap builds a new dialog and
                // overwrites the fields with its views.
                initDialogViews(dialog)
                dialogMessage?.visibility = View.VISIBLE
                dialogMessage?.text = Html.fromHtml(
                    "${mChecklistArticleViewModel.articleList.commonAttributes?.infoText}",
                    Html.FROM_HTML_MODE_LEGACY
                )
                closeButton?.visibility = View.VISIBLE
                closeButton?.text = mChecklistArticleViewModel.articleList.commonAttributes?.infoButton
                closeButton?.setOnClickListener { dialog.dismiss() }
                dialog.show()
            }
        } else {
            binding.iconOne.visibility = View.GONE
        }
    }

    private fun initDialogViews(dialog: Dialog) {
        // The typeface is loaded from assets again on every call; only the title uses it.
        val mLatoBoldTypeface = Typeface.createFromAsset(assets, "fonts/Insight_web_Bold.ttf")
        closeButton = dialog.findViewById<View>(R.id.btn_cancel) as Button
        dialogMessage = dialog.findViewById<View>(R.id.message) as TextView
        dialogTitle = dialog.findViewById<View>(R.id.title) as TextView
        dialogMessage?.movementMethod = ScrollingMovementMethod()
        dialogTitle?.typeface = mLatoBoldTypeface
    }

    override fun onNewIntent(intent: Intent?) {
        setIntent(intent)
        super.onNewIntent(intent)
        dismissProgressDialog()
        QuestionModule.setBaseActivity(this)
        // A new intent carrying a question replaces this instance: finish, then start a fresh one
        // so onCreate rebuilds the view model from the new payload. Any other intent only resets
        // the timeout timer.
        if (intent?.hasExtra("questionString")!!) {
            finish()
            startActivity(intent)
        } else {
            resetTimeoutTimer()
        }
    }

    private fun handleIntent(intent: Intent) {
        if (intent.hasExtra("questionString")) {
            // When the app is not alive, the activity finishes with no view model, and onCreate
            // then stops on isFinishing.
            if (QuestionModule.isAppAlive()) {
                val blinkStr = intent.getStringExtra("questionString")
                mChecklistArticleViewModel = ViewModelProvider(
                    this,
                    BlinkReceiptViewModelFactory(application as ConsumerScan, blinkStr)
                )
                    .get(ArticleListViewModel::class.java)
            } else {
                finish()
            }
        } else {
            // onCreate calls this only when the extra is present, so this branch is reached only
            // from other callers.
            CSUtils.restartApp(applicationContext)
        }
    }

    private fun addArticleButton(button: ButtonItem) {
        // Every answer button uses this asset font at 17sp, whatever its style.
        val type = Typeface.createFromAsset(assets, "fonts/arial.ttf")
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // Style matching ignores case: "raised" gets the raised style, while "flat", any other
        // value or null get the flat style.
        val newButton: Button = when {
            button.style.equals("raised", ignoreCase = true) -> Button(
                ContextThemeWrapper(this, R.style.buttonStyle_raised),
                null,
                R.style.buttonStyle_raised
            )
            button.style.equals("flat", ignoreCase = true) -> Button(
                ContextThemeWrapper(this, R.style.buttonStyle_flat),
                null,
                R.style.buttonStyle_flat
            )
            else -> Button(
                ContextThemeWrapper(this, R.style.buttonStyle_flat),
                null,
                R.style.buttonStyle_flat
            )
        }
        newButton.text = button.label
        newButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        newButton.typeface = type

        // For example, tapping button A submits A's buttonId; a later tap on A or B only resets
        // the timer.
        newButton.setOnClickListener {
            if (!clicked) {
                clicked = true
                mChecklistArticleViewModel.submitAnswer(button.buttonId)
            }
            resetTimeoutTimer()
        }
        // Type matching ignores case. Left and Right go into their side containers at full height.
        // Centered or null go into linearLayout at wrap size. Wide fills linearLayout. Any other
        // type value adds the button nowhere.
        if (button.type.equals("Left", ignoreCase = true)) {
            binding.containerLeft.addView(newButton, params)
            binding.containerLeft.visibility = View.VISIBLE
        } else if (button.type.equals("Right", ignoreCase = true)) {
            binding.containerRight.addView(newButton, params)
            binding.containerRight.visibility = View.VISIBLE
        } else if (button.type.equals("Centered", ignoreCase = true) || button.type == null) {
            // Buttons without a type are centered so that they always show somewhere
            binding.linearLayout.addView(newButton,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER })
            binding.linearLayout.visibility = View.VISIBLE
        } else if (button.type.equals("Wide", ignoreCase = true)) {
            // Wide buttons match the parent in both directions, so they span the container instead
            // of wrapping their label.
            val wideParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                .apply { gravity = Gravity.CENTER }
            binding.linearLayout.visibility = View.VISIBLE
            binding.linearLayout.addView(newButton, wideParams)
        }
    }

    private fun hideKeyboard() {
        // The keyboard is hidden only when some view holds focus, because its window token is
        // needed.
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
