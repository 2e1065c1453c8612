/*
 * Shows each AnswerResponseObject's text as one row of a RecyclerView list and reports a tapped
 * row to the UserSelectionListener. onCreateViewHolder inflates initial_user_list_view, and
 * onBindViewHolder fills the name and attaches a click handler. That handler records the tapped
 * position in isSelected, passes the matching item to the listener and then rebinds the whole
 * list.
 */
package com.cyvinex.consumerscan.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.fragments.InitialUserSelectionFragment
import com.cyvinex.consumerscan.model.hh.AnswerResponseObject

class InitialUserSelectionAdapter(private val mValues: List<AnswerResponseObject>, val mListener: InitialUserSelectionFragment.UserSelectionListener) : RecyclerView.Adapter<InitialUserSelectionAdapter.ViewHolder>() {

    /**
     * Holds its starting value until the first tap, then holds the position of the last tapped
     * row.
     */
    var isSelected = 10000;

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mHhUserName : TextView = mView.findViewById<View>(R.id.tv_hh_username) as TextView
        var mItem: AnswerResponseObject? = null
        override fun toString(): String {
            return super.toString() + " '" + mHhUserName.text + "'"
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.initial_user_list_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
            holder: ViewHolder,
        position: Int
    ) {
        holder.mItem = mValues[position]
        holder.mHhUserName.text = mValues[position].text

        // The click handler captures the position from bind time, so it stays correct only while
        // rows are rebound after the list changes.
        holder.mView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (null != mListener) {

                    isSelected = position
                    mListener.onUserSelection(mValues[position])
                    // Rebinds every visible row, so each row gets a fresh click handler and any
                    // state that depends on isSelected is refreshed.
                    notifyDataSetChanged();
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                }
            }
        })
    }

    override fun getItemCount(): Int {
        return mValues.size
    }

}
