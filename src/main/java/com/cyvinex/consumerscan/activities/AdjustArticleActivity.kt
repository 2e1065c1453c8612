/*
 * Shows one survey question that lets the user adjust article prices. It builds a
 * QuestionViewModel from the "questionString" intent extra, inflates ItemLayoutBinding, adds one
 * button per ButtonItem of the question, and attaches AdjustArticleFragment, whose selections come
 * back through onItemSelected. onResume fills the header labels, footer and info icon from the
 * question's commonAttributes. Answer buttons, back and confirm all act through the view model
 * (submitAnswer, goBack, exportRedux). onCreate must set both the view model and binding before
 * onResume can use them, and both of those methods return early when it does not.
 */
package com.cyvinex.consumerscan.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.activation.QuestionViewModel
import app.activation.QuestionViewModelFactory
import app.binding.ItemLayoutBinding
import app.fragments.AdjustArticleFragment
import app.survey.ButtonItem
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.react.QuestionModule

class AdjustArticleActivity : BaseActivity(), AdjustArticleFragment.AdjustArticleItemListener {
    private var dismissButton: Button? = null
    private var dialogMessage: TextView? = null
    private var dialogTitle: TextView? = null
    /**
     * Set on the first button tap and never cleared in this class, so only one answer per activity
     * instance reaches the view model.
     */
    private var actionHandled: Boolean = false
    private lateinit var binding: ItemLayoutBinding
    private lateinit var mAdjustArticleViewModel: QuestionViewModel
    private lateinit var articleFrag: AdjustArticleFragment

    private fun addButton(buttonItem: ButtonItem) {
        val arialTypeface = Typeface.createFromAsset(assets, "fonts/arial.ttf")
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Style is matched case-insensitively: "raised" gets RaisedButton, while "flat", any other
        // value or null falls back to FlatButton.
        val button = when {
            buttonItem.style != null && buttonItem.style.equals("raised", true) -> Button(ContextThemeWrapper(this, R.style.RaisedButton), null, R.style.RaisedButton)
            buttonItem.style != null && buttonItem.style.equals("flat", true) -> Button(ContextThemeWrapper(this, R.style.FlatButton), null, R.style.FlatButton)
            else -> Button(ContextThemeWrapper(this, R.style.FlatButton), null, R.style.FlatButton)
        }
        button.text = buttonItem.label
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        button.typeface = arialTypeface
        button.setOnClickListener {
            onButtonClicked(buttonItem, it)
        }
        when {
            buttonItem.type != null && buttonItem.type.equals("Left", true) -> {
                binding.containerLeft.addView(button, layoutParams)
                binding.containerLeft.visibility = View.VISIBLE
            }
            buttonItem.type != null && buttonItem.type.equals("Right", true) -> {
                binding.containerRight.addView(button, layoutParams)
                binding.containerRight.visibility = View.VISIBLE
            }
            // Buttons without a type are centered
            buttonItem.type == null || buttonItem.type.equals("Centered", true) -> {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.gravity = Gravity.CENTER
                binding.linearLayout.addView(button, layoutParams)
                binding.linearLayout.visibility = View.VISIBLE
            }
            buttonItem.type != null && buttonItem.type.equals("Wide", true) -> {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.gravity = Gravity.CENTER
                binding.linearLayout.visibility = View.VISIBLE
                binding.linearLayout.addView(button, layoutParams)
            }
        }
    }

    /**
     * applyInput runs before submitAnswer so that pending input is part of the submitted answer.
     * The progress dialog appears on every tap, including repeats after the first.
     */
    private fun onButtonClicked(buttonItem: ButtonItem, view: View) {
        if (!actionHandled) {
            actionHandled = true
            mAdjustArticleViewModel.applyInput()
            mAdjustArticleViewModel.submitAnswer(buttonItem.buttonId)
        }
        showProgressDialog()
    }

    /**
     * Views are kept in fields and replaced each time a dialog is built, so they always point at
     * the most recently shown dialog.
     */
    private fun bindDialogViews(dialog: Dialog) {
        val fontTypefaceBold = Typeface.createFromAsset(assets, "fonts/Insight_web_Bold.ttf")
        dismissButton = dialog.findViewById<View>(R.id.btn_ok) as Button
        dialogMessage = dialog.findViewById<View>(R.id.txt_dialog) as TextView
        dialogTitle = dialog.findViewById<View>(R.id.dialog_title) as TextView
        dialogMessage?.movementMethod = ScrollingMovementMethod()
        dialogTitle?.typeface = fontTypefaceBold
    }

    private fun onConfirmClicked(view: View) {
        mAdjustArticleViewModel.exportRedux()
    }

    private fun onBackClicked(view: View) {
        onBackBtnPressed(view)
    }

    private fun showInfoDialog(view: View) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so only the dismiss button closes the dialog.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.info_dialog)
        bindDialogViews(dialog)
        // set the custom dialog components - text and button
        dialogMessage?.visibility = View.VISIBLE
        // The info icon is only made visible when infoText is non-null, so the template normally
        // holds real text, which is parsed as legacy-mode HTML.
        dialogMessage?.text = Html.fromHtml("${mAdjustArticleViewModel.question.commonAttributes?.infoText}" + "", FROM_HTML_MODE_LEGACY)
        dismissButton?.visibility = View.VISIBLE
        dismissButton?.text = mAdjustArticleViewModel.question.commonAttributes?.infoButton
        dismissButton?.setOnClickListener {
            dismissDialog(dialog, it)
        }
        dialog.show()
    }

    private fun dismissDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * There are three outcomes. With the extra and a live app, the view model is built. With the
     * extra but no live app, the activity finishes. Without the extra, the app restarts. In the
     * last two cases the view model stays uninitialized, which callers check.
     */
    private fun initViewModel(intent: Intent) {
        if (intent.hasExtra("questionString")) {
            if (QuestionModule.isAppAlive()) {
                val viewModelFactory = QuestionViewModelFactory(application as ConsumerScan, intent.getStringExtra("questionString"))
                mAdjustArticleViewModel = ViewModelProvider(this, viewModelFactory).get(QuestionViewModel::class.java)
            } else {
                finish()
            }
        } else {
            CSUtils.restartApp(applicationContext)
        }
    }

    private fun hideKeyboard() {
        val view = currentFocus
        // Does nothing when no view has focus.
        view?.let {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    override fun onItemSelected(value: String, priceOptionId: Int) {
        // The chosen value is stored under its price option id, so a later selection for the same
        // id goes to the same slot.
        mAdjustArticleViewModel.setAnswerAt(value, priceOptionId)
    }

    fun onBackBtnPressed(v: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Without a view model, the default back behavior runs. Otherwise navigation is handed to
        // goBack and the system back is never invoked.
        if (!::mAdjustArticleViewModel.isInitialized) return super.onBackPressed()
        mAdjustArticleViewModel.goBack()
        showProgressDialog()
        hideKeyboard()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with QuestionModule before anything else, so the module refers to this
        // instance even if setup stops early.
        QuestionModule.setBaseActivity(this)
        if (intent.hasExtra("questionString")) {
            initViewModel(intent)
            // Returning here leaves binding uninitialized, and onResume checks for that to skip
            // its work.
            if (!::mAdjustArticleViewModel.isInitialized) return
            binding = ItemLayoutBinding.inflate(layoutInflater)
            setContentView(binding.root)
            dismissProgressDialog()
            updateNavigationViews()
            binding.iconThree.setOnClickListener {
                onConfirmClicked(it)
            }
            // Buttons are added in list order. A null list adds none.
            mAdjustArticleViewModel.question.buttons?.forEach {
                addButton(it)
            }
            binding.iconFour.setOnClickListener {
                onBackClicked(it)
            }
            articleFrag = AdjustArticleFragment.newInstance()
            supportFragmentManager.beginTransaction().add(R.id.base_fragment_container, articleFrag).commit()
        }
    }


    override fun onNewIntent(intent: Intent?) {
        // setIntent makes getIntent return the new intent, which the relaunch below reuses.
        setIntent(intent)
        super.onNewIntent(intent)
        dismissProgressDialog()
        QuestionModule.setBaseActivity(this)
        // The !! throws if the delivered intent is null.
        val needsInitialization = intent?.hasExtra("questionString")!!
        when(needsInitialization){
            true -> {
                // Restart the screen with the new question
                finish()
                startActivity(intent)
            }
            false -> {
                // With no new question, the progress dialog dismissed above is shown again.
                showProgressDialog()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Skips filling the views when onCreate returned before inflating the layout.
        if (!::binding.isInitialized) return
        binding.labelTwo.text = mAdjustArticleViewModel.question.commonAttributes?.pageHeader
        binding.labelOne.text = mAdjustArticleViewModel.question.commonAttributes?.caption
        binding.labelThree.text = mAdjustArticleViewModel.question.commonAttributes?.subCaption
        if (mAdjustArticleViewModel.question.commonAttributes.footer != null) {
            // The footer is parsed as HTML only when present. Otherwise titleView keeps its
            // existing text.
            binding.titleView.text = Html.fromHtml("${mAdjustArticleViewModel.question.commonAttributes?.footer}" + "", FROM_HTML_MODE_LEGACY)
        }

        if (mAdjustArticleViewModel.question.commonAttributes?.infoText != null) {
            binding.iconOne.visibility = View.VISIBLE
            // The listener is re-set on every resume, replacing the previous one rather than
            // adding another.
            binding.iconOne.setOnClickListener {
                showInfoDialog(it)
            }
        } else {
            binding.iconOne.visibility = View.GONE
        }

    }
}
