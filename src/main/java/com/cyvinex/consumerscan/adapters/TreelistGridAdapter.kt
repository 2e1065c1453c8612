/*
 * Binds each cell of a fixed-size grid to one Child: it shows the name, loads the icon file from a
 * local icon pack, and sends the Child to the fragment listener when the cell is tapped. Only the
 * listener on the whole item view reads the shared clickDisabled flag. The text, image and frame
 * listeners call the listener on every tap.
 */
package com.cyvinex.consumerscan.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import co.ceryle.fitgridview.FitGridAdapter

import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.callbacks.ImageLoadInterface
import com.cyvinex.consumerscan.fragments.TreeListFragment
import com.cyvinex.consumerscan.model.treelist.Child

import java.io.File

/**
 * The cell count is taken from items.size when the adapter is built, so adding items to the list
 * later does not add cells.
 */
class TreelistGridAdapter(context: Context, val items: ArrayList<Child>,
                          private val mListener: TreeListFragment.OnListFragmentInteractionListener,
                          private val sameCategory: Boolean) : FitGridAdapter(context, R.layout.grid_item_treelist, items.size) {


    // Set on the first click on the item view so that further item-view clicks are ignored
    private var clickDisabled = false



    /**
     * Cells at or beyond items.size keep their old text, image and listeners.
     */
    override fun onBindView(position: Int, itemView: View) {


        val textView = itemView.findViewById<View>(R.id.child_name_treelist) as TextView
        if (position < items.size) {
            textView.text = items[position].name
            val iv = itemView.findViewById<View>(R.id.grid_item_iv) as ImageView

                itemView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View)
                    {
                        // The flag belongs to the adapter, not to one cell. After the first tap on
                        // any item view, item-view taps on every cell are ignored for as long as
                        // this adapter exists.
                        if (!clickDisabled) {
                            clickDisabled = true
                            mListener.onListFragmentInteraction(items[position])
                        }

                    }

                })
            if(items[position].icon != null) {
                val iconPack = items[position].iconPack
                CSUtils.searchImageInLocalDb(iconPack, object : ImageLoadInterface {
                    override fun onSuccess(imagePath: String) {
                        // For example, an imagePath of "/data/icons" and an icon of "milk" give
                        // "/data/icons/milk.png".
                        val filePath = imagePath+"/"+items[position].icon+".png"
                        val file = File(filePath)
                        iv.setImageDrawable(Drawable.createFromPath(file.toString()))
                    }
                    override fun onError() {
                        // Resource id 0 clears the image, so a reused cell does not keep an
                        // earlier icon.
                        iv.setImageResource(0)
                    }

                })
            }else
            {
                iv.setImageResource(0)
            }

            //SET ON CLICK LISTNERS
            textView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    mListener.onListFragmentInteraction(items[position])
                }
            })
            // These listeners skip the clickDisabled check, so each tap forwards the item again.
            iv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    mListener.onListFragmentInteraction(items[position])
                }
            })
            (itemView.findViewById<View>(R.id.grid_click) as FrameLayout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    mListener.onListFragmentInteraction(items[position])
                }
            })

        }
    }

}
