/*
 * Runs the reminder list screen: it fills the list from the activity-scoped ReminderViewModel's
 * LiveData and sets the header texts from the host ReminderActivity's translations. Add and edit
 * put ReminderFragment in the container on the back stack, and edit passes the chosen reminder
 * along. Delete cancels the reminder's scheduled work and then removes its row through the view
 * model. The view binding exists only between onCreateView and onDestroyView.
 */
package app.reminder.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.WorkManager
import app.binding.ReminderFragmentBinding
import com.cyvinex.consumerscan.db.model.DbReminder
import com.cyvinex.consumerscan.reminders.ReminderActivity
import com.google.android.material.R
import java.util.UUID

class ReminderFragment2 : Fragment() {

    /**
     * Nullable because the view can be destroyed while the fragment stays alive; onDestroyView
     * clears it.
     */
    private var binding: ReminderFragmentBinding? = null
    /**
     * Scoped to the activity, so other fragments in the same activity get this same instance.
     */
    private val viewModel by activityViewModels<ReminderViewModel>()

    companion object {
        fun createInstance() = ReminderFragment2()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ReminderFragmentBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.reminderList?.layoutManager = LinearLayoutManager(context)
        val adapter = ReminderAdapter(requireActivity(), ::updateReminder, ::deleteReminder)
        // Tied to viewLifecycleOwner, so the observer stops with the view. Each emission replaces
        // the adapter's whole list and redraws every row.
        viewModel.getReminders().observe(viewLifecycleOwner) {
            adapter.setReminders(it as ArrayList<DbReminder>)
            adapter.notifyDataSetChanged()
        }
        binding?.reminderList?.adapter = adapter

        // These casts require the host activity to be a ReminderActivity.
        binding?.headerLabel?.text = (requireActivity() as ReminderActivity).getTranslation("reminder__header__label")
        binding?.titleLabel?.text = (requireActivity() as ReminderActivity).getTranslation("reminder__title__label")
        binding?.subtitleLabel?.text = (requireActivity() as ReminderActivity).getTranslation("reminder__subtitle__label")

        // addToBackStack(null) makes Back return to this list.
        binding?.addButton?.setOnClickListener {
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.container, ReminderFragment.newInstance())
                .addToBackStack(null)
                .commit()
        }

        binding?.closeButton?.setOnClickListener {
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Passing the reminder makes ReminderFragment edit that reminder instead of creating a new
     * one.
     */
    private fun updateReminder(reminder: DbReminder) {
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.container, ReminderFragment.newInstance(reminder))
            .addToBackStack(null)
            .commit()
    }

    private fun deleteReminder(reminder: DbReminder) {
        // The work id is stored only in the row, so the work is cancelled before the row is
        // deleted. If workerId is not in UUID form, fromString throws, and the row is not deleted.
        WorkManager.getInstance(requireContext()).cancelWorkById(UUID.fromString(reminder.workerId))
        viewModel.delete(reminder)
    }
}
