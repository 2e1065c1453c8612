/*
 * Shows one level of a category tree as a RecyclerView list of Child items. Each row has a name, a
 * parent category label, an icon, and an arrow that marks entries with immediateChildren. A null
 * list becomes an empty one. Tapping a row passes its Child to the optional fragment listener, but
 * a shared clickDisabled flag lets only the first tap through. Icons are looked up in each child's
 * icon pack only when a listener is present.
 */
package com.cyvinex.consumerscan.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.callbacks.ImageLoadInterface
import com.cyvinex.consumerscan.fragments.TreeListFragment
import com.cyvinex.consumerscan.model.treelist.Child

import java.io.File
import java.util.ArrayList

class TreeListRecyclerViewAdapter(items: ArrayList<Child>?,
                                  private val mListener: TreeListFragment.OnListFragmentInteractionListener?, private val sameCategory: Boolean) : RecyclerView.Adapter<TreeListRecyclerViewAdapter.ViewHolder>() {

    /**
     * A null input becomes an empty list, so getItemCount returns 0 and no rows are bound.
     */
    private val mValues: ArrayList<Child> = items ?: ArrayList()

    /**
     * Set on the first row tap and never cleared in this class, so each later tap on any row is
     * ignored.
     */
    private var clickDisabled=false

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_treelistchild, parent, false)
        // Hides the label when the row is inflated. onBindViewHolder sets the label's visibility
        // again for every row, so the bind-time rules decide what is finally shown.
        if (sameCategory && mValues.size >1){
            view.findViewById<View>(R.id.category_name).visibility = View.GONE
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mItem = mValues[position]
        holder.childName.text = mValues[position].name
        // Visibility is written in steps and the last write wins. A "ProductTree" parent
        // (case-insensitive) or a shared category hides the label. Then a child with
        // immediateChildren always hides it and shows the arrow. A leaf shows the label again
        // whenever sameCategory is false, but not under "ProductTree".
        if (mValues[position].parentCatName.equals("ProductTree",true)){
            holder.childCategoryName.visibility=View.GONE
        } else{
            if (sameCategory && mValues.size >1){
                holder.childCategoryName.visibility=View.GONE
            } else {
                holder.childCategoryName.visibility=View.VISIBLE
            }
        }
        // The text is written even when the label is hidden, so it is ready if a later bind makes
        // the label visible.
        holder.childCategoryName.text = mValues[position].parentCatName
        if (mValues[position].immediateChildren != null) {

            holder.moreArrow.visibility = View.VISIBLE
            holder.childCategoryName.visibility=View.GONE
        } else {
            holder.moreArrow.visibility = View.GONE
            if (!sameCategory && !mValues[position].parentCatName.equals("ProductTree",true)){
                holder.childCategoryName.visibility=View.VISIBLE
            }

        }
        holder.mView.setOnClickListener {
            if (!clickDisabled){
                clickDisabled=true
                // mItem is set at the top of this bind, before the listener is attached, so the
                // non-null assertion holds for a bound holder.
                mListener?.onListFragmentInteraction(holder.mItem!!)
            }

        }

        if (mValues[position].icon != null) {
            // Without a listener, no lookup runs and the icon view keeps whatever drawable it
            // already had.
            if (mListener != null) {
                CSUtils.searchImageInLocalDb(
                    mValues[position].iconPack,
                    object : ImageLoadInterface {
                        override fun onSuccess(imagePath: String) {
                            // The icon path is the found folder, a slash, the icon name and
                            // ".png", e.g. "p" and "tea" give "p/tea.png".
                            val imgFile = File("$imagePath/" + mValues[position].icon + ".png")
                            holder.childIcon.setImageDrawable(Drawable.createFromPath(imgFile.toString()))
                        }

                        override fun onError() {
                            // Resource id 0 clears the icon after a failed lookup.
                            holder.childIcon.setImageResource(0)
                        }
                    })
            }
        } else {
            holder.childIcon.setImageResource(0)
        }
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val childName: TextView = mView.findViewById<View>(R.id.name) as TextView
        val childCategoryName: TextView = mView.findViewById<View>(R.id.category_name) as TextView
        val childIcon: ImageView = mView.findViewById<View>(R.id.child_icon) as ImageView
        val moreArrow: ImageView = mView.findViewById<View>(R.id.more_arrow) as ImageView

        override fun toString(): String {
            return super.toString() + " '" + childCategoryName.text + "'"
        }

        /**
         * Set in onBindViewHolder and read by the click handler.
         */
        var mItem: Child? = null
    }
}
