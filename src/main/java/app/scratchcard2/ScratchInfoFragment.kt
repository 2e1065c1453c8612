/*
 * Shows a scratch-card information dialog with a translated header, translated info text and a
 * close button. onCreateView inflates the data-binding layout into binding. onViewCreated then
 * sizes the window, wires the close button and fills in the texts; each of these steps needs
 * binding to be set already.
 */
package app.scratchcard2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.binding.BannerLayoutBinding
import com.cyvinex.consumerscan.activities.BaseActivity

class ScratchInfoFragment : DialogFragment() {

    private lateinit var binding: BannerLayoutBinding

    private fun dialogWidth(): Int {
        val screen = resources.displayMetrics
        // The dialog is ten pixels narrower than the display: on a screen 1080 pixels wide it is
        // 1070 pixels wide.
        val width = screen.widthPixels - 10
        return width
    }

    private fun bindCloseClick() {
        binding.closeButton.setOnClickListener { v: View? -> dismissOnClose(this, v) }
    }

    private fun dismissOnClose(fragment: ScratchInfoFragment, view: View?) {
        fragment.dismiss()
    }

    private fun bindTexts() {
        // This requires the fragment to be attached to a BaseActivity; if there is no activity, or
        // it is of another type, the cast throws.
        binding.headerText.text =
            (activity as BaseActivity).getTranslation("scratchcard__header__text")
        binding.infoText.text =
            (activity as BaseActivity).getTranslation("scratchcard__info__text")
    }

    private fun configureWindow() {
        this.dialog?.window?.apply {
            // The height wraps the content, so the dialog grows with the length of the translated
            // texts.
            setLayout(dialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // A touch outside the window no longer dismisses the dialog; the close button dismisses it
        // through dismissOnClose.
        this.dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, 2131493110, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureWindow()
        bindCloseClick()
        bindTexts()
    }
}
