/*
 * Shows stored reminders as a RecyclerView list, one row per reminder with a weekday label, an
 * HH:MM time and the description. Each row's edit and delete icons pass that row's DbReminder to
 * the matching callback from the owner. The owner also supplies the list through setReminders.
 */
package app.reminder.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.db.model.DbReminder
import com.cyvinex.consumerscan.reminders.ReminderActivity

class ReminderAdapter(
    private val context: Activity,
    private val onUpdateCallback: (DbReminder) -> Unit,
    private val onDeleteCallback: (DbReminder) -> Unit
) :
    RecyclerView.Adapter<ReminderAdapter.ReminderViewHolder>() {

    private lateinit var view : View
    /**
     * Starts empty, so getItemCount is 0 until setReminders is first called.
     */
    private var reminders: ArrayList<DbReminder> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : ReminderAdapter.ReminderViewHolder {
        // attachToRoot is false because RecyclerView attaches each row view itself.
        view = LayoutInflater.from(parent.context).inflate(R.layout.reminder_list_item, parent, false)
        return ReminderViewHolder(view)
    }

    override fun getItemCount() = reminders.size

    override fun onBindViewHolder(holder: ReminderAdapter.ReminderViewHolder, position: Int) {
        val reminder = reminders[position]
        // %02d pads to two digits, so hour 9 and minute 5 show as "09:05".
        val hour = String.format("%02d", reminder.hour)
        val minute = String.format("%02d", reminder.minute)
        val time = "$hour:$minute"

        // reminder.day is used directly as an index, so labels needs an entry at every
        // stored day value.
        holder.weekDayView.text = "${(context as ReminderActivity).labels[reminder.day]} - $time"
        holder.descriptionView.text = reminders[position].description
        holder.deleteButton.setOnClickListener { onDeleteCallback(reminder) }
        holder.editButton.setOnClickListener { onUpdateCallback(reminder) }
        // The row view carries its bound reminder as its tag.
        holder.rootView.tag = reminder
    }

    /**
     * Swaps in the new list by reference and does not notify the RecyclerView, so the caller must
     * call notifyDataSetChanged afterwards, as ReminderFragment2's observer does.
     */
    fun setReminders(it: ArrayList<DbReminder>) {
        this.reminders = it
    }

    /**
     * Looks up the row's views once, when the holder is created, so each later bind only sets text
     * and listeners.
     */
    inner class ReminderViewHolder(mView: View): RecyclerView.ViewHolder(mView) {
        val rootView: View = mView
        val weekDayView: TextView = mView.findViewById(R.id.week_day)
        val descriptionView: TextView = mView.findViewById(R.id.reminder_desc)
        val deleteButton: ImageView = mView.findViewById(R.id.iv_delete)
        val editButton: ImageView = mView.findViewById(R.id.iv_edit)
    }
}
