/*
 * Shows a two-button dialog built from a DialogParams. onCreate drops the title bar and sets the
 * layout, and then bindViews fills in the title, the message and both button labels before
 * attaching the listener. Every lookup is a safe call, so a missing view is skipped.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.TextView
import dialog.DialogParams

/**
 * Dialog with a title, a message and two buttons that share one click listener.
 */
class PromptDialog(context: Context, private val dialogParam: DialogParams) : Dialog(context) {

    private fun bindClickListeners() {
        // Both buttons get the same listener, so a handler that must react differently to each one
        // can tell them apart only by the View passed to onClick.
        findViewById<Button>(2131296973)?.setOnClickListener(dialogParam.clickListener)
        findViewById<Button>(2131296971)?.setOnClickListener(dialogParam.clickListener)
    }

    private fun bindMessage() {
        findViewById<TextView>(2131296970)?.text = dialogParam.description
    }

    private fun bindEndButton() {
        findViewById<Button>(2131296971)?.text = dialogParam.endButtonText
    }

    private fun bindStartButton() {
        findViewById<Button>(2131296973)?.text = dialogParam.startButtonText
    }

    private fun bindTitle() {
        findViewById<TextView>(2131296974)?.text = dialogParam.title
    }

    private fun bindViews() {
        bindTitle()
        bindMessage()
        bindStartButton()
        bindEndButton()
        bindClickListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The layout must be set after requestWindowFeature and before bindViews; otherwise the
        // feature request fails or the lookups find nothing.
        setContentView(2131493086)
        bindViews()
    }
}
