/*
 * Shows Article summaries as rows with a description, value text and an optional icon, and
 * forwards row taps to the listener. The icon pack is looked up through
 * CSUtils.searchImageInLocalDb. On success the image is loaded from a PNG named after the icon
 * inside the returned directory. Rows with no icon, or a failed lookup, have their image cleared.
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
import com.cyvinex.consumerscan.fragments.ArticleList
import com.cyvinex.consumerscan.model.summary.Article
import java.io.File

class ArticleRecyclerViewAdapter(private val mValues: ArrayList<Article>?, private val mListener: ArticleList.OnListFragmentInteractionListener?
) : RecyclerView.Adapter<ArticleRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_article, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // mValues is dereferenced with !!, so binding requires a non-null list.
        holder.mItem = mValues!![position]
        holder.mDescriptionView.text = mValues[position].description
        holder.mValueView.text = mValues[position].valueText

        if (mValues[position].icon != null) {
            CSUtils.searchImageInLocalDb(mValues[position].iconPack, object : ImageLoadInterface {
                override fun onSuccess(imagePath: String) {
                    // For example, imagePath "/data/icons" and icon "cart" give
                    // "/data/icons/cart.png".
                    val imgFile = File("$imagePath/${mValues[position].icon}.png")
                    val myDrawable = Drawable.createFromPath(imgFile.toString())
                    holder.mIcon.setImageDrawable(myDrawable)
                }

                override fun onError() {
                    // Resource 0 clears the image, so a recycled row does not keep an icon from an
                    // earlier binding.
                    holder.mIcon.setImageResource(0)
                }

            })
        } else {
            holder.mIcon.setImageResource(0)
        }

        // The tap forwards holder.mItem, the Article last bound to this holder. Nothing happens
        // when no listener was supplied.
        holder.mView.setOnClickListener {
            if (null != mListener) {
                // Notify the listener of the item click
                mListener.onListFragmentInteraction(holder.mItem!!)
            }
        }
    }

    override fun getItemCount(): Int {
        // The !! means a null list throws NullPointerException here.
        return mValues!!.size
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mDescriptionView: TextView = mView.findViewById<View>(R.id.article_desc) as TextView
        val mValueView: TextView = mView.findViewById<View>(R.id.article_value) as TextView
        val mIcon: ImageView = mView.findViewById<View>(R.id.article_icon) as ImageView
        var mItem: Article? = null

        override fun toString(): String {
            return super.toString() + " '" + mValueView.text + "'"
        }
    }
}
