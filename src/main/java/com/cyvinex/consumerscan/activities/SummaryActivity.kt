/*
 * Shows a summary screen for the question passed in the "questionString" extra. onCreate builds a
 * SummaryPresenter from that string and the application's React instance manager, then asks it to
 * show the summary. showSummary, the SummaryView callback, fills in the header, the shop details,
 * the article list fragment, the shop icon, the info icon and the action buttons. Action-button
 * clicks, the export button and back are all forwarded to the presenter. One buttonPressed flag is
 * shared by every action button, so the presenter gets at most one button click from each instance
 * of this activity.
 */
package com.cyvinex.consumerscan.activities

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import contracts.SummaryPresenterContract
import databinding.ActivitySummaryBinding
import app.absence.SummaryPresenter
import app.survey.AnswerQuestion2
import app.survey.ButtonItem
import views.SummaryView
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.callbacks.ImageLoadInterface
import com.cyvinex.consumerscan.fragments.ArticleList
import com.cyvinex.consumerscan.model.summary.Article
import com.cyvinex.consumerscan.react.QuestionModule
import java.io.File
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.ISODateTimeFormat

class SummaryActivity : BaseActivity(), SummaryView, ArticleList.UserSelectionListener {

    /**
     * Assigned only in onCreate, and only when the extra is present and QuestionModule reports the
     * app alive; the click listeners and onBackPressed read it.
     */
    private lateinit var summaryPresenter: SummaryPresenterContract
    private lateinit var binding: ActivitySummaryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySummaryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        QuestionModule.setBaseActivity(this)
        // There are three outcomes: the extra is present and the app is alive, so a presenter is
        // built; the extra is present but the app is not alive, so the screen finishes; there is
        // no extra, so the whole app restarts.
        if (intent.hasExtra("questionString")) {
            if (QuestionModule.isAppAlive()) {
                val reactInstanceManager = (application as ConsumerScan).reactInstanceManager
                summaryPresenter = SummaryPresenter(
                    this,
                    reactInstanceManager,
                    intent.getStringExtra("questionString")!!
                )
                summaryPresenter.showSummary()
            } else {
                finish()
            }
        } else {
            CSUtils.restartApp(applicationContext)
        }
        binding.backButton.setOnClickListener { onBackPressed() }

        binding.exportReduxButton.setOnClickListener { summaryPresenter.exportRedux() }

        updateNavigationViews()
    }

    private fun addButton(item: ButtonItem) {
        val typeface = Typeface.createFromAsset(assets, "fonts/arial.ttf")
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // A style of "raised" in any letter case picks Button_Raised; "flat", any other value, or
        // null (Kotlin's nullable equals returns false) falls back to Button_Flat.
        val button =
            if (item.style.equals("raised", ignoreCase = true)) {
                Button(
                    ContextThemeWrapper(this, R.style.Button_Raised),
                    null,
                    R.style.Button_Raised
                )
            } else if (item.style.equals("flat", ignoreCase = true)) {
                Button(
                    ContextThemeWrapper(this, R.style.Button_Flat),
                    null,
                    R.style.Button_Flat
                )
            } else {
                Button(ContextThemeWrapper(this, R.style.Button_Flat), null, R.style.Button_Flat)
            }
        button.text = item.label
        button.setTextSize(COMPLEX_UNIT_SP, 17.0f)
        button.typeface = typeface
        button.setOnClickListener {
            // Only the first click on a summary button is forwarded to the presenter.
            if (!buttonPressed) {
                buttonPressed = true
                summaryPresenter.onButtonClicked(item.buttonId)
            }
        }
        // Placement follows the type: Left and Right use wrap width and full height in their own
        // containers; null or Centered is centred at its natural size; Wide fills the centre
        // container. Any other type is never added to a container. Each container becomes visible
        // only once a button is placed in it.
        if (item.type.equals("Left", ignoreCase = true)) {
            binding.leftButtonContainer.addView(button, params)
            binding.leftButtonContainer.visibility = View.VISIBLE
        } else if (item.type.equals("Right", ignoreCase = true)) {
            binding.rightButtonContainer.addView(button, params)
            binding.rightButtonContainer.visibility = View.VISIBLE
        } else if (item.type == null || item.type.equals("Centered", ignoreCase = true)) {
            val centeredButtonParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            centeredButtonParams.gravity = Gravity.CENTER
            binding.centerButtonContainer?.addView(button, centeredButtonParams)
            binding.centerButtonContainer.visibility = View.VISIBLE
        } else if (item.type != null && item.type.equals("Wide", ignoreCase = true)) {
            val wideButtonsParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            wideButtonsParams.gravity = Gravity.CENTER
            binding.centerButtonContainer.visibility = View.VISIBLE
            binding.centerButtonContainer?.addView(button, wideButtonsParams)
        }
    }

    /**
     * The new intent replaces the current one. If it carries a question, the activity finishes and
     * relaunches itself so that onCreate builds a fresh presenter for it; without one, showError
     * closes the screen.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.intent = intent
        super.onNewIntent(intent)
        dismissProgressDialog()
        QuestionModule.setBaseActivity(this)
        if (intent.hasExtra("questionString")) {
            finish()
            startActivity(intent)
        } else {
            showError()
        }
    }

    /**
     * This flag is shared by every action button and is never reset here, so after one click all
     * of them stop reaching the presenter.
     */
    private var buttonPressed = false

    override fun showSummary(summaryData: AnswerQuestion2) {
        // A null header or caption leaves the text from the layout in place, and the caption is
        // rendered as legacy HTML.
        summaryData.commonAttributes.pageHeader?.let {
            binding.title.text = it
        }
        summaryData.commonAttributes.caption?.let {
            binding.description.text = Html.fromHtml("$it", Html.FROM_HTML_MODE_LEGACY)
        }
        // When shop or subtype data is absent these views get null text, which TextView shows as
        // empty.
        binding.shopCaption.text = summaryData.subtypeAttributes?.shopCaption
        binding.articlesCaption.text = summaryData.subtypeAttributes?.articlesCaption
        binding.shopName.text = summaryData.subtypeAttributes.shop?.shopName
        summaryData.subtypeAttributes.shop?.let {
            if (summaryData.subtypeAttributes.shop?.date != null) {
                try {
                    // The shop date must be an ISO date-time without milliseconds. It is reduced
                    // to its local date and shown as dd.MM.yyyy; if parsing throws for any reason,
                    // the raw string is shown unchanged.
                    val dateParser = ISODateTimeFormat.dateTimeNoMillis()
                    val date: LocalDate =
                        dateParser.parseLocalDate(summaryData.subtypeAttributes.shop?.date)
                    binding.shopDate.text =
                        date.toString(DateTimeFormat.forPattern("dd.MM.yyyy"))
                } catch (ex: Exception) {
                    binding.shopDate.text = summaryData.subtypeAttributes.shop?.date
                }
            }
        }

        // Only lists of exactly one or two entries create buttons, added in list order. An empty
        // list, or one with three or more entries, adds none.
        summaryData.buttons?.let {
            if (it.size == 1) {
                addButton(it[0])
            } else if (it.size == 2) {
                addButton(it[0])
                addButton(it[1])
            }
        }

        summaryData.subtypeAttributes.articles?.let {
            // The fragment is added rather than replaced, so each call to showSummary stacks
            // another article list in the container.
            supportFragmentManager
                .beginTransaction()
                .add(binding.articleListContainer.id, ArticleList.newInstance(it as ArrayList<Article>)).commit()
        }
        summaryData.subtypeAttributes.shop?.iconPack?.let {
            // The local lookup yields a directory, and the icon file is read from there as
            // iconName plus ".png". On error, resource id 0 clears the image. createFromPath
            // returns null for a file that cannot be decoded, which also leaves the view empty.
            CSUtils.searchImageInLocalDb(
                it,
                object : ImageLoadInterface {
                    override fun onSuccess(imagePath: String) {
                        val imageFile =
                            File("$imagePath/${summaryData.subtypeAttributes.shop.iconName}.png")
                        binding.shopIcon.setImageDrawable(Drawable.createFromPath(imageFile.toString()))
                    }

                    override fun onError() {
                        binding.shopIcon.setImageResource(0)
                    }
                })
        }
        showInfoIcon(summaryData)
    }

    /**
     * The info icon shows only when infoText is non-null. Its dialog cannot be cancelled, so
     * only its button dismisses it.
     */
    private fun showInfoIcon(summaryData: AnswerQuestion2) {
        if (summaryData.commonAttributes.infoText != null) {
            binding.infoIcon?.visibility = View.VISIBLE
            binding.infoIcon?.setOnClickListener {
                val dialog = Dialog(this)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.checkbox_dialog)
                // The bold font applies only to the title view. The body gets
                // ScrollingMovementMethod so that long info text scrolls inside its TextView.
                val typeface = Typeface.createFromAsset(assets, "fonts/Insight_web_Bold.ttf")
                val dialogButton = dialog.findViewById(R.id.btn_diologButton) as Button
                val dialogText = dialog.findViewById(R.id.tv_diologText) as TextView
                val title = dialog.findViewById(R.id.tv_dialogTitle) as TextView
                dialogText.movementMethod = ScrollingMovementMethod()
                title.typeface = typeface
                dialogText.visibility = View.VISIBLE
                dialogText.text =
                    Html.fromHtml(
                        "" + summaryData.commonAttributes.infoText,
                        Html.FROM_HTML_MODE_LEGACY
                    )
                dialogButton.visibility = View.VISIBLE
                dialogButton.text = summaryData.commonAttributes.infoButton
                dialogButton.setOnClickListener {
                    dialog.dismiss()
                }
                dialog.show()
            }
        } else {
            binding.infoIcon?.visibility = View.GONE
        }
    }

    /**
     * Selecting an article has no effect on this screen.
     */
    override fun onArticleSelected(article: Article?) {}

    override fun showError() {
        closeScreen()
    }

    /**
     * The presenter is told about the back navigation before the screen closes through
     * BaseActivity's closeScreen.
     */
    override fun onBackPressed() {
        summaryPresenter.goBack()
        closeScreen()
    }
}
