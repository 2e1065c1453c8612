/*
 * Renders ResultItem rows for an edit-summary list in a RecyclerView. Each row hides itself when
 * flagged "Yes" and otherwise shows the count, a price with a currency label on the side set by
 * the optional InputSettings, and an article icon from a local icon pack. setReceipts copies the
 * incoming list and redraws it. onCreateViewHolder records a fresh row's layout params so that
 * onBindViewHolder can restore them on recycled rows that were collapsed to zero size. Icons load
 * in two stages: CSUtils.searchImageInLocalDb resolves the pack directory for IconLoadCallback,
 * which hands a file to Picasso, and either stage falls back to a broken-image drawable.
 */
package com.cyvinex.consumerscan.editSummary.summary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListItemBinding
import com.squareup.picasso.Callback
import app.listeners.PhotoClickListener
import app.questions.InputSettings
import app.questions.ResultItem
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.callbacks.ImageLoadInterface
import com.cyvinex.consumerscan.fonts.TextViewArialRegular
import com.squareup.picasso.Picasso
import java.io.File
import java.math.BigInteger

/**
 * When subtypeAttributeEditSummary is null, prices are shown unformatted, the right-hand currency
 * label is shown with null text, and no icons are loaded.
 */
class EditSummaryAdapter(
    private val subtypeAttributeEditSummary: InputSettings?
) :
    RecyclerView.Adapter<EditSummaryAdapter.ViewHolder?>() {
    /**
     * Replaced wholesale by setReceipts with a copy, so later changes to the caller's list do not
     * reach the adapter until setReceipts is called again.
     */
    private var receipts: MutableList<ResultItem> = ArrayList()
    private var clickListener: PhotoClickListener? = null
    /**
     * Null until the first onCreateViewHolder; after that it holds the params of the most recently
     * created row.
     */
    private var layoutParams: ViewGroup.LayoutParams? = null


    fun setClickListener(clickListener: PhotoClickListener) {
        this.clickListener = clickListener
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = receipts[position]
        // Hidden rows get GONE and 0×0 params so they take no space. Recycled holders keep these
        // params, which is why the visible branch below restores the captured size.
        if ("Yes".equals(item.hiddenFlag, ignoreCase = true)) {
            holder.root.visibility = View.GONE
            holder.root.layoutParams = LinearLayout.LayoutParams(0, 0)
        } else {
            if (this.layoutParams != null) holder.root.layoutParams =
                LinearLayout.LayoutParams(
                    this.layoutParams!!.width,
                    this.layoutParams!!.height
                )
            holder.root.visibility = View.VISIBLE
            holder.description.text = item.description
            // A count of exactly zero keeps the quantity's space but hides it.
            if (item.count == BigInteger.valueOf(0)) {
                holder.quantity.visibility = View.INVISIBLE
            } else {
                holder.quantity.visibility = View.VISIBLE
                if (item.count != null) holder.quantity.text = item.count.toString()
            }
            // A null or zero price collapses the whole price container, including both currency
            // labels.
            if (item.price == null || item.price!!.equals(BigInteger.valueOf(0))) {
                holder.inputContainer.visibility = View.GONE
            } else {
                holder.inputContainer.visibility = View.VISIBLE
                // Formatting needs priceDecimalPoints. The price goes in as its plain integer
                // string together with the decimal-point and priceMin settings; otherwise the bare
                // integer string is shown.
                if (subtypeAttributeEditSummary?.priceDecimalPoints != null && item.price != null) {
                    holder.inputView.text = CSUtils.formatPrice(
                        item.price.toString(),
                        subtypeAttributeEditSummary.priceDecimalPoints!!.toInt(), subtypeAttributeEditSummary.priceMin!!.toInt()
                    )
                } else {
                    holder.inputView.text = item.price.toString()
                }
                // Only "left", in any case, puts the label on the left. Any other value, including
                // null, puts it on the right.
                if ("left".equals(subtypeAttributeEditSummary?.currencyLabelPos, ignoreCase = true)) {
                    holder.leftLabel.text = subtypeAttributeEditSummary?.currencyLabel
                    holder.leftLabel.visibility = View.VISIBLE
                    holder.rightLabel.visibility = View.GONE
                } else {
                    holder.rightLabel.text = subtypeAttributeEditSummary?.currencyLabel
                    holder.leftLabel.visibility = View.GONE
                    holder.rightLabel.visibility = View.VISIBLE
                }
            }
            // Icon lookup needs both an image name and an icon pack. Otherwise any pending Picasso
            // load into this recycled ImageView is cancelled and the image is cleared, so a late
            // load for an earlier item cannot land here.
            if (item.imageName != null && subtypeAttributeEditSummary?.articleIconPack != null) {
                CSUtils.searchImageInLocalDb(
                    subtypeAttributeEditSummary.articleIconPack!!,
                    IconLoadCallback(holder, item)
                )
            } else {
                Picasso.get().cancelRequest(holder.icon)
                holder.icon.setImageDrawable(null)
            }
            // The position is captured at bind time, and the click is reported through
            // handleItemClick.
            holder.root.setOnClickListener { handleItemClick(this, position, holder, it) }
            holder.icon
        }
    }

    /**
     * The row is inflated without attaching it to the parent, because RecyclerView attaches it
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        val viewHolder: ViewHolder = ViewHolder(binding)
        this.layoutParams = viewHolder.root.layoutParams
        return viewHolder
    }


    /**
     * notifyDataSetChanged rebinds every row, hidden ones included.
     */
    fun setReceipts(receipts: MutableList<ResultItem>) {
        this.receipts = ArrayList<ResultItem>(receipts)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return receipts.size
    }

    /**
     * Created per bind and holds the holder and item it was made for, so the icon is loaded into
     * that holder's ImageView.
     */
    class IconLoadCallback(private var holder: ViewHolder, private var item: ResultItem) : ImageLoadInterface {
        override fun onError() {
            holder.icon.setImageResource(R.drawable.broken_image_icon)
        }

        /**
         * Builds directory plus image name plus ".png". For example, "/data/icons" and "milk" give
         * "/data/icons/milk.png". The broken-image drawable also serves as the placeholder while
         * loading.
         */
        override fun onSuccess(imagePath: String) {
            val receiptImage = File("$imagePath/${item.imageName}.png")
            Picasso.get()
                .load(receiptImage)
                .placeholder(R.drawable.broken_image_icon)
                .into(holder.icon, PicassoErrorCallback(holder))
        }

        /**
         * Acts only on failure and shows the broken-image drawable; on success Picasso has already
         * set the image.
         */
        class PicassoErrorCallback(private var holder: ViewHolder) : Callback {
            override fun onSuccess() {}

            override fun onError(e: Exception) {
                holder.icon.setImageResource(R.drawable.broken_image_icon)
            }
        }
    }

    /**
     * Maps the generic binding views to row roles: firstLabel shows the price, secondLabel and
     * thirdLabel are the left and right currency labels, valueText is the quantity, and secondIcon
     * is the article icon.
     */
    inner class ViewHolder(binding: ListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root: View = binding.root
        val description: TextView = binding.titleText
        val inputView: TextViewArialRegular = binding.firstLabel
        val leftLabel: TextViewArialRegular = binding.secondLabel
        val rightLabel: TextViewArialRegular = binding.thirdLabel
        val quantity: TextView = binding.valueText
        val editButton: ImageView = binding.firstIcon
        val icon: ImageView = binding.secondIcon
        val inputContainer: LinearLayout = binding.contentLayout

    }

    companion object {
        /**
         * Does nothing when no listener is set. Otherwise it reports the bound position together
         * with the row's editButton rather than the clicked view.
         */
        private fun handleItemClick(
            adapter: EditSummaryAdapter,
            position: Int,
            holder: ViewHolder,
            view: View?
        ) {
            if (adapter.clickListener != null) adapter.clickListener!!.onItemClick(
                position,
                holder.editButton
            )
        }
    }
}
