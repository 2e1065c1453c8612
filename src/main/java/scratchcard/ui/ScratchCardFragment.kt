/*
 * Shows a scratch card whose background and result dialog follow the lotteryStatus argument. When
 * the user fully reveals the card, a non-cancelable loader appears and, if a network is available,
 * the view model requests the lottery. The result LiveData observer closes the loader and opens
 * the win or lose dialog. The loader must exist before the scratch listener or the observer can
 * fire, because both read the lateinit loader.
 */
package scratchcard.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.ScratchCardBinding
import app.scratchcard.ScratchcardLoseDialog
import app.scratchcard2.ScratchWonFragment
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.activities.BaseActivity
import com.cyvinex.consumerscan.scratchCard.library.ScratchView

class ScratchCardFragment : Fragment() {

    private lateinit var viewModel : ScratchCardViewModel
    private lateinit var binding: ScratchCardBinding
    private var lotteryStatus: Boolean = false
    private lateinit var loader: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ScratchCardViewModel::class.java)
        // Missing arguments or a missing key both give false, which selects the lose background
        // and the lose dialog.
        lotteryStatus = arguments?.getBoolean("lotteryStatus") ?:false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater,
            R.layout.scratch_card,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupScratchView and observeResult, which both touch the lateinit
        // loader.
        loader = createLoader()
        setupTitle()
        setupScratchView()
        observeResult()
        updateBackground()
    }

    private fun createLoader() : Dialog  {
        val loaderBuilder = AlertDialog.Builder(requireContext())
        val dialogView = layoutInflater.inflate(R.layout.loader, null)
        loaderBuilder.setView(dialogView)
        val dialog = loaderBuilder.create()
        dialogView.findViewById<TextView>(R.id.tv_loading)?.text =
            (activity as BaseActivity).getTranslation(key = "scratchcard__please_wait__text")
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // The user cannot close the loader. Only requestResult or the result observer dismiss it.
        dialog.setCancelable(false)

        return dialog
    }
    private fun requestResult()  {
        if (CSUtils.isNetworkAvailable()) {
            viewModel.requestLottery()
        } else {
            // When offline, no request is sent and no result dialog appears. The revealed card
            // simply stays on screen.
            loader.dismiss()
        }
    }
    private fun observeResult()  {
        viewModel.getResult().observe(viewLifecycleOwner) {
            // A value that arrives while the loader is hidden is ignored. For example, on a
            // recreated view LiveData redelivers the last result, but the new loader has never
            // been shown, so no second dialog opens.
            if (!loader.isShowing) return@observe
            loader.dismiss()
            showResultDialog()
        }
    }
    private fun setupScratchView()  {
        binding.scratchView.setRevealListener(object : ScratchView.RevealListener{
            override fun onReveal(scratchView: ScratchView) {
                // Showing the loader before the request lets the observer's isShowing check pass
                // when the result arrives.
                loader.show()
                requestResult()
            }
            // Partial scratching is ignored. Only a full reveal triggers the request.
            override fun onProgress(scratchView: ScratchView, percent: Float) {
            }
        })
    }
    private fun updateBackground() {
        binding.imageOne.background = AppCompatResources.getDrawable(requireActivity(),
            if (lotteryStatus) R.drawable.background_win else R.drawable.background_lose)
    }
    private fun setupTitle() {
        binding.textView.text = (requireActivity() as BaseActivity).getTranslation(
            key = "scratchcard__title_card__text")
    }
    private fun showLoseDialog()  {
        ScratchcardLoseDialog().show(childFragmentManager,ScratchCardFragment::class.java.name)
    }
    private fun showWinDialog()  {
        ScratchWonFragment().show(childFragmentManager,ScratchCardFragment::class.java.name)
    }
    private fun showResultDialog() {
        // The dialog is chosen from the fragment argument. The posted response itself is not read
        // here.
        if (lotteryStatus) showWinDialog() else showLoseDialog()
    }

    companion object
}
