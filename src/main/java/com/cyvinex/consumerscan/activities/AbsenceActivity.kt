/*
 * Lets the user file an absence: pick one of three translated absence types from a list, then a
 * start and an end date, then submit through an AbsencePresenter. Choosing a type reveals the date
 * section and hands the type to the presenter. Each date is picked in a DatePickerDialog whose
 * range and result are checked against the other date, and the submit section appears only once
 * both date fields hold text. Dates live as text in the "E, d. MMM yyyy" form that formatDate
 * writes, and are parsed back for comparisons and picker limits. The presenter reports back
 * through the AbsenceView callbacks, which show toasts, re-enable the submit button or open a
 * popup for the chosen type whose button leaves the screen.
 */
package com.cyvinex.consumerscan.activities

import app.absence.AbsencePresenterImp
import app.adapters.AbsenceTypeAdapter
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import org.joda.time.format.DateTimeFormat
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import app.binding.AbsenceBinding
import app.presenter.AbsencePresenter
import app.viewmodel.AbsenceViewModelFactory
import app.view.AbsenceView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * binding and absencePresenter are assigned in onCreate, so every method here except the
 * absenceTypes initializer needs onCreate to have run first.
 */
class AbsenceActivity : BaseActivity(), AbsenceView {

    private lateinit var datePickerDialog: DatePickerDialog
    private lateinit var absencePresenter: AbsencePresenter
    private lateinit var binding: AbsenceBinding
    /**
     * Translated once, when the activity object is built. An entry's index is the position the
     * type list reports and the value passed to setReason. setupPopup compares the presenter's
     * reason against the same three keys.
     */
    private val absenceTypes = arrayOf(
        getTranslation("absence__absenceTypeA__value"),
        getTranslation("absence__absenceTypeB__value"),
        getTranslation("absence__absenceTypeC__value")
    )

    /**
     * Passed to AbsenceTypeAdapter in onCreate, which calls it back on type events.
     */
    private val listener: AbsenceTypeListener = object : AbsenceTypeListener {
        // Hides the date and submit sections but keeps their layout space, unlike the GONE used in
        // updateSubmitState.
        override fun hideProgress() {
            binding.dateSection.visibility = View.INVISIBLE
            binding.submitLayout.visibility = View.INVISIBLE
        }

        override fun onTypeSelected(position: Int) {
            binding.dateSection.visibility = View.VISIBLE
            // Dates are not cleared when the type changes, so the submit section may show at once
            // if both were picked before.
            updateSubmitState()
            // Scrolling and setReason run 100 ms later on the main thread, after the visibility
            // change above has been applied.
            Handler(Looper.getMainLooper()).postDelayed({
                binding.scrollView.scrollTo(0, binding.scrollView.bottom)
                absencePresenter.setReason(absenceTypes[position], position)
            }, 100)
        }
    }

    private fun showPopup() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_template)
        setupPopup(dialog)

        dialog.findViewById<View>(R.id.popup_button)
            .setOnClickListener {
                // Leaves the screen first, then dismisses. The dialog is not cancelable, so this
                // button is the only way to close it.
                this.onBackPressed()
                dialog.dismiss()
            }
        dialog.show()
    }

    // The start date must lie before the end date and vice versa; an invalid pick clears the field.
    private fun applyPickedDate(v: TextView, cal: Calendar) {
        when (v.id) {
            binding.absenceStartDateHintLabel.id ->
                if (binding.absenceEndDateHintLabel.text.toString() == "") {
                    val formattedDate = formatDate(cal.time)
                    binding.absenceStartDateHintLabel.setText(formattedDate)
                } else {
                    val instance = Calendar.getInstance(Locale.getDefault())

                    try {
                        // The limit is the day after the end date, so a start on the end day
                        // itself passes. If parsing throws ParseException, the limit stays at the
                        // current moment.
                        instance.setTime(absencePresenter.parseDate(binding.absenceEndDateHintLabel.getText().toString()))
                        instance.add(Calendar.DAY_OF_MONTH, 1)
                    } catch (parseException: ParseException) {
                        parseException.printStackTrace()
                    }

                    // The picked calendar carries the current time of day, because only year,
                    // month and day were set, so it is compared with the day after the end date.
                    if (cal.before(instance)) {
                        val formattedDate2 = formatDate(cal.time)
                        binding.absenceStartDateHintLabel.setText(formattedDate2)
                    } else {
                        // Clearing the text also hides the submit section, because the picker
                        // callback calls updateSubmitState right after this method.
                        binding.absenceStartDateHintLabel.setText("")
                        Toast.makeText(
                            this@AbsenceActivity.applicationContext,
                            getTranslation("absence__alertInvalidDate__message"),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            // An end date is taken only if it falls after the parsed start instant; with no start
            // date, any date is taken.
            binding.absenceEndDateHintLabel.id ->
                if (binding.absenceStartDateHintLabel.text == "") {
                    val formattedDate3 = formatDate(cal.time)
                    binding.absenceEndDateHintLabel.setText(formattedDate3)
                } else {
                    val instance2 = Calendar.getInstance(Locale.getDefault())

                    try {
                        instance2.setTime(absencePresenter.parseDate(binding.absenceStartDateHintLabel.text.toString()))
                    } catch (parseException2: ParseException) {
                        parseException2.printStackTrace()
                    }

                    if (cal.after(instance2)) {
                        val formattedDate4 = formatDate(cal.time)
                        binding.absenceEndDateHintLabel.setText(formattedDate4)
                    } else {
                        binding.absenceEndDateHintLabel.setText("")
                        Toast.makeText(
                            this@AbsenceActivity.applicationContext,
                            getTranslation("absence__alertInvalidDate__message"),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
        }
    }

    /**
     * Upper bound for both pickers: now plus six months plus ten hours, in epoch milliseconds.
     */
    private fun maxDateMillis(): Long {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.add(Calendar.MONTH, 6)
        calendar.add(Calendar.HOUR_OF_DAY, 10)
        return calendar.timeInMillis
    }

    /**
     * Lower bound for the start picker only: now minus six weeks minus ten hours. The end picker
     * uses the start date instead.
     */
    private fun minDateMillis(): Long {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.add(Calendar.WEEK_OF_YEAR, -6)
        calendar.add(Calendar.HOUR_OF_DAY, -10)
        return calendar.timeInMillis
    }

    // Shows the submit section only once both dates are set.
    private fun updateSubmitState() {
        val startText = binding.absenceStartDateHintLabel.text.toString()

        if (startText == "" || binding.absenceEndDateHintLabel.text.toString() == "") {
            binding.submitLayout.visibility = View.GONE
        } else {
            binding.submitLayout.visibility = View.VISIBLE
            // Handler() binds to the calling thread's looper, here the main thread. After 500 ms
            // it scrolls to the bottom so the newly shown submit section comes into view.
            Handler().postDelayed({
                binding.scrollView.fullScroll(
                    View.FOCUS_DOWN
                )
            }, 500)
        }
    }

    /**
     * Writes the text that parseDate reads back. Both use "E, d. MMM yyyy" in the default locale,
     * so day and month names follow the device language.
     */
    private fun formatDate(date: Date): String {
        return SimpleDateFormat("E, d. MMM yyyy", Locale.getDefault()).format(date)
    }

    // Texts are looked up by the resource entry name of each view.
    private fun applyTranslations() {
        binding.titleLabel.text = getTranslation(
            resources.getResourceEntryName(binding.titleLabel.id)
        )
        binding.subtitleLabel.text = getTranslation(
            resources.getResourceEntryName(binding.subtitleLabel.id)
        )
        binding.typeLabel.text = getTranslation(
            resources.getResourceEntryName(binding.typeLabel.id)
        )
        binding.periodLabel.text = getTranslation(
            resources.getResourceEntryName(binding.periodLabel.id)
        )
        binding.descriptionLabel.text = getTranslation(
            resources.getResourceEntryName(binding.descriptionLabel.id)
        )
        // The two date fields get a hint, not text, so their text stays empty until a date is
        // picked; the empty checks in applyPickedDate and updateSubmitState rely on that.
        binding.absenceStartDateHintLabel.hint = getTranslation(
            resources.getResourceEntryName(binding.absenceStartDateHintLabel.id)
        )
        binding.startDateLabel.text = getTranslation(
            resources.getResourceEntryName(binding.startDateLabel.id)
        )
        binding.absenceEndDateHintLabel.hint = getTranslation(
            resources.getResourceEntryName(binding.absenceEndDateHintLabel.id)
        )
        binding.endDateLabel.text = getTranslation(
            resources.getResourceEntryName(binding.endDateLabel.id)
        )
        binding.submitButton.text = getTranslation(
            resources.getResourceEntryName(binding.submitButton.id)
        )
    }

    /**
     * Fills the popup for the presenter's current reason. A reason matching none of the three
     * translated types leaves the message as the layout has it.
     */
    private fun setupPopup(dialog: Dialog) {
        val button = dialog.findViewById(R.id.popup_button) as Button
        val message = dialog.findViewById(R.id.toolbar_title_tv_right) as TextView
        val title = dialog.findViewById(R.id.toolbar_back_iv) as TextView
        // Lets a long message scroll inside its TextView.
        message.movementMethod = ScrollingMovementMethod()
        button.text = getTranslation("absence__popupButton__label")
        title.text = getTranslation("absence__popupTitle__label")
        val reason: String = absencePresenter.getReason()
        if (reason == getTranslation("absence__absenceTypeA__value")) {
            message.text = getTranslation("absence__popupMessageA__label")
        } else if (reason == getTranslation("absence__absenceTypeB__value")) {
            message.setText(getTranslation("absence__popupMessageB__label"))
        } else if (reason == getTranslation("absence__absenceTypeC__value")) {
            message.setText(getTranslation("absence__popupMessageC__label"))
        }
    }

    /**
     * Minimum for the end picker: the start date parsed by the presenter, or the current moment if
     * parsing throws ParseException.
     */
    private fun getStartDateMillis(): Long {
        val calendar = Calendar.getInstance(Locale.getDefault())
        try {
            calendar.time =
                this.absencePresenter.parseDate(binding.absenceStartDateHintLabel.text.toString())
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return calendar.getTimeInMillis()
    }

    /**
     * Opens a picker for tv, starting at the date in text, or at today when text is empty or
     * cannot be parsed.
     */
    private fun showDatePicker(text: String, tv: TextView) {
        var parsedDate: Date? = null
        parsedDate = if (text.isNotEmpty()) {
            try {
                // Uses this activity's Joda-based parseDate, which signals text that does not
                // match the pattern with IllegalArgumentException.
                parseDate(text)
            } catch (parseException: ParseException) {
                parseException.printStackTrace()
                Date()
            } catch (illegalArgument: IllegalArgumentException) {
                illegalArgument.printStackTrace()
                Date()
            }
        } else {
            Date()
        }
        val calendar: Calendar = Calendar.getInstance(Locale.getDefault())
        calendar.time = parsedDate
        datePickerDialog = DatePickerDialog(
            this,
            R.style.DatePicker,
            { view: DatePicker?, selectedYear: Int, monthOfYear: Int, dayOfMonth: Int ->
                val selectedDate: Calendar = Calendar.getInstance(Locale.getDefault())
                // Only year, month and day are set, so the calendar keeps the current time of day.
                // monthOfYear is zero-based like Calendar.MONTH, so it is passed through
                // unchanged.
                selectedDate.set(selectedYear, monthOfYear, dayOfMonth)
                applyPickedDate(tv, selectedDate)
                // Runs after applyPickedDate, so a cleared field hides the submit section again.
                updateSubmitState()
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        if (tv.id == binding.absenceEndDateHintLabel.id) {
            // The end picker cannot go before the start date; the start picker reaches back only
            // to minDateMillis.
            datePickerDialog.datePicker.minDate = getStartDateMillis()
        } else {
            datePickerDialog.datePicker.minDate = minDateMillis()
        }
        datePickerDialog.datePicker.maxDate = maxDateMillis()
        val okButton = getTranslation("alert__actionOkButton__label")
        // Passing the dialog itself as listener keeps DatePickerDialog's own handling: the
        // positive button delivers the picked date to the callback above, and the negative one
        // cancels.
        datePickerDialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            okButton,
            datePickerDialog
        )
        val exitButton = getTranslation("alert__actionExitButton__label")
        datePickerDialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            exitButton,
            datePickerDialog
        )
        datePickerDialog.setTitle("")
        datePickerDialog.show()
    }

    override fun onInvalidDate() {
        // Re-enables the submit button that the click handler disabled, so the user can change the
        // dates and send again.
        binding.submitButton.isEnabled = true
        Toast.makeText(
            applicationContext,
            getTranslation("absence__alertInvalidDate__message"),
            Toast.LENGTH_LONG
        ).show()
    }

    override fun onError(error: String) {
        var errorMessage = error
        // An empty message from the presenter is shown as the no-network text.
        if (errorMessage == "") {
            errorMessage = getTranslation("alert__noNetworkConnection__message2")
        }
        Toast.makeText(applicationContext, errorMessage, Toast.LENGTH_LONG).show()
        binding.submitButton.isEnabled = true
    }

    override fun onPopupRequested() {
        // Skipped while finishing, so no dialog is attached to a window that is going away.
        if (!isFinishing) {
            showPopup()
        }
    }

    /**
     * Joda parse of text in formatDate's form. Because the pattern has no time fields, the result
     * is midnight in the default zone.
     */
    fun parseDate(date: String): Date {
        return DateTimeFormat.forPattern("E, d. MMM yyyy")
            .parseDateTime(date).toDate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AbsenceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyTranslations()
        absencePresenter = AbsencePresenterImp(application, this)
        // A presenter kept from before a configuration change reports to this activity from now on.
        this.absencePresenter = (ViewModelProvider(
            this,
            AbsenceViewModelFactory(application, this)
        ).get(
            AbsencePresenterImp::class.java
        ).also { it.absenceView = this })
        // The adapter gets the absenceTypes order, the listener and the presenter.
        val adapter = AbsenceTypeAdapter(this, absenceTypes.toList(), listener, absencePresenter)
        binding.absenceTypeList.setAdapter(adapter)
        binding.absenceTypeList.setLayoutManager(LinearLayoutManager(applicationContext))
        binding.startDateLayout.setOnClickListener(
            View.OnClickListener { v: View? ->
                this.showDatePicker(
                    binding.absenceStartDateHintLabel.text.toString(),
                    binding.absenceStartDateHintLabel
                )
            })
        binding.endDateLayout.setOnClickListener(
            View.OnClickListener { v: View? ->
                this.showDatePicker(
                    binding.absenceEndDateHintLabel.text.toString(),
                    binding.absenceEndDateHintLabel
                )
            })
        binding.submitButton.setOnClickListener(
            View.OnClickListener { v: View? ->
                if (CSUtils.isNetworkAvailable()) {
                    // Stays disabled until onError or onInvalidDate re-enables it, which blocks a
                    // second submit while one is pending.
                    binding.submitButton.isEnabled = false
                    // Dates are sent as the displayed text in formatDate's form, not as parsed
                    // values.
                    absencePresenter.submitAbsence(
                        binding.absenceStartDateHintLabel.text.toString(),
                        binding.absenceEndDateHintLabel.text.toString(),
                        getTranslation("absenceoutputfileprefix")
                    )
                } else {
                    Toast.makeText(
                        applicationContext,
                        getTranslation("alert__noNetworkConnection__message2"),
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
        binding.backButton.setOnClickListener(
            View.OnClickListener { v: View? -> this.onBackPressed() })
    }

    /**
     * Returns the array itself, not a copy, so changes a caller makes reach the entries that
     * onTypeSelected indexes.
     */
    fun getAbsenceTypes(): Array<String> {
        return absenceTypes
    }

    /**
     * Implemented by listener. Positions passed to onTypeSelected must be valid indexes into
     * absenceTypes.
     */
    interface AbsenceTypeListener {
        fun hideProgress()
        fun onTypeSelected(position: Int)
    }
}
