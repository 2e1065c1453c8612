/*
 * Shows receipt images in a ViewPager, one pinch-zoom page per receipt entry, with the image path
 * taken from each entry's first string. instantiateItem inflates a page, adds it to the pager and
 * registers a one-shot layout listener that loads the file once the view is measured. Clicks are
 * passed on to the optional listener together with the page position. Each setReceipts call
 * rebuilds every page, because getItemPosition returns POSITION_NONE for all of them.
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
import app.scanstatus.TripleStringParcel
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.receipt.reusable.image.zoom.PinchZoomImageView
import image.loader.ImageViewExtensions.load
import java.io.File

class ReceiptImagePagerAdapter : PagerAdapter() {

    /**
     * setReceipts replaces this with a copy, so later changes to the caller's list are not seen
     * until setReceipts is called again.
     */
    private var receipts: List<TripleStringParcel> = ArrayList()

    private var listener: PhotoClickListener? = null

    override fun getCount(): Int {
        return receipts.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The object passed in is the page view itself, as returned by instantiateItem.
        container.removeView(`object` as View)
    }

    override fun getItemPosition(`object`: Any): Int {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and re-create
        // all pages, so the visible pages always reflect the new list.
        return PagerAdapter.POSITION_NONE
    }

    private fun viewContext(view: View): Context {
        return view.context
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        val view = (inflater.inflate(R.layout.receipt_image_item, container, false) as PinchZoomImageView).also { imageView ->
            imageView.setAdjustViewBounds(false)
            // The load waits for layout, so the view and its context are attached before the image
            // is requested.
            imageView.viewTreeObserver.addOnGlobalLayoutListener(ImageLoadOnLayout(imageView, this, position))
            imageView.setOnClickListener {
                // The position is captured when the page is created; a page is re-created on each
                // data change, so the value stays current.
                onImageClick(position, imageView)
            }
            (container as ViewPager).addView(imageView)
        }
        return view
    }

    private fun onImageClick(position: Int, imageView: PinchZoomImageView) {
        listener?.onItemClick(position, imageView)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity comparison works because instantiateItem returns the inflated view as the page
        // key.
        return view === `object`
    }

    fun setListener(photoClickListener: PhotoClickListener?) {
        listener = photoClickListener
    }

    fun setReceipts(receipts: List<TripleStringParcel>) {
        this.receipts = ArrayList(receipts)
        notifyDataSetChanged()
    }

    // Loads the image once the view has been laid out, scaled to the screen width
    private class ImageLoadOnLayout(
        private val view: PinchZoomImageView,
        private val adapter: ReceiptImagePagerAdapter,
        private val position: Int
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself first, so later layout passes (zooming, relayouts) do
            // not load the image again.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // getOrNull covers a position that no longer exists after setReceipts shrank the list;
            // a missing entry or a null path loads nothing.
            val file = adapter.receipts.getOrNull(position)?.first
            file?.let {
                adapter.viewContext(view).apply {
                    view.load(
                        this,
                        File(it),
                        0,
                        adapter.viewContext(view).resources.displayMetrics.widthPixels
                    )
                }
            }
        }
    }
}
