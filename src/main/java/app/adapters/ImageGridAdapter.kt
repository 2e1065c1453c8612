/*
 * Fills a FitGridView with one cell per Child, showing the child's name and an icon loaded from
 * the local image store. A tapped Child is reported to the SelectContract listener. The cell count
 * is fixed from items.size when the adapter is constructed, and the bounds check leaves any
 * position past the list untouched.
 */
package app.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.cyvinex.consumerscan.callbacks.ImageLoadInterface
import app.fragments.SelectContract
import com.cyvinex.consumerscan.model.treelist.Child
import co.ceryle.fitgridview.FitGridAdapter
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import java.io.File

class ImageGridAdapter(context: Context?, val items: ArrayList<Child>, private val listener : SelectContract.ItemSelectListener, private  val sameCategory: Boolean) :
    FitGridAdapter(context,R.layout.item_grid, items.size) {

    /**
     * Set by the first tap on any cell's itemView and never cleared in this class, so later taps
     * on itemViews are ignored.
     */
    private var clicked = false

    override fun onBindView(position: Int, itemView: View) {
        val title = itemView.findViewById<TextView>(R.id.title_fragment_two)
        if (position < items.size) {
            title.text = items[position].name
            val icon = itemView.findViewById<ImageView>(R.id.img_icon)
            itemView.setOnClickListener {
                //Run this code only if it is not clicked already
                if(!clicked) {
                    clicked = true
                    listener.onItemSelected(items[position])
                }
            }

            // A cell with no icon name gets its image cleared, and so does a cell whose image
            // lookup fails.
            if(items[position].icon!=null) {
                val gridIconName = items[position].iconPack
                // iconPack selects what CSUtils looks up; the icon name is used only once a path
                // arrives in onSuccess.
                CSUtils.searchImageInLocalDb(gridIconName, object : ImageLoadInterface{
                    override fun onSuccess(imagePath: String) {
                        // The icon file is expected at "<imagePath>/<icon>.png". If the file
                        // can't be decoded, createFromPath gives null and the icon shows nothing.
                        val imgFile = File("$imagePath/" + items[position].icon + ".png")
                        icon.setImageDrawable(Drawable.createFromPath(imgFile.toString()))
                    }

                    override fun onError() {
                        icon.setImageResource(0)
                    }
                })
            } else {
                icon.setImageResource(0)
            }
            // These three listeners report on every tap, without the clicked check that guards
            // itemView.
            title.setOnClickListener {
                listener.onItemSelected(items[position])
            }
            icon.setOnClickListener {
                listener.onItemSelected(items[position])
            }
            val rootLayout = itemView.findViewById<FrameLayout>(R.id.fragment_frame_layout)
            rootLayout.setOnClickListener {
                listener.onItemSelected(items[position])
            }
        }
    }
}
