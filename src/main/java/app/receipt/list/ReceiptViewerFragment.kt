/*
 * Shows the receipts passed in through the fragment arguments as a swipeable pager with next and
 * previous arrows and a dots indicator. newInstance packs the list into a Bundle. onViewCreated
 * reads the list back, sets up the toolbar, registers the page-change listener, hands the list to
 * the pager adapter (or leaves through the activity callback when there is nothing to show), and
 * then sets the arrows for the first page. The binding and adapter exist only between onCreateView
 * and onDestroyView, so every view access is null-guarded. All button taps are dispatched by view
 * id in onClick.
 */
package app.receipt.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.binding.ViewerBinding
import app.scanstatus.TripleStringParcel
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.callbacks.ReceiptListCallback
import com.cyvinex.consumerscan.receipt.list.ReceiptListToolbar
import com.cyvinex.consumerscan.receipt.reusable.delegate.ActivityFragmentDelegate
import timber.log.Timber
import java.util.ArrayList

class ReceiptViewerFragment : Fragment(), View.OnClickListener {

    companion object Factory {

        private const val ARG_RECEIPT = "receipt"

        fun newInstance(selectedReceipts: ArrayList<TripleStringParcel>): ReceiptViewerFragment {

            val fragment = ReceiptViewerFragment()

            val arguments = Bundle()

            // A new ArrayList is stored, so later adds or removes on the caller's list do not
            // change what the fragment reads back.
            arguments.putParcelableArrayList(ARG_RECEIPT, ArrayList(selectedReceipts))

            fragment.arguments = arguments

            return fragment
        }
    }

    private val activityCallback: ReceiptListCallback by ActivityFragmentDelegate(this)

    /**
     * Null until onViewCreated reads the arguments, and also null when the argument list was
     * missing or empty.
     */
    private var receipts: List<TripleStringParcel>? = null
    private var pagerAdapter: ReceiptImagePagerAdapter? = null
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: ViewerBinding? = null

    private fun showReceipts() {

        val receipts = this.receipts

        // A missing argument and an empty list both arrive here as null, because
        // readReceiptsArgument maps empty to null; either way the viewer closes through
        // handleBack.
        if (receipts == null || receipts.isEmpty()) {
            Timber.d("Failed to find receipts")
            exitViewer()
            return
        }

        setupAdapter(receipts)
    }

    private fun updateNextVisibility(position: Int) {

        val pagerSize = binding?.viewPager?.adapter?.count

        // With 3 pages, position 1 gives 1 < 2 and the arrow shows, while position 2 hides it. A
        // missing binding, pager or adapter also hides it.
        if (pagerSize != null && position < pagerSize - 1) {

            binding?.next?.visibility = View.VISIBLE

        } else {

            binding?.next?.visibility = View.GONE
        }
    }

    private fun updatePreviousVisibility(position: Int) {

        // Only the first page, index 0, hides the previous arrow.
        val visibility = if (position < 1) {
            View.GONE
        } else {
            View.VISIBLE
        }

        binding?.previous?.visibility = visibility
    }

    private fun exitViewer() {
        closeViewer()
    }

    private fun readReceiptsArgument(): ArrayList<TripleStringParcel>? {

        if (arguments == null) {

            return null
        }

        val receipts = arguments?.getParcelableArrayList<TripleStringParcel>(ARG_RECEIPT)

        // Callers only need to test for null, because an empty list never comes back from here.
        return if (receipts.isNullOrEmpty()) {
            null
        } else {
            receipts
        }
    }

    private fun setupClickListeners() {
        // Runs after showReceipts has set the adapter, so the next arrow can see the page count.
        // Called earlier, the count would be null and the arrow would stay hidden even for several
        // receipts.
        updateNextVisibility(0)
        updatePreviousVisibility(0)
        binding?.next?.setOnClickListener(this)
        binding?.previous?.setOnClickListener(this)
    }

    private fun setupToolbar() {

        // The toolbar's close and share taps reach this fragment's onClick, where they are
        // dispatched by id.
        binding?.toolbar?.setClickListener(this)
        binding?.toolbar?.setTitle(getString(R.string.my_receipts_title))
        binding?.toolbar?.setTextColor(android.R.color.white)
        binding?.toolbar?.back?.visibility = View.GONE
        binding?.toolbar?.close?.visibility = View.VISIBLE

        val shareButton = binding?.toolbar?.share

        // The share button is visible only while TillrollPreferences reports debug mode.
        if(TillrollPreferences.isInDebugMode()){
            shareButton?.visibility = View.VISIBLE
        } else {
            shareButton?.visibility = View.GONE
        }
    }

    private fun initPager() {

        addPageChangeListener()
    }

    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.next -> {
                goToNextPage()
            }
            R.id.previous -> {
                goToPreviousPage()
            }
            R.id.close -> {
                closeViewer()
            }
            R.id.share -> {
                // The activity callback is used only while the fragment is attached.
                if(isAdded) {
                    activityCallback.exportRedux()
                }
            }
        }

    }

    private fun closeViewer() {

        if (isAdded) {
            activityCallback.handleBack()
        }
    }

    private fun goToNextPage() {

        val viewPager = binding?.viewPager ?: return

        val currentIndex = viewPager.currentItem
        val size = viewPager.adapter?.count

        // A null count means there is no adapter, so the pager does not move. On the last page,
        // for example index 2 of 3, it stays put.
        if (size != null && currentIndex < size - 1) {

            viewPager.setCurrentItem(currentIndex + 1, true)
        }

    }

    private fun goToPreviousPage() {

        val viewPager = binding?.viewPager ?: return

        val currentIndex = viewPager.currentItem

        // On the first page nothing happens.
        if (currentIndex > 0) {

            viewPager.setCurrentItem(currentIndex - 1, true)
        }
    }

    private fun addPageChangeListener() {

        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                updatePreviousVisibility(position)
                updateNextVisibility(position)
            }
        })
    }

    private fun setupAdapter(receipts: List<TripleStringParcel>) {

        // The adapter is built once per view. onDestroyView clears it, so a recreated view gets a
        // fresh adapter, and later calls only replace the receipts.
        if (pagerAdapter == null) {
            pagerAdapter = ReceiptImagePagerAdapter()
            pagerAdapter?.setListener(null)
            binding?.viewPager?.adapter = pagerAdapter
            // ViewPager keeps up to 10 pages on each side of the current one alive.
            binding?.viewPager?.offscreenPageLimit = 10
            // The indicator is attached after the adapter is set.
            binding?.dotsIndicator?.setViewPager(binding!!.viewPager)
        }

        this.pagerAdapter?.setReceipts(receipts)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = ViewerBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the view references after the view is destroyed, and clears the adapter so
        // setupAdapter builds a new one for the next view.
        binding = null
        pagerAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The receipts must be read before showReceipts, and the listener is registered before the
        // adapter is filled.
        receipts = readReceiptsArgument()

        setupToolbar()
        initPager()
        showReceipts()
        setupClickListeners()
    }
}
