/*
 * Fills a FitGridAdapter grid with one cell per Answer, showing its resultText and, when the
 * Answer names an icon, a PNG found through CSUtils.searchImageInLocalDb in the given icon pack.
 * Taps on a cell's text or image forward the Answer to the fragment listener. A shared
 * clickDisabled flag lets only the first of those taps through for the life of the adapter, while
 * the grid_click frame forwards every tap without that check.
 */
package com.cyvinex.consumerscan.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import co.ceryle.fitgridview.FitGridAdapter

import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.callbacks.ImageLoadInterface
import com.cyvinex.consumerscan.fragments.ItemlistFragment
import com.cyvinex.consumerscan.model.Answer

import java.io.File

class ItemlistGridAdapter(context: Context, val items: List<Answer>, private val clickListener: ItemlistFragment.OnListFragmentInteractionListener, val iconpack: String) :
    FitGridAdapter(context, R.layout.grid_item, items.size) {
    /**
     * Set by the first text or image tap in any cell and never cleared in this class, so later
     * text and image taps are ignored.
     */
    private var clickDisabled=false
    override fun onBindView(position: Int, itemView: View) {
        // Cells at positions past the end of items are left as they are.
        if (position < items.size) {
            itemView.apply {
                var iv = findViewById<View>(R.id.grid_item_iv) as ImageView
                (findViewById<View>(R.id.grid_click) as FrameLayout).setOnClickListener { clickListener.onListFragmentInteraction(items[position]) }

                (findViewById<View>(R.id.text_grid_item) as TextView).apply {
                    // Lets long result text scroll inside its fixed-size cell.
                    movementMethod = ScrollingMovementMethod()
                    text = items[position].resultText
                    if (items[position].icon != null) {
                        CSUtils.searchImageInLocalDb(
                            iconpack,
                            object : ImageLoadInterface {
                                override fun onSuccess(imagePath: String) {
                                    // The file is the pack folder plus the icon name and ".png",
                                    // e.g. folder "p" and icon "milk" give "p/milk.png".
                                    val imgFile = File(imagePath + "/" + items[position].icon + ".png")
                                    iv.setImageDrawable(Drawable.createFromPath(imgFile.toString()))
                                }

                                override fun onError() {
                                    // Resource id 0 clears the image, so a failed lookup leaves
                                    // the cell without an icon.
                                    iv.setImageResource(0)
                                }
                            }
                        )
                    } else {
                        iv.setImageResource(0)
                    }
                    setOnClickListener {
                        if (!clickDisabled){
                            clickDisabled=true
                            clickListener.onListFragmentInteraction(items[position])
                        }
                    }
                }
                iv.apply {
                    setOnClickListener {
                        if (!clickDisabled){
                            clickDisabled=true
                            clickListener.onListFragmentInteraction(items[position])
                        }
                    }
                }

            }
        }
    }
}
