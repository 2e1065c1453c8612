/*
 * Lets the user pick weekdays, a time and an optional description for a reminder, then asks the
 * activity-scoped ReminderViewModel to schedule it. The seven DayItem objects built in
 * onViewCreated are shared with DayPickerAdapter, which flips their isChecked flags, so
 * onSaveClick reads the selections straight from that list. The chosen time is held in hour and
 * minute, which the picker listener and onViewStateRestored keep current. When a DbReminder is
 * passed through newInstance, the screen is prefilled from it. Saving then cancels its WorkManager
 * job and deletes it before scheduling again.
 */
package app.reminder.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.work.WorkManager
import app.binding.TimePickerScreenBinding
import com.cyvinex.consumerscan.activities.BaseActivity
import com.cyvinex.consumerscan.db.model.DbReminder
import com.cyvinex.consumerscan.reminders.ReminderActivity
import app.reminder.model.DayItem
import java.util.Calendar
import java.util.UUID

class ReminderFragment : Fragment(), View.OnClickListener {

    /**
     * Owner, extras and factory all come from the host activity, so this fragment shares one
     * ReminderViewModel instance with that activity.
     */
    private val viewModel: ReminderViewModel by viewModels(
        ownerProducer = { requireActivity() },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * This is null outside the window from onCreateView to onDestroyView, which is why every
     * access uses a safe call.
     */
    private var binding: TimePickerScreenBinding? = null
    private var adapter: DayPickerAdapter? = null
    private var hour = 12
    private var minute = 0

    /**
     * The adapter calls this when a day becomes checked. Posting delays the scroll until the
     * scroll view has handled any pending layout.
     */
    override fun onClick(view: View?) {
        binding?.scrollView?.post {
            scrollToBottom()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TimePickerScreenBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Fragments call this after onViewCreated, even on first creation. So hour and minute take the
     * picker's current value here, including a time set from the reminder argument or restored
     * from saved state, in place of the default of now.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        binding?.timePicker?.let {
            hour = it.hour
            minute = it.minute
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the adapter's reference back to this fragment.
        adapter?.clearClickListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Day numbers follow Calendar.DAY_OF_WEEK (Sunday = 1)
        val datasource: ArrayList<DayItem> = arrayListOf(
            DayItem(2, (requireActivity() as BaseActivity).getTranslation("add_reminder__monday__label")),
            DayItem(3, (requireActivity() as BaseActivity).getTranslation("add_reminder__tuesday__label")),
            DayItem(4, (requireActivity() as BaseActivity).getTranslation("add_reminder__wednesday__label")),
            DayItem(5, (requireActivity() as BaseActivity).getTranslation("add_reminder__thursday__label")),
            DayItem(6, (requireActivity() as BaseActivity).getTranslation("add_reminder__friday__label")),
            DayItem(7, (requireActivity() as BaseActivity).getTranslation("add_reminder__saturday__label")),
            DayItem(1, (requireActivity() as BaseActivity).getTranslation("add_reminder__sunday__label"))
        )
        // The casts to BaseActivity and ReminderActivity throw ClassCastException if the host
        // activity is not of those types.
        adapter = DayPickerAdapter(requireContext(), datasource)
        binding?.labelTwo?.text = (requireActivity() as ReminderActivity).getTranslation("add_reminder__header__label")
        binding?.submitButton?.text =
            (requireActivity() as ReminderActivity).getTranslation("add_reminder__ok__label")
        binding?.labelFive?.text =
            (requireActivity() as ReminderActivity).getTranslation("add_reminder__weekday__label")
        binding?.labelThree?.text =
            (requireActivity() as ReminderActivity).getTranslation("add_reminder__time__label")
        binding?.labelOne?.text =
            (requireActivity() as ReminderActivity).getTranslation("add_reminder__description__label")
        binding?.labelFour?.text =
            (requireActivity() as ReminderActivity).getTranslation("add_reminder__title__label")
        binding?.searchField?.hint =
            (requireActivity() as ReminderActivity).getTranslation("add_reminder__default__description")

        adapter?.setOnItemClickListener(this)
        binding?.recyclerView?.adapter = adapter
        binding?.imageView?.setOnClickListener { onCancelClick(it) }
        binding?.timePicker?.setOnTimeChangedListener { picker: TimePicker, hour: Int, minute: Int ->
            onTimeChanged(
                picker,
                hour,
                minute
            )
        }
        // The saved time defaults to now and changes when the picker listener reports a change
        // or the picker restores its state.
        hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        minute = Calendar.getInstance().get(Calendar.MINUTE)
        binding?.submitButton?.setOnClickListener { onSaveClick(datasource, it) }
        // A "reminder" argument means an existing reminder is being edited, and its description,
        // time and day prefill the screen.
        arguments?.takeIf { it.containsKey("reminder") }?.apply {
            val rem: DbReminder = this?.get("reminder") as DbReminder
            binding?.searchField?.setText(rem?.description)
            // The bundle value must be a non-null DbReminder. The cast throws otherwise.
            binding?.timePicker?.hour = rem!!.hour
            binding?.timePicker?.minute = rem.minute
            // This only sets the flag on the matching DayItem. The rows are bound after this
            // method returns, so the day shows as checked.
            adapter?.markSelected(rem.day)
        }
    }

    private fun onSaveClick(days: ArrayList<DayItem>, view: View) {
        var atLeastOneSelected = false

        // The loop scans every item, and one checked day is enough to allow saving.
        for (day in days) {
            if (day.isChecked) {
                atLeastOneSelected = true
            }
        }
        if (atLeastOneSelected) {

            // When editing, the old job is cancelled by the id stored as a string in workerId and
            // the old row is deleted, so saving replaces the reminder rather than adding a copy.
            // UUID.fromString throws IllegalArgumentException if workerId is not a valid UUID
            // string.
            val selectedReminder = arguments?.get("reminder")
            if (selectedReminder != null) {
                val reminder = selectedReminder as DbReminder
                val uuid = reminder.workerId
                val workManager = WorkManager.getInstance(requireContext())
                workManager.cancelWorkById(UUID.fromString(uuid))
                viewModel.delete(reminder)
            }

            // The whole day list is passed, checked and unchecked items alike. A blank description
            // falls back to the same translated default that the field shows as its hint.
            viewModel.scheduleReminders(
                days,
                hour,
                minute,
                requireContext(),
                (requireActivity() as BaseActivity).getTranslation("reminder__notification__title"),
                (requireActivity() as BaseActivity).getTranslation("reminder__notification__message"),
                if ("${binding?.searchField?.text}".isBlank()) (requireActivity() as ReminderActivity).getTranslation(
                    "add_reminder__default__description"
                ) else "${binding?.searchField?.text}"
            )

            // After scheduling, the screen returns to the previous back-stack entry. If no day is
            // selected, the screen stays open and shows a toast instead.
            requireActivity().supportFragmentManager.popBackStack()
        } else Toast.makeText(
            requireActivity(),
            (requireActivity() as BaseActivity).getTranslation("add_reminder__validation__day_missing"),
            Toast.LENGTH_LONG
        ).show()
    }

    private fun onTimeChanged(picker: TimePicker, hour: Int, minute: Int) {
        this.hour = hour
        this.minute = minute
    }

    /**
     * Leaves the screen without saving anything.
     */
    private fun onCancelClick(view: View) {
        requireActivity().supportFragmentManager.popBackStack()
    }

    private fun scrollToBottom() {
        binding?.scrollView?.fullScroll(View.FOCUS_DOWN)
    }

    companion object ReminderFragmentFactory {

        /**
         * Without a reminder, the fragment has no arguments and opens blank. Otherwise the
         * reminder is stored as a Parcelable under "reminder", the key that both onViewCreated and
         * onSaveClick read.
         */
        fun newInstance(reminder: DbReminder? =  null): Fragment {
            if (reminder == null) return ReminderFragment()
            return ReminderFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("reminder", reminder)
                }
            }
        }
    }
}
