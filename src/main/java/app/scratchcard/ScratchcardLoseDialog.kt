/*
 * Shows a dialog with a lose message and one close button. onCreateView inflates the text_button
 * layout through data binding, then onViewCreated sets the texts, sizes the window and wires the
 * button; the lateinit binding must exist before those steps run. Closing dismisses the dialog and
 * finishes the host activity.
 */
package app.scratchcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.binding.TextButtonBinding
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.activities.BaseActivity

class ScratchcardLoseDialog : DialogFragment() {
    private lateinit var binding: TextButtonBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.text_button, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindTexts()
        configureDialogWindow()
        bindClickListeners()
    }

    private fun bindTexts() {
        // The host must be a BaseActivity, otherwise the cast throws ClassCastException; the keys
        // are used exactly as spelled.
        binding.textView.text = (requireActivity() as BaseActivity).getTranslation("scratchcard__lose_messge__text")
        binding.actionButton.text = (requireActivity() as BaseActivity).getTranslation("scratchcard__close__text")
    }

    private fun configureDialogWindow() {
        dialog?.apply {
            // The width is in pixels, so a 1080-pixel-wide screen gives a 1070-pixel dialog; the
            // height wraps the content.
            window?.setLayout(getDialogWidth(), WindowManager.LayoutParams.WRAP_CONTENT)
            // Only taps outside the dialog are ignored; this call leaves other cancellation paths
            // as they are.
            setCanceledOnTouchOutside(false)
        }
    }

    private fun getDialogWidth(): Int {
        val metrics = resources.displayMetrics
        return metrics.widthPixels - 10

    }

    private fun bindClickListeners() {
        binding.actionButton.setOnClickListener(::onCloseClick)
    }

    private fun onCloseClick(view: View) {
        dismiss()
        // Ending the host activity closes the whole screen the dialog was shown on, not just the
        // dialog.
        requireActivity().finish()
    }
}
