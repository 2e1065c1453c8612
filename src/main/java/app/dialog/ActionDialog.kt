/*
 * Shows a dialog with one button. It takes its title, message, button label and click handler from
 * the DialogParams given at construction. In onCreate the layout is set first, and then bindViews
 * copies each value onto its view by id; a view that is not found is skipped, because every lookup
 * uses a safe call.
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
 * Dialog with a title, a message and a single button.
 */
class ActionDialog(context: Context, private val param: DialogParams) : Dialog(context) {

    private fun bindClickListener() {
        // This uses the same view id as bindButton, so the label and the click handler end up on
        // the same button.
        findViewById<Button>(2131296975)?.setOnClickListener(param.clickListener)
    }

    private fun bindButton() {
        findViewById<Button>(2131296975)?.text = param.buttonText
    }

    private fun bindMessage() {
        findViewById<TextView>(2131296976)?.text = param.description
    }

    private fun bindTitle() {
        findViewById<TextView>(2131296978)?.text = param.title
    }

    private fun bindViews() {
        bindTitle()
        bindMessage()
        bindButton()
        bindClickListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, because a window feature can't be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(2131493087)
        // Binding has to follow setContentView; before it, findViewById returns null and every
        // bind step would do nothing.
        bindViews()
    }
}
