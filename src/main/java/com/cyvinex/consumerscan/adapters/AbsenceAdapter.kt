/*
 * Shows a list of absence-type strings and lets the user pick at most one of them. isSelected
 * holds the chosen position. onBindViewHolder paints every row from it: all rows are active while
 * nothing is chosen, and once a row is chosen the others are dimmed and that row shows a check
 * mark. Each row's click handler changes isSelected, reports the change to the listener and
 * rebinds the whole list.
 */
package com.cyvinex.consumerscan.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cyvinex.consumerscan.Presenters.AbsencePresenter
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.activities.AbsenceActivity
import com.cyvinex.consumerscan.activities.BaseActivity

class AbsenceAdapter(
    val context: BaseActivity,
    private val mValues: List<String>,
    private val mListener: AbsenceActivity.AbsenceSelectionListener?,
    private val absencePresenter: AbsencePresenter
) : RecyclerView.Adapter<AbsenceAdapter.ViewHolder>() {

    /**
     * Holds the adapter position of the chosen row, or 10000 when no row is chosen; only the click
     * handler changes it.
     */
    private var isSelected: Int = 10000


    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mIsSelectedIcon: ImageView =
            mView.findViewById<View>(R.id.iv_isSelectedIcon) as ImageView
        val absenceType: TextView = mView.findViewById<View>(R.id.tv_absence_type) as TextView
        var mItem: String? = null

        @SuppressLint("ResourceAsColor")
        override fun toString(): String {
            return super.toString() + " '" + absenceType.text + "'"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.cv_absencelist_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mItem = mValues[position]
        holder.absenceType.text = mValues[position]

        // When nothing is chosen, every row is active, with blue text and the coloured icon for
        // its type.
        if (isSelected == 10000) {
            holder.absenceType.setTextColor(
                ContextCompat.getColor(
                    holder.absenceType.context,
                    R.color.colorBlueLinkText
                )
            )
            // Compares the row text with the three localized type values from getStringForId, and
            // the first equal value picks the icon; a row that matches none gets no icon here.
            when (true) {
                (mValues[position]) == context.getStringForId("absence__absenceTypeA__value") -> {
                    holder.mIsSelectedIcon.setImageResource(R.drawable.ic_airplane_circle)
                }
                (mValues[position]) == context.getStringForId("absence__absenceTypeB__value") -> {
                    holder.mIsSelectedIcon.setImageResource(R.drawable.ic_sick)
                }
                (mValues[position]) == context.getStringForId("absence__absenceTypeC__value") -> {
                    holder.mIsSelectedIcon.setImageResource(R.drawable.ic_noshoping)
                }
            }

        } else {
            holder.absenceType.setTextColor(
                ContextCompat.getColor(
                    holder.absenceType.context,
                    R.color.grayTextHint
                )
            )
            when (true) {
                (mValues[position]) == context.getStringForId("absence__absenceTypeA__value") -> {
                    holder.mIsSelectedIcon.setImageResource(R.drawable.ic_airplane_circle_grey)
                }
                (mValues[position]) == context.getStringForId("absence__absenceTypeB__value") -> {
                    holder.mIsSelectedIcon.setImageResource(R.drawable.ic_sick_circle_black)
                }
                (mValues[position]) == context.getStringForId("absence__absenceTypeC__value") -> {
                    holder.mIsSelectedIcon.setImageResource(R.drawable.ic_noshoping_circle_black)
                }
            }

        }

        // Runs after the branch above, so for the chosen row the check mark replaces its type icon
        // and its text turns blue again. With three rows and isSelected = 1, rows 0 and 2 are
        // dimmed and row 1 shows the check.
        if (isSelected == position) {
            holder.mIsSelectedIcon.setImageResource(R.drawable.ic_check)
            holder.absenceType.setTextColor(
                ContextCompat.getColor(
                    holder.absenceType.context,
                    R.color.colorBlueLinkText
                )
            )
        }
        // Tapping the chosen row clears the choice and calls onUserDeSelection. Tapping any other
        // row chooses it and passes its text to onAbsenceSelection. Every row is rebound because
        // all of them change colour, and with no listener a tap does nothing.
        holder.mView.setOnClickListener {
            if (null != mListener) {
                if (isSelected == position) {
                    isSelected = 10000
                    mListener.onUserDeSelection()
                    notifyDataSetChanged()
                } else {
                    isSelected = position
                    mListener.onAbsenceSelection(mValues[position])
                    notifyDataSetChanged()
                }
            }
        }
    }


    override fun getItemCount(): Int {
        return mValues.size
    }

}
