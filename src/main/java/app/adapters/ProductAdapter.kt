package app.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.callbacks.ImageLoadInterface
import com.cyvinex.consumerscan.R
import app.fragments.SelectContract
import com.cyvinex.consumerscan.model.treelist.Child
import java.io.File

/**
 * Create the ProductAdapter
 *
 * @param items ArrayList<Child>?: the list of items in the Adapter
 * @param mListener ItemSelectListener: the listener interface if an item is selected
 * @param sameCategory Boolean: flag if all items have the same category
 */
@Suppress("JAVA_CLASS_ON_COMPANION")
class ProductAdapter(
    items: ArrayList<Child>?,
    private val mListener: SelectContract.ItemSelectListener?,
    private val sameCategory: Boolean
) : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

    /**
     * A null list is treated as empty.
     */
    private val mValues: ArrayList<Child> = items ?: ArrayList()
    /**
     * Set on the first click and never cleared in this class, so only the first click per adapter
     * reaches the listener.
     */
    private var clicked = false  // prevent double clicks

    /**
     * When the View is bond to the ViewHolder it fits the model to the views.
     *
     * @param holder ProductViewHolder: the View in the holder
     * @param position Int: the position of the model in the list
     */
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val item = mValues[position]
        holder.setItem(item)
        holder.getTitleView().text = item.name
        // Hides the subtitle for "ProductTree" in any case, or when all items share a category and
        // there is more than one item. A single item keeps its subtitle.
        if (item.parentCatName.equals("ProductTree", true) ||
            sameCategory && mValues.size > 1
        ) {
            // hide the subtitle for the product tree or if all items are from the same category
            holder.getSubtitleView().visibility = View.GONE
        } else {
            holder.getSubtitleView().visibility = View.VISIBLE
        }
        holder.getSubtitleView().text = item.parentCatName
        // an item with children gets the badge
        if (item.immediateChildren != null) {
            holder.getBadgeView().visibility = View.VISIBLE
            holder.getSubtitleView().visibility = View.GONE
        } else {
            holder.getBadgeView().visibility = View.GONE
            if (!sameCategory && !item.parentCatName.equals("ProductTree", true))  // show the category unless all items share it or it is the product tree
                holder.getSubtitleView().visibility = View.VISIBLE
        }
        holder.getView().setOnClickListener { view -> handleClick(this, holder, view) }

        // add icons
        item.icon?.run {
            // Icons load only when a listener exists. Otherwise the image is left unchanged.
            if (mListener != null) {
                val iconPack = mValues[position].iconPack

                CSUtils.searchImageInLocalDb(iconPack, object : ImageLoadInterface {
                    override fun onError() {
                        holder.getIconView().setImageResource(0)

                    }

                    override fun onSuccess(imagePath: String) {
                        // Reads <imagePath>/<icon>.png, looking the item up again by the
                        // position captured at bind.
                        val file = File(imagePath + "/" + mValues[position].icon + ".png")
                        holder.getIconView().setImageDrawable(Drawable.createFromPath(file.toString()))
                    }

                })

            }
        } ?: kotlin.run {
            // A missing icon clears the image, so a recycled row does not keep another
            // product's icon.
            holder.getIconView().setImageResource(0)
        }
    }

    /**
     * Creating the view for every element of the dataset
     *
     * @param parent ViewGroup: the view that is the group for the elements
     * @param viewType Int: which type of views are there
     * @return ProductViewHolder: the holder for the views
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_product_card, parent, false)
        // when all items have the same category, the subtitle is hidden
        if (sameCategory && mValues.size > 1) {
            view.findViewById<View>(R.id.txt_product_subtitle).visibility = View.GONE
        }
        return ProductViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mValues.size

    }

    /**
     * Inner class as an ViewHolder interface which manages the views
     *
     * @param mView view, which should be associated with the ViewHolder
     * @constructor Create ProductViewHolder
     */
    inner class ProductViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        private val view: View = mView
        private val titleView: TextView = mView.findViewById<View>(R.id.txt_product_title) as TextView
        private val subtitleView: TextView = mView.findViewById<View>(R.id.txt_product_subtitle) as TextView
        private val iconView: ImageView = mView.findViewById<View>(R.id.img_product) as ImageView
        private val badgeView: ImageView = mView.findViewById<View>(R.id.img_product_badge) as ImageView
        private var item: Child? = null

        fun getTitleView(): TextView {
            return titleView

        }

        fun setItem(item: Child?) {
            this.item = item

        }

        fun getItem(): Child? {
            return item

        }

        fun getView(): View {
            return view

        }

        fun getSubtitleView(): TextView {
            return subtitleView

        }

        fun getIconView(): ImageView {
            return iconView

        }

        fun getBadgeView(): ImageView {
            return badgeView

        }

        override fun toString(): String {
            return super.toString() + " '" + subtitleView.text + "'"

        }

    }

    companion object {

        /**
         * Handle the click on the holder
         *
         * @param adapter ProductAdapter: the correct adapter
         * @param holder ProductAdapter.ProductViewHolder: the correct view holder
         * @param view View: the view for the correct row
         */
        private fun handleClick(adapter: ProductAdapter, holder: ProductViewHolder, view: View) {
            if (!adapter.clicked) { // prevent double clicks
                adapter.clicked = true
                // setItem runs in onBindViewHolder before the click listener is attached, so the
                // item is non-null here.
                adapter.mListener?.onItemSelected(holder.getItem()!!)
            }
        }
    }
}
