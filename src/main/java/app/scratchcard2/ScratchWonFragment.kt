/*
 * Shows the scratch-card win dialog, with a translated title, a subtitle and an action label
 * parsed as HTML, over a confetti view. onCreateView inflates the binding. onViewCreated fills in
 * the texts, sizes the window, wires the button and starts one confetti burst. Pressing the action
 * button dismisses the dialog and also finishes the host activity, so the screen that showed the
 * dialog closes as well.
 */
package app.scratchcard2

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.binding.KonfettiBinding
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Size
import com.cyvinex.consumerscan.activities.BaseActivity
import java.util.concurrent.TimeUnit

class ScratchWonFragment : DialogFragment() {

    private lateinit var binding: KonfettiBinding

    /**
     * Two thirds of the screen height.
     */
    private fun dialogHeight(): Int {
        val screen = resources.displayMetrics
        // A third of the height is removed using integer division: a screen 1920 pixels high gives
        // 1920 - 640 = 1280.
        val height = screen.heightPixels - screen.heightPixels / 3
        return height
    }

    private fun dialogWidth(): Int {
        val screen = resources.displayMetrics
        val width = screen.widthPixels - 10
        return width
    }

    private fun bindCloseClick() {
        binding.actionButton.setOnClickListener { v: View? -> dismissOnClose(this, v) }
    }

    private fun dismissOnClose(fragment: ScratchWonFragment, view: View?) {
        fragment.dismiss()
        // Finishing the activity ends the host screen too, not only the dialog.
        fragment.requireActivity().finish()
    }

    private fun bindWonTexts() {
        // Each lookup uses requireActivity, which throws if the fragment is detached, and then
        // casts to BaseActivity.
        binding.titleText.text = (requireActivity() as BaseActivity).getTranslation("scratchcard__won__text")
        binding.subtitleText.text = (requireActivity() as BaseActivity).getTranslation("scratchcard__won_message__text")
        // The close label is parsed as HTML in legacy mode, so any markup in the translation shows
        // as styled text rather than as literal tags.
        binding.actionButton.text = Html.fromHtml((requireActivity() as BaseActivity).getTranslation("scratchcard__close__text"), Html.FROM_HTML_MODE_LEGACY)
    }

    private fun configureWindow() {
        this.dialog?.window?.apply {
            // Unlike ScratchInfoFragment, the height here is fixed rather than wrapped, which
            // leaves room for the confetti.
            setLayout(dialogWidth(), dialogHeight())
        }
        this.dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, 2131492993, container, false)
        return binding.getRoot()
    }

    /**
     * Binds texts, sizes the window and starts the confetti burst.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindWonTexts()
        configureWindow()
        bindCloseClick()
        val colors = listOf(0xfce18a, 0xff726d, 0xf4306d, 0xb48def)
        // The particles burst in every direction from a point half way across the view and 30
        // percent of the way down. Their speeds range from 0 to 30 and are damped by 0.9. The
        // emitter releases at most 100 particles within 300 milliseconds.
        val options = Party(
            spread = 360,
            speed = 0f,
            maxSpeed = 30f,
            damping = 0.9f,
            size = listOf(Size.SMALL),
            colors = colors,
            emitter = Emitter(300, TimeUnit.MILLISECONDS).max(100),
            position = Position.Relative(0.5, 0.3)
        )
        binding.confettiView.start(options)
    }
}
