/*
 * Pages through receipts full screen in a ViewPager with prev/next arrows and a dot indicator,
 * then finishes by sharing or submitting through an activity-scoped view model. onViewCreated gets
 * the view model, sets up the toolbar and page listener, observes receiptItems and then starts a
 * reload. Each emission marks every item as selected, shows the selection or closes the screen
 * when it is empty, and binds button labels and arrows. Error and message events show a toast and
 * dismiss the progress dialog that submitting opens. Binding and pager adapter live only as long
 * as the view.
 */
package app.receipt.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.activation.BlinkReceiptViewModelFactory
import app.binding.ReceiptListBinding
import app.scanstatus.ReceiptUiData
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.activities.BaseActivity
import com.cyvinex.consumerscan.callbacks.ReceiptListCallback
import com.cyvinex.consumerscan.receipt.reusable.delegate.ActivityFragmentDelegate
import timber.log.Timber

class ReceiptListFragment : Fragment(), View.OnClickListener {

    private var binding: ReceiptListBinding? = null
    private var viewModel: ReceiptListViewModel? = null

    /**
     * Activity-side callback used to leave the screen; every call is made only while the fragment
     * is added.
     */
    private val activityCallback: ReceiptListCallback by ActivityFragmentDelegate(this)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ReceiptListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Clearing the adapter makes showReceipts build and attach a new one to the next view's
        // ViewPager instead of only updating an adapter that is not attached.
        pagerAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        setupToolbar()
        initPageListener()

        // With no picker before this screen, every receipt of the pool is selected once the pool
        // is listed.
        viewModel?.receiptItems?.observe(viewLifecycleOwner) { items ->
            viewModel?.setSelectedReceipts(items)
            applyReceipts()
            bindLabels()
        }
        // Started after the observer is registered, so the loaded items reach applyReceipts
        // through it.
        viewModel?.reloadReceipts()
    }

    private fun applyReceipts() {
        // isNullOrEmpty is true for a missing view model as well as an empty list, so the
        // assertion below only runs with a non-empty selection.
        if (viewModel?.selectedReceipts.isNullOrEmpty()) {
            Timber.d("Failed to find receipts")
            handleNoReceipts()
            return
        }

        showReceipts(viewModel?.selectedReceipts!!)
    }

    private fun updateNextArrow(position: Int) {
        binding?.nextButton?.let { button ->
            val totalItems = binding?.viewPager?.adapter?.count
            // With 3 pages the arrow shows on positions 0 and 1 and hides on 2; without an adapter
            // the count is null and it hides.
            val isNextVisible = totalItems != null && position < totalItems - 1
            button.visibility = if (isNextVisible) View.VISIBLE else View.GONE
        }
    }

    private fun updatePrevArrow(position: Int) {
        binding?.prevButton?.let { button ->
            val isVisible = position >= 1
            button.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    private fun handleNoReceipts() {
        closeWithCallback()
    }

    private fun bindLabels() {
        binding?.cancelButton?.setOnClickListener(this)
        binding?.finishButton?.setOnClickListener(this)
        binding?.prevButton?.setOnClickListener(this)
        binding?.nextButton?.setOnClickListener(this)

        // Configured texts replace the layout's button labels only when non-empty.
        viewModel?.question?.subTypeAttributes?.let { attrs ->
            attrs.finishButton?.takeUnless { it.isNullOrEmpty() }?.run {
                binding?.finishButton?.text = this
            }
            attrs.cancelButton?.takeUnless { it.isNullOrEmpty() }?.run {
                binding?.cancelButton?.text = this
            }
        }

        // Arrows are set for page 0 on each emission; onPageSelected updates them after that.
        updateNextArrow(0)
        updatePrevArrow(0)
    }

    private fun setupToolbar() {
        binding?.toolbar?.setClickListener(this)
        val title = viewModel?.question?.subTypeAttributes?.previewScreenTitle
        binding?.toolbar?.setTitle(title)
        binding?.toolbar?.setTextColor(android.R.color.white)
        // The share action is visible only in debug mode.
        if (TillrollPreferences.isInDebugMode()) {
            binding?.toolbar?.share?.visibility = View.VISIBLE
        } else {
            binding?.toolbar?.share?.visibility = View.GONE
        }
    }

    private fun initPageListener() {
        registerPageListener()
    }

    private fun initViewModel() {
        // The question string comes from the fragment arguments and is null when newInstance got
        // no bundle.
        val factory = BlinkReceiptViewModelFactory(
            app = requireActivity().application as ConsumerScan,
            arguments?.getString("questionString")
        )

        // Scoped to the activity, so other fragments of that activity share it. Both observers use
        // the fragment's view lifecycle as owner.
        viewModel = ViewModelProvider(requireActivity(), factory).get(ReceiptListViewModel::class.java)

        // Non-null content is shown as the toast text; null content does nothing. The host
        // activity must be a BaseActivity for the cast.
        viewModel?.errorEvents?.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled().run {
                if (this != null) {
                    Toast.makeText(requireActivity(), this, Toast.LENGTH_LONG).show()
                    (activity as BaseActivity).dismissProgressDialog()
                }
            }
        }

        // The event content is only checked for null; the toast shows a fixed translated label
        // instead.
        viewModel?.messageEvents?.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled().run {
                if (this != null) {
                    Toast.makeText(
                        requireActivity(),
                        (activity as BaseActivity).getTranslation("selectReceipts__BlinkImageProcessError__label"),
                        Toast.LENGTH_LONG
                    ).show()
                    (activity as BaseActivity).dismissProgressDialog()
                }
            }
        }

    }

    /**
     * Cancel and reloadDefaultImages both close the screen through the activity callback; back
     * does so only while added.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.back -> if (isAdded) activityCallback.handleBack()
            R.id.cancelButton -> closeWithCallback()
            R.id.reloadDefaultImages -> retryLoadReceipts()
            R.id.nextButton -> goToNextPage()
            R.id.prevButton -> goToPreviousPage()
            R.id.finishButton -> onSubmitClick()
        }
    }

    private fun closeWithCallback() {
        if (!isAdded) return
        activityCallback.handleBack()
    }

    private fun retryLoadReceipts() {
        handleNoReceipts()
    }

    /**
     * Same bound as the next arrow, so the last page never advances.
     */
    private fun goToNextPage() {
        val viewPager = binding?.viewPager ?: return
        val currentItem = viewPager.currentItem
        val totalItems = binding?.viewPager?.adapter?.count
        if (totalItems != null && currentItem < totalItems - 1)
            viewPager.setCurrentItem(currentItem + 1, true)
    }

    private fun goToPreviousPage() {
        val viewPager = binding?.viewPager ?: return
        val currentItem = viewPager.currentItem
        if (currentItem > 0)
            viewPager.setCurrentItem(currentItem - 1, true)
    }

    private fun onSubmitClick() {
        (activity as BaseActivity).showProgressDialog(true)
        // Compared case-insensitively, so "yes" shares too; a null attribute compares false and
        // goes to submitAnswer.
        if (viewModel?.question?.subTypeAttributes?.shouldProcessReceiptPicture.equals(("Yes"),ignoreCase = true)){
            viewModel?.shareReceipts(resources.displayMetrics)
        }else {
            viewModel?.submitAnswer()
        }
    }

    private fun registerPageListener() {
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                updatePrevArrow(position)
                updateNextArrow(position)
            }
        })
    }

    private var pagerAdapter: ReceiptZoomPagerAdapter? = null

    private fun showReceipts(list: List<ReceiptUiData>) {
        // The adapter and dots are attached once per view. Later calls just replace the list. A null
        // listener makes pages ignore clicks.
        if (pagerAdapter == null) {
            // A null listener makes pages ignore taps.
            pagerAdapter = ReceiptZoomPagerAdapter().apply {
                setClickListener(null)
            }
            binding?.viewPager?.adapter = pagerAdapter
            binding?.viewPager?.let { binding?.dotsIndicator?.setViewPager(it) }
        }

        pagerAdapter?.setReceipts(list)

    }

    companion object ReceiptListFragmentFactory {

        /**
         * A null bundle leaves arguments unset.
         */
        fun newInstance(bundle: Bundle?): ReceiptListFragment {
            return ReceiptListFragment().apply {
                bundle?.let { arguments = bundle }
            }
        }
    }
}
