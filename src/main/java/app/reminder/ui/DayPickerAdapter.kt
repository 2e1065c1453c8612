/*
 * Shows weekday rows as a multi-select RecyclerView list, each with a label, a check icon and a
 * footer shown only under the last row. Tapping a row flips that DayItem's isChecked flag and
 * swaps its icon in place. Only a change to checked is reported to the registered
 * View.OnClickListener. The check state lives on the DayItem objects themselves, which are shared
 * with the caller's list, so the caller reads the selections from its own list.
 */
package app.reminder.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R
import app.reminder.model.DayItem

class DayPickerAdapter(private val context: Context, private val items: List<DayItem>) :
    RecyclerView.Adapter<DayPickerAdapter.DayViewHolder>() {

    /**
     * ArrayList(items) copies references, not DayItem objects, so isChecked changes made here show
     * up in the caller's list.
     */
    private val displayedItems = ArrayList(items)
    private var clickListener: View.OnClickListener? = null

    fun setOnItemClickListener(listener: View.OnClickListener) {
        clickListener = listener
    }

    class DayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.content)
        // R.id.child_icon
        val childIcon: ImageView = view.findViewById(2131296489)
        // R.id.iv_multi_select
        val checkIcon: ImageView = view.findViewById(2131296743)
        // R.id.list_footer
        val footer: View = view.findViewById(2131296781)
        var item: DayItem? = null

        override fun toString(): String {
            return super.toString() + " '" + label.text + "'"
        }
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {

        // The footer appears only on the last row: with seven days, position 6 gets VISIBLE and
        // positions 0 to 5 get GONE. Both branches are needed because holders are recycled.
        if (displayedItems.size - 1 == position) {
            holder.footer.visibility = View.VISIBLE
        } else holder.footer.visibility = View.GONE

        holder.checkIcon.visibility = View.VISIBLE
        // Unchecked and checked circle drawables
        holder.checkIcon.setImageDrawable(
            context.resources.getDrawable(
                if (!displayedItems[position].isChecked) 2131165340 else 2131165341
            )
        )

        holder.item = displayedItems[position]
        holder.label.text = displayedItems[position].label

        holder.itemView.setOnClickListener { view -> onItemClicked(position, holder, view) }
    }

    /**
     * Toggles the item at the position captured when the listener was set. It redraws only this
     * holder's icon, with the same two drawable ids used in onBindViewHolder, and does not notify
     * the adapter.
     */
    private fun onItemClicked(position: Int, holder: DayViewHolder, view: View) {
        if (displayedItems[position].isChecked) {
            displayedItems[position].isChecked = false
            holder.checkIcon.setImageDrawable(context.resources.getDrawable(2131165340))
        } else {
            displayedItems[position].isChecked = true
            holder.checkIcon.setImageDrawable(context.resources.getDrawable(2131165341))
            // The callback fires only when a day becomes checked, and it receives the check icon
            // rather than the row view.
            clickListener?.onClick(holder.checkIcon)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(2131492975, parent, false)
        // R.id.iv_multi_select
        view.findViewById<View>(2131296743).tag = "unchecked"

        return DayViewHolder(view)
    }

    fun clearClickListener() {
        clickListener = null
    }

    /**
     * Checks every item whose day matches and leaves the others unchanged. It changes only the
     * data, so rows show the change when they are next bound.
     */
    fun markSelected(day: Int) {
        for (item in displayedItems) {
            if (item.day == day) {
                item.isChecked = true
            }
        }
    }

    override fun getItemCount() = displayedItems.size
}
