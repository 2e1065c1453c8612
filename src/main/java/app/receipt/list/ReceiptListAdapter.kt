/*
 * Shows receipts as a vertical list of cards, each with a title, an image loaded from a file path
 * or a placeholder, and a checkbox and status icon that appear only for selected receipts.
 * setReceipts copies the caller's list and rebinds every row, and refreshItem rebinds one row.
 * Taps on a card or on its checkbox go to one PhotoClickListener with the bound position. The
 * listener is read at tap time, so setClickListener can be called before or after binding.
 */
package app.receipt.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.scanstatus.ReceiptUiData
import com.cyvinex.consumerscan.R
import image.loader.ImageViewExtensions
import imaging.ImageDisplayOptions
import java.io.File
import photo.PhotoClickListener
import screen.ScreenMetrics

class ReceiptListAdapter() :
    RecyclerView.Adapter<ReceiptListAdapter.ReceiptViewHolder>() {

    /**
     * Null until setClickListener is called; while null, taps do nothing.
     */
    private var clickListener: PhotoClickListener? = null
    /**
     * Replaced by a new copy in setReceipts, so later edits to the caller's list do not reach the
     * adapter until setReceipts is called again.
     */
    private var receipts: MutableList<ReceiptUiData> = mutableListOf()

    class ReceiptViewHolder(receiptView: View) :
        RecyclerView.ViewHolder(receiptView) {
        val rootView = receiptView.findViewById<FrameLayout>(R.id.flBoxImage)
        val titleView = receiptView.findViewById<TextView>(R.id.tvBoxTitle)
        val image = receiptView.findViewById<ImageView>(R.id.ivBoxImage)
        val checkBox = receiptView.findViewById<AppCompatCheckBox>(R.id.cbBoxCheck)
        val statusIcon = receiptView.findViewById<ImageView>(R.id.ivBoxSelected)
    }

    fun setClickListener(clickListener: PhotoClickListener)
    {
        this.clickListener = clickListener
    }

    override fun onBindViewHolder(receiptListHolder: ReceiptViewHolder, position: Int) {

        // The height is written onto the existing layout params, e.g. a 2000 px tall screen gives
        // 2000 / 2 - 10 = 990 px per card.
        receiptListHolder.rootView?.let {
            val layoutParams = it.layoutParams
            // Each item takes half of the screen height, minus a small margin
            layoutParams?.height = ScreenMetrics.getScreenHeight(contextOf(receiptListHolder.rootView)) / 2 - 10
        }

        val receipt = getReceiptAt(position)
        receiptListHolder.titleView.text = receipt.title

        receiptListHolder.statusIcon.visibility =
            if (receipt.isSelected) View.VISIBLE else View.GONE
        receiptListHolder.checkBox.visibility =
            if (receipt.isSelected) View.VISIBLE else View.GONE
        // Rows are recycled, so visibility and checked state are set on every bind; an unselected
        // receipt gets a hidden, unchecked box.
        receiptListHolder.checkBox.isChecked = receipt.isSelected

        val path = receipt.imagePath

        path?.run {
            with(receiptListHolder) {
                // Loads the image file at the stored path and passes half the display height in
                // pixels as a size argument, e.g. 1000 on a 2000 px display.
                ImageViewExtensions.loadTransformed(
                    image,
                    contextOf(image),
                    File(this@run),
                    ImageDisplayOptions(
                        1f - 0.1f,
                        0.0f,
                        1.0f,
                        ImageDisplayOptions.HorizontalAlignment.CENTER,
                        ImageDisplayOptions.VerticalAlignment.TOP
                    ),
                    contextOf(image).resources.displayMetrics.heightPixels / 2,
                    0
                )
            }
        } ?: with(receiptListHolder) {
            // No image stored for this receipt: show the placeholder
            image.setImageDrawable(
                ContextCompat.getDrawable(
                    contextOf(image),
                    R.drawable.cs_animate_receipt_scan
                )
            )
        }

        receiptListHolder.rootView?.invalidate()

        // The checkbox reports the checkbox view and the card reports the whole item view, so the
        // listener can tell which was tapped.
        receiptListHolder.checkBox.setOnClickListener {
            clickListener?.onPhotoClick(position, receiptListHolder.checkBox)
        }

        receiptListHolder.rootView.setOnClickListener {
            clickListener?.onPhotoClick(position, receiptListHolder.itemView)
        }
    }

    /**
     * With an empty list this returns a default ReceiptUiData; with a non-empty list the position
     * must be within it, or the list lookup throws.
     */
    private fun getReceiptAt(position: Int): ReceiptUiData {
        return when {
            receipts.isNotEmpty() -> {
                receipts[position]
            }
            else -> {
                ReceiptUiData()
            }
        }
    }

    override fun getItemCount(): Int {
        return receipts.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReceiptViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.cs_adapter_receipt_list_item, parent, false)
        return ReceiptViewHolder(view)
    }

    /**
     * Notifies a full data change, so every visible row is bound again.
     */
    fun setReceipts(receipts: List<ReceiptUiData>) {
        this.receipts = receipts.toMutableList()
        notifyDataSetChanged()
    }

    fun refreshItem(position: Int) {
        // Out-of-range positions are ignored, e.g. with 3 receipts position 3 returns without
        // notifying.
        if (receipts.isEmpty() || receipts.size <= position) {
            return
        }
        notifyItemChanged(position)
    }

    private fun contextOf(view: View): Context = view.context
}
