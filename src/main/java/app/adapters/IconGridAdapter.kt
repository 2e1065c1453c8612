package app.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.fragments.SelectionController.SelectionListener
import app.survey.Answer
import co.ceryle.fitgridview.FitGridAdapter
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.callbacks.ImageLoadInterface
import java.io.File

/**
 * Adapter that allows displaying of Answer
 * objects in the form of a grid view
 */
class IconGridAdapter(context: Context, val items: List<Answer>, private val clickListener: SelectionListener, private val iconPack: String) : FitGridAdapter(context, R.layout.row_answer_icon, items.size) {

    /**
     * Set by the first tap on the text or the icon. After that, those views no longer call
     * onAnswerChosen for this adapter instance.
     */
    private var clicked = false

    override fun onBindView(position: Int, itemView: View) {
        // Positions at or beyond items.size are skipped and the view is left untouched.
        if (position < items.size) {
            val imageView = itemView.findViewById<ImageView>(R.id.answerIcon)
            val frameLayout = itemView.findViewById<FrameLayout>(R.id.textFrame)
            // Taps on the frame are not latched, so they report onAnswerChosen on every tap.
            frameLayout.setOnClickListener { onTextClicked(position, it) }
            val textView = itemView.findViewById<TextView>(R.id.answerText)

            // make textView scrollable
            textView.movementMethod = ScrollingMovementMethod()
            textView.text = items[position].resultText

            if (items[position].icon != null) {
                CSUtils.searchImageInLocalDb(iconPack, object : ImageLoadInterface {
                    override fun onSuccess(imagePath: String) {
                        // The icon file is <imagePath>/<icon>.png, e.g. icon "tea" resolves to
                        // <imagePath>/tea.png.
                        val file = File("$imagePath/${items[position].icon}.png")
                        imageView.setImageDrawable(Drawable.createFromPath(file.toString()))
                    }

                    override fun onError() {
                        // Resource id 0 clears the image when the pack fails to load.
                        imageView.setImageResource(0)
                    }

                })
            } else {
                imageView.setImageResource(0)
            }

            // The text view and the icon share the clicked latch, so only one of them can report a
            // selection.
            textView.setOnClickListener { onFrameClicked(position, it) }
            imageView.setOnClickListener { onIconClicked(position, it) }
        }
    }

    private fun onTextClicked(position: Int, view: View) {
        clickListener.onAnswerChosen(items[position])
    }

    private fun onFrameClicked(position: Int, view: View) {
        if (!clicked) {
            clicked = true
            clickListener.onAnswerChosen(items[position])
        }
    }

    private fun onIconClicked(position: Int, view: View?) {
        if (!clicked) {
            clicked = true
            clickListener.onAnswerChosen(items[position])
        }
    }
}
