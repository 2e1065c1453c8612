/*
 * Lists household users by name and shows a mark on the row equal to the presenter's temporary
 * household user. Tapping a row saves that user as the temporary user through MyProfilePresenter,
 * informs the listener, and rebinds every row so the mark moves. isSelected follows the position
 * of the row last marked during binding or last tapped.
 */
package com.cyvinex.consumerscan.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvinex.consumerscan.Presenters.MyProfilePresenter
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.activities.MyProfileActivity
import com.cyvinex.consumerscan.model.hh.AnswerResponseObject

class   HHUserListAdapter(private val mValues: List<AnswerResponseObject>,
                           private val mListener: MyProfileActivity.UserSelectionListener?,
                           private val myProfilePresenter: MyProfilePresenter
) : RecyclerView.Adapter<HHUserListAdapter.ViewHolder>() {

    /**
     * Starts at 10000 and is overwritten with a row position whenever a matching row is bound or
     * any row is tapped.
     */
    var isSelected: Int = 10000

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cv_hhlist_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mItem = mValues[position]
        holder.mHhUserName.text = mValues[position].text

        if (myProfilePresenter.getTempHHUser() !=null) {
            // Matching uses equals on AnswerResponseObject. Every branch sets the icon's
            // visibility explicitly, because a recycled row may still show VISIBLE from an earlier
            // binding.
            if(myProfilePresenter.getTempHHUser()?.equals(mValues[position])!!){
                holder.mIsSelectedIcon.visibility = View.VISIBLE
                isSelected = position
            }
            else{
                holder.mIsSelectedIcon.visibility = View.GONE
            }
        }
        else{
            holder.mIsSelectedIcon.visibility = View.GONE
        }

        holder.mView.setOnClickListener {
            // Selection depends on a listener being present. Without one, a tap neither saves the
            // user nor refreshes the rows.
            if (null != mListener) {
                isSelected = position
                myProfilePresenter.saveTempHHUser(mValues[position])
                mListener.onUserSelection(mValues[position])
                // Rebinding every row hides the mark on the previously selected row and shows it
                // on the new one, because the temporary user was just saved.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return mValues.size
    }
    /**
     * mItem holds the AnswerResponseObject last bound to this row.
     */
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mIsSelectedIcon: ImageView = mView.findViewById<View>(R.id.iv_isSelectedIcon) as ImageView
        val mHhUserName: TextView = mView.findViewById<View>(R.id.tv_hh_username) as TextView
        var mItem: AnswerResponseObject? = null

        override fun toString(): String {
            return super.toString() + " '" + mHhUserName.text + "'"
        }
    }
}
