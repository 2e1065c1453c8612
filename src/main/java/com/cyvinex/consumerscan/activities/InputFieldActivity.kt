/*
 * Shows one question that is answered by typing a number or text, by picking a date and/or time,
 * or by ticking a checkbox that stands for the question's first predefined answer, and passes the
 * answer on through InputFieldPresenterImp. onCreate builds the presenter from the question JSON
 * in the intent and starts it. The InputFieldView callbacks fill the layout: initUI sets the
 * texts, the answer row and the buttons, and one of the show...Screen methods sets up the input.
 * The getters let the presenter read back what was entered. A shared Calendar carries the picked
 * date and time from the pickers to getDateTime, and buttonPressed lets only one submit through
 * per screen instance.
 */
package com.cyvinex.consumerscan.activities

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import app.binding.ItemDetailBinding2
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.MVPImplementations.InputFieldPresenterImp
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.model.GetQuestionInputField
import com.cyvinex.consumerscan.model.SubtypeAttributesInputField
import com.cyvinex.consumerscan.react.QuestionModule
import com.cyvinex.consumerscan.views.InputFieldView
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * Screen type 1: one typed input (Number, Text, Date, DateTime or Time) for the question passed in
 * the "questionString" extra, or the question's first predefined answer through the checkbox.
 * InputFieldPresenterImp sends the answer; a button press submits.
 */
class InputFieldActivity : BaseActivity(), InputFieldView {

    /**
     * Generated view binding; set in onCreate before any listener or callback touches a view.
     */
    private lateinit var binding: ItemDetailBinding2
    /**
     * Set only when the screen has a question and the app is alive; on the other paths onCreate
     * returns before any listener that uses it is set.
     */
    private lateinit var inputFieldPresenter: InputFieldPresenterImp
    /**
     * The parsed question as last passed to initUI; while null, button checks apply no empty-text
     * rule and getNumberInput uses zero decimals.
     */
    private var question: GetQuestionInputField? = null
    /**
     * Holds the date and time on date screens: showDateViews seeds it, each picker changes only
     * its own fields, and getDateTime returns it whole, so a Date screen still carries a time of
     * day and a Time screen a date.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Set on the first accepted submit and never cleared, so later taps do nothing; a new question
     * gets a new activity instance and so a fresh flag.
     */
    private var buttonPressed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ItemDetailBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        // Makes this screen the one QuestionModule works with; done before the presenter exists
        // and repeated in onNewIntent.
        QuestionModule.setBaseActivity(this)
        // As in the other question screens: without a question the consumer scan restarts; with
        // a question but no live app only this screen closes.
        if (intent.hasExtra("questionString")) {
            if (QuestionModule.isAppAlive()) {
                inputFieldPresenter = InputFieldPresenterImp(
                    this,
                    (application as ConsumerScan).reactInstanceManager,
                    intent.getStringExtra("questionString")
                )
                // Called once here and not from onResume, so returning to the screen does not
                // start the presenter again.
                inputFieldPresenter.onResumed()
            } else {
                finish()
                return
            }
        } else {
            CSUtils.restartApp(applicationContext)
            finish()
            return
        }
        // The header's back image goes through onBackPressed, so the presenter hears about the
        // back step just as with the system back key.
        binding.editImageView.setOnClickListener { onBackPressed() }
        // Storage permission is checked before the presenter is asked to share its state.
        binding.imageView.setOnClickListener {
            checkStoragePermission(this)
            inputFieldPresenter.shareState()
        }
        // Ticking the predefined answer disables the typed input and unticking enables it again;
        // setAnswerInput ticks the box the same way.
        binding.checkBox.setOnCheckedChangeListener { _, checked -> enableInput(!checked) }
        // Both pickers return at once while the checkbox is ticked, so a chosen predefined answer
        // also locks the date and time.
        binding.textView4.setOnClickListener { pickDate() }
        binding.productPriceEditText.setOnClickListener { pickTime() }

        updateNavigationViews()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.intent = intent
        dismissProgressDialog()
        QuestionModule.setBaseActivity(this)
        // A new question restarts the screen, so onCreate builds a fresh presenter and layout.
        if (intent.hasExtra("questionString")) {
            finish()
            startActivity(intent)
        } else {
            exitQuestion()
        }
    }

    override fun initUI(getQuestionInputField: GetQuestionInputField) {
        question = getQuestionInputField
        val commonAttributes = getQuestionInputField.commonAttributes
        binding.productDeleteTextView.text = commonAttributes?.pageHeader
        binding.textTitle.text = commonAttributes?.caption
        // The subcaption is rendered as legacy HTML; a missing one gives an empty text rather than
        // the word null.
        binding.textView1.text = Html.fromHtml("" + (commonAttributes?.subCaption ?: ""), Html.FROM_HTML_MODE_LEGACY)
        binding.textView3.text = commonAttributes?.footer
        if (commonAttributes?.infoText != null) {
            binding.iconImageView.visibility = View.VISIBLE
            // Taps outside do not close the dialog; only its button does, labelled with infoButton
            // or the default OK string.
            binding.iconImageView.setOnClickListener {
                AlertDialog.Builder(this)
                    .setMessage(Html.fromHtml("" + commonAttributes.infoText, Html.FROM_HTML_MODE_LEGACY))
                    .setPositiveButton(commonAttributes.infoButton ?: getString(R.string.question__infoOk__label)) { dialog, _ -> dialog.dismiss() }
                    .setCancelable(false)
                    .show()
            }
        } else {
            binding.iconImageView.visibility = View.GONE
        }

        // The first predefined answer (for example "don't know") is offered through the checkbox.
        val answers = getQuestionInputField.answers
        // A null or empty answer list hides the whole checkbox row, so the box cannot be ticked by
        // the user.
        if (!answers.isNullOrEmpty()) {
            binding.priceLayout.visibility = View.VISIBLE
            binding.textView8.text = answers[0].resultText
            // Tapping the answer text toggles the box just like tapping the box itself.
            binding.textView8.setOnClickListener { binding.checkBox.toggle() }
        } else {
            binding.priceLayout.visibility = View.GONE
        }

        // All three holders are emptied first so a repeated initUI does not add the buttons twice.
        binding.layoutThird.removeAllViews()
        binding.layoutSecond.removeAllViews()
        binding.layoutNinth.removeAllViews()
        getQuestionInputField.buttons?.forEach { addButton(it) }
    }

    /**
     * Style "raised" gets the raised look, any other the flat one. Type "Left" or "Right" picks the
     * side holder; any other type goes to the centre.
     */
    private fun addButton(item: com.cyvinex.consumerscan.model.Button) {
        // The same style resource goes into the theme wrapper and into the four-argument
        // constructor as its default style resource.
        val style = if (item.style.equals("raised", ignoreCase = true)) R.style.basicbutton
        else R.style.flatbutton
        val button = Button(ContextThemeWrapper(this, style), null, 0, style)
        button.text = item.label
        // The presenter receives the button id, not its label.
        button.setOnClickListener { onButtonClicked(item.buttonId) }
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        when {
            item.type.equals("Left", ignoreCase = true) -> binding.layoutThird.addView(button, params)
            item.type.equals("Right", ignoreCase = true) -> binding.layoutNinth.addView(button, params)
            else -> binding.layoutSecond.addView(button, params)
        }
    }

    /**
     * An empty number or text entry is refused with the question's InputFieldEmptyText when it
     * has one; without that text an empty entry is sent as given.
     */
    private fun onButtonClicked(buttonId: String?) {
        // Guards against double taps; see buttonPressed.
        if (buttonPressed) return
        val subtype = question?.subtypeAttributesInputField
        // The empty check is skipped when the predefined answer is ticked or the question has no
        // empty text.
        if (!isAnswerSelected() && subtype?.inputFieldEmptyText != null) {
            val empty = when {
                // Number counts as empty only with no characters, Text also with whitespace only;
                // Date, DateTime and Time never count as empty. Example: Text "  " is refused,
                // Number "0" is sent.
                subtype.type.equals("Number", ignoreCase = true) -> getNumberInput().isEmpty()
                subtype.type.equals("Text", ignoreCase = true) -> getTextInput().isBlank()
                else -> false
            }
            if (empty) {
                // The warning stays until a later submit passes or the checkbox is ticked.
                binding.textView5.text = subtype.inputFieldEmptyText
                binding.textView5.visibility = View.VISIBLE
                return
            }
        }
        binding.textView5.visibility = View.GONE
        buttonPressed = true
        // setButtonId comes first so the presenter already has the id when submitAnswer(false)
        // runs.
        inputFieldPresenter.setButtonId(buttonId)
        inputFieldPresenter.submitAnswer(false)
    }

    /**
     * Both label views are hidden first, then at most one is shown: labelPos "left" uses qtyTv,
     * any other value or none uses unitTv; no label leaves both hidden.
     */
    private fun showLabel(subtypeAttributes: SubtypeAttributesInputField) {
        binding.qtyTv.visibility = View.GONE
        binding.unitTv.visibility = View.GONE
        subtypeAttributes.label?.let {
            if (subtypeAttributes.labelPos.equals("left", ignoreCase = true)) {
                binding.qtyTv.text = it
                binding.qtyTv.visibility = View.VISIBLE
            } else {
                binding.unitTv.text = it
                binding.unitTv.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Number input shows layout3 with editText and hides the date views in productName.
     */
    override fun showNumberScreen(subtypeAttributes: SubtypeAttributesInputField, value: String?, inputFieldUsed: Boolean) {
        binding.layout3.visibility = View.VISIBLE
        binding.productName.visibility = View.GONE
        binding.editText.visibility = View.VISIBLE
        binding.editInput.visibility = View.GONE
        // A missing or non-numeric DecimalPoints counts as 0 and gives a digits-only keyboard; "2"
        // also allows a decimal point.
        val decimals = subtypeAttributes.decimalPoints?.toIntOrNull() ?: 0
        binding.editText.inputType = if (decimals > 0) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        else InputType.TYPE_CLASS_NUMBER
        // An earlier answer wins over the question's default; with neither the field starts empty.
        binding.editText.setText(value ?: subtypeAttributes.defaultValue ?: "")
        showLabel(subtypeAttributes)
        // inputFieldUsed true enables typing; false disables it without ticking the checkbox.
        enableInput(inputFieldUsed)
    }

    /**
     * Text input uses editInput instead of editText, with the same value, default and label rules
     * as numbers.
     */
    override fun showTextScreen(subtypeAttributes: SubtypeAttributesInputField, value: String?, inputFieldUsed: Boolean) {
        binding.layout3.visibility = View.VISIBLE
        binding.productName.visibility = View.GONE
        binding.editText.visibility = View.GONE
        binding.editInput.visibility = View.VISIBLE
        binding.editInput.setText(value ?: subtypeAttributes.defaultValue ?: "")
        showLabel(subtypeAttributes)
        enableInput(inputFieldUsed)
    }

    /**
     * Date screens show productName and hide layout3; showDate and showTime choose which of its
     * two text views is visible.
     */
    private fun showDateViews(date: Date?, showDate: Boolean, showTime: Boolean) {
        binding.layout3.visibility = View.GONE
        binding.productName.visibility = View.VISIBLE
        // Without an earlier answer the current date and time are offered.
        calendar.time = date ?: Date()
        binding.textView4.visibility = if (showDate) View.VISIBLE else View.GONE
        binding.productPriceEditText.visibility = if (showTime) View.VISIBLE else View.GONE
        showDateTime()
    }

    private fun showDateTime() {
        // Both views are always refreshed from the calendar in the device's default locale, medium
        // style for the date and short style for the time.
        binding.textView4.text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.time)
        binding.productPriceEditText.text = DateFormat.getTimeInstance(DateFormat.SHORT).format(calendar.time)
    }

    /**
     * Date shows only the date view, DateTime both, Time only the time view; each seeds the
     * calendar from the given date or now.
     */
    override fun showDateScreen(date: Date?) = showDateViews(date, true, false)

    override fun showDateTimeScreen(date: Date?) = showDateViews(date, true, true)

    override fun showTimeScreen(date: Date?) = showDateViews(date, false, true)

    private fun pickDate() {
        if (binding.checkBox.isChecked) return
        // DatePickerDialog months are zero-based like Calendar, so they pass straight through;
        // set(year, month, day) leaves the time of day as it was.
        DatePickerDialog(this, { _, year, month, day ->
            calendar.set(year, month, day)
            showDateTime()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun pickTime() {
        if (binding.checkBox.isChecked) return
        // Opens in 24-hour mode; seconds and milliseconds are zeroed so two picks of the same
        // minute give equal Dates.
        TimePickerDialog(this, { _, hour, minute ->
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            showDateTime()
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
    }

    /** The typed input is off while the predefined answer is checked. */
    private fun enableInput(enabled: Boolean) {
        binding.editText.isEnabled = enabled
        binding.editInput.isEnabled = enabled
        binding.textView4.isEnabled = enabled
        binding.productPriceEditText.isEnabled = enabled
        // Disabling also hides the empty-entry warning, which no longer applies once the
        // predefined answer is chosen.
        if (!enabled) binding.textView5.visibility = View.GONE
    }

    override fun setAnswerInput() {
        // Setting the box fires its change listener, which disables the typed input.
        binding.checkBox.isChecked = true
    }

    override fun isAnswerSelected(): Boolean = binding.checkBox.isChecked

    /**
     * Written with DecimalPoints decimals, as QuestionViewModel.formatValue does, because the
     * presenter drops the point to send the value in its smallest unit: "3.5" with 2 decimals is
     * "3.50", sent as 350.
     */
    override fun getNumberInput(): String {
        val input = binding.editText.text.toString().trim()
        val decimals = question?.subtypeAttributesInputField?.decimalPoints?.toIntOrNull() ?: 0
        if (decimals <= 0 || input.isEmpty()) return input
        // Example: "3.456" with 2 decimals rounds HALF_UP to "3.46"; an entry that is no number
        // becomes "0.00"; with 0 decimals the trimmed text is returned unchanged.
        return (input.toBigDecimalOrNull() ?: BigDecimal.ZERO).setScale(decimals, RoundingMode.HALF_UP).toPlainString()
    }

    /**
     * Trimmed, so a text of spaces only reads as empty.
     */
    override fun getTextInput(): String = binding.editInput.text.toString().trim()

    /**
     * Returns the calendar's full time even on Date or Time screens.
     */
    override fun getDateTime(): Date = calendar.time

    /**
     * Closes the screen without telling the presenter, unlike onBackPressed.
     */
    override fun exitQuestion() {
        closeScreen()
    }

    /**
     * The presenter is told about the back step before the screen closes.
     */
    override fun onBackPressed() {
        inputFieldPresenter.onBackEvent()
        closeScreen()
    }
}
