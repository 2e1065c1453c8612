/*
 * Shows an edit summary for a question passed in the "questionString" intent extra. onCreate loads
 * the question into the view model, and bindSummary then fills the shop icon, the article list
 * fragment, up to two action buttons and an info button. The view model is shared with
 * EditSummaryArticleFragment, so both read the same QuestionEditSummary. An action button submits
 * an answer only once and shows a progress dialog, and back navigation also tells the view model
 * to go back.
 */
package com.cyvinex.consumerscan.editSummary.summary

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.activities.BaseActivity
import com.cyvinex.consumerscan.callbacks.ImageLoadInterface
import com.cyvinex.consumerscan.react.QuestionModule
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import app.binding.EditSummaryBinding
import app.questions.ButtonInfo
import app.questions.QuestionEditSummary
import java.io.File

class EditSummaryActivity: BaseActivity() {

    /**
     * Created with the application context; the fragment asks for the activity-scoped instance
     * with the same factory, so it gets this object and the question loaded here.
     */
    private val viewModel: EditSummaryViewModel by viewModels { EditSummaryViewModelFactory(applicationContext) }
    /**
     * Initialised only when the question extra exists and the app is alive; bindSummary,
     * addActionButton and setupInfoButton all read it, so they must run after setContentView.
     */
    private lateinit var binding: EditSummaryBinding
    /**
     * Set to true on the first action button click and never cleared in this class, so each
     * instance submits at most one answer.
     */
    private var submitting: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        QuestionModule.setBaseActivity(this)

        // Three outcomes: a question with a live app is bound, a question without a live app
        // closes the screen, and no question restarts the app.
        if (intent.hasExtra("questionString")) {
            if (QuestionModule.isAppAlive()) {
                val questionString = intent.getStringExtra("questionString")
                binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_summary)
                // Must come before bindSummary, which reads getQuestionEditSummary; the non-null
                // assertion throws if the extra exists but holds null.
                viewModel.loadQuestion(questionString!!)
                bindSummary(viewModel.getQuestionEditSummary)
            } else {
                finish()
            }
        } else {
            CSUtils.restartApp(applicationContext)
        }
        // Runs in every branch, including after finish or restartApp.
        updateNavigationViews()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the new extras.
        setIntent(intent)
        super.onNewIntent(intent)
        // Any progress dialog left from a submit is closed before deciding what to do next.
        dismissProgressDialog()
        QuestionModule.setBaseActivity(this)

        // A new question restarts the activity with the new intent
        if (intent.hasExtra("questionString")) {
            finish()
            startActivity(intent)
        } else {
            // With no new question, the screen shows the progress dialog again and stays as it is.
            showProgressDialog()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling, so the view model is notified even though the
        // activity is already finishing.
        viewModel.sendGoBack()
    }

    /**
     * The icon is looked up through a callback; on success the file is
     * "<imagePath>/<shopIcon>.png", e.g. "/icons" and "cart" give "/icons/cart.png". A failed
     * lookup or a missing icon pack clears the image with resource 0.
     */
    fun bindSummary(question: QuestionEditSummary?) {
        if (question?.inputSettings?.shopIconPack != null) {
            CSUtils.searchImageInLocalDb(question.inputSettings?.shopIconPack!!, object : ImageLoadInterface {
                override fun onSuccess(imagePath: String) {
                    val file = File("$imagePath/${question.inputSettings?.shopIcon}.png")
                    Picasso.get()
                            .load(file)
                            .placeholder(R.drawable.question_default_placeholder)
                            .into(binding.arrowIcon, object : Callback {
                                override fun onSuccess() {}
                                // A Picasso load failure leaves the placeholder drawable in place.
                                override fun onError(e: Exception?) {}
                            })
                }

                override fun onError() {
                    binding.arrowIcon.setImageResource(0)
                }
            })
        } else {
            binding.arrowIcon.setImageResource(0)
        }

        // Gives the layout's data binding expressions access to the view model.
        binding.viewModel = viewModel
        addArticleFragment(binding)

        // Only one or two action buttons are shown
        if (question?.buttons != null && question.buttons!!.isNotEmpty()) {
            // Lists with three or more buttons add no button at all.
            if (question.buttons!!.size == 1) {
                addActionButton(question.buttons!![0])
            } else if (question.buttons!!.size == 2) {
                addActionButton(question.buttons!![0])
                addActionButton(question.buttons!![1])
            }
        }
        setupInfoButton(question)
    }

    private fun addArticleFragment(binding: EditSummaryBinding) {
        // The check stops a second list fragment from being stacked in the same container when the
        // fragment manager already holds one, e.g. after recreation.
        if (supportFragmentManager.findFragmentById(binding.frameLayout.id) == null) {
            supportFragmentManager.beginTransaction().add(binding.frameLayout.id, EditSummaryArticleFragment.Factory.create()).commit()
        }
    }

    private fun addActionButton(data: ButtonInfo?) {
        val typeFace = Typeface.createFromAsset(assets, "fonts/arial.ttf")
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Style is matched ignoring case, so "RAISED" also gives the raised style; null or any
        // other style falls back to the flat style.
        val button = when {
            data?.style.equals(STYLE_RAISED, true) -> Button(
                    ContextThemeWrapper(this, R.style.question_button),
                    null,
                    R.style.question_button)

            data?.style.equals(STYLE_FLAT, true) -> Button(
                    ContextThemeWrapper(this, R.style.question_button_flat),
                    null,
                    R.style.question_button_flat)

            else                  -> Button(
                    ContextThemeWrapper(this, R.style.question_button_flat),
                    null,
                    R.style.question_button_flat)
        }
        button.text = data?.label
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        button.typeface = typeFace
        button.setOnClickListener { onButtonClicked(data, it) }

        // The button type selects the layout slot it is placed in
        when {
            // Type is matched ignoring case; a null or unknown type builds the button but adds it
            // to no layout, so it never appears.
            data?.type.equals(TYPE_LEFT, true)     -> {
                binding.detailLayout.addView(button, params)
                binding.detailLayout.visibility = View.VISIBLE
            }

            data?.type.equals(TYPE_RIGHT, true)    -> {
                binding.actionLayout.addView(button, params)
                binding.actionLayout.visibility = View.VISIBLE
            }

            // Centered wraps the button to its content in the middle of rootLayout, while Wide
            // below fills the whole rootLayout.
            data?.type.equals(TYPE_CENTERED, true) -> {
                val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.gravity = Gravity.CENTER
                binding.rootLayout.addView(button, layoutParams)
                binding.rootLayout.visibility = View.VISIBLE
            }

            data?.type.equals(TYPE_WIDE, true)     -> {
                val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT)
                layoutParams.gravity = Gravity.CENTER
                binding.rootLayout.visibility = View.VISIBLE
                binding.rootLayout.addView(button, layoutParams)
            }
        }
    }

    private fun setupInfoButton(question: QuestionEditSummary?) {
        val article = question?.page?.infoText
        // The edit icon opens the info dialog and is shown only when the page has info text.
        if (question != null && article != null) {
            binding.editIcon.visibility = View.VISIBLE
            binding.editIcon.setOnClickListener { showInfoDialog(question, it) }
        } else {
            binding.editIcon?.visibility = View.GONE
        }
    }

    private fun onButtonClicked(data: ButtonInfo?, view: View) {
        // Ignore further clicks once an answer was submitted
        if (!submitting) {
            submitting = true
            // The id is null when the button had no data.
            viewModel.submitAnswer(data?.buttonId)
            showProgressDialog()
        }
    }

    private fun showInfoDialog(question: QuestionEditSummary, view: View) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so only the OK button closes the dialog.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.question_info_dialog_layout)

        val bold = Typeface.createFromAsset(this.assets, "fonts/Insight_web_Bold.ttf")
        val okButton = dialog.findViewById<View>(R.id.ok_button) as Button
        val body = dialog.findViewById<View>(R.id.question_info_dialog_body) as TextView
        val title = dialog.findViewById<View>(R.id.question_info_dialog_title) as TextView
        // Lets a long info text scroll inside the TextView.
        body.movementMethod = ScrollingMovementMethod()
        title.typeface = bold
        body.visibility = View.VISIBLE
        // The info text is parsed as HTML in legacy mode (flag 0).
        body.text = Html.fromHtml(question.page?.infoText + "", 0)
        okButton.visibility = View.VISIBLE
        okButton.text = question.page?.infoButton
        okButton.setOnClickListener { dismissDialog(dialog, it) }
        dialog.show()
    }

    private fun dismissDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    companion object {
        private const val STYLE_RAISED: String = "raised"
        private const val STYLE_FLAT: String = "flat"
        private const val TYPE_LEFT: String = "Left"
        private const val TYPE_RIGHT: String = "Right"
        private const val TYPE_CENTERED: String = "Centered"
        private const val TYPE_WIDE: String = "Wide"
    }
}
