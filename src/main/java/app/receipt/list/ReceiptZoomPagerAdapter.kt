/*
 * Pager adapter that shows one pinch-zoom image per receipt, loaded from the first value of each
 * ReceiptUiData as a file path. setReceipts copies the list and notifies the pager. Because
 * getItemPosition always returns POSITION_NONE, every live page is torn down and re-created on
 * each change. The page view itself is the key object, and each image loads only after the view's
 * first layout pass. Taps are forwarded with the page position to an optional listener.
 */
package app.receipt.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.listeners.PhotoClickListener
import app.scanstatus.ReceiptUiData
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.receipt.reusable.image.zoom.PinchZoomImageView
import image.loader.ImageViewExtensions.load
import java.io.File

class ReceiptZoomPagerAdapter : PagerAdapter() {

    private var receipts: List<ReceiptUiData> = ArrayList()
    private var clickListener: PhotoClickListener? = null

    override fun getCount(): Int {
        return receipts.size
    }

    override fun getItemPosition(`object`: Any): Int {
        // Forces ViewPager to destroy and rebuild every page after notifyDataSetChanged, so a page
        // shows the new receipt even when its position is unchanged.
        return PagerAdapter.POSITION_NONE
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself, so identity is the match.
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val photoView =
            LayoutInflater.from(container.context).inflate(R.layout.receipt_zoom, container, false) as PinchZoomImageView
        photoView.adjustViewBounds = false

        // Load the image once the view has been measured, sized to the screen width
        photoView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {

                // Removed before loading, so the image loads only once per page even if layout
                // runs again.
                photoView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val context: Context = getContextFromView(photoView)
                // The position is the one the page was created for; a page past a shorter new list
                // loads nothing. The receipt must have a file path or this throws during layout.
                val path: String = (receipts.getOrNull(position) ?: return).first!!

                photoView.load(context, File(path), 0, getContextFromView(photoView).resources.displayMetrics.widthPixels)
            }
        })

        // The position is fixed at creation. Since every change rebuilds the pages, it still
        // matches the current list.
        photoView.setOnClickListener { onImageClicked(position, photoView, it) }

        (container as ViewPager).addView(photoView)

        return photoView
    }

    private fun getContextFromView(view: View): Context {
        return view.context
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key object is the view that instantiateItem added.
        container.removeView(`object` as View)
    }

    fun setClickListener(l: PhotoClickListener?) {
        clickListener = l
    }

    private fun onImageClicked(position: Int, photoView: PinchZoomImageView, view: View) {
        // Nothing happens when no listener has been set.
        clickListener?.onItemClick(position, photoView)
    }

    fun setReceipts(receipts: List<ReceiptUiData>) {
        // The copy keeps the count stable even if the caller's list changes before the next
        // notify.
        this.receipts = ArrayList(receipts)
        notifyDataSetChanged()
    }
}
