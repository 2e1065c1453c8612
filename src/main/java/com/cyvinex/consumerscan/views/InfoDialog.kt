/*
 * Inflates info_dialog into a dialog with no window title and fills it through the three
 * InfoTextView calls, which can come in any order once the constructor has run. The message is
 * read as HTML and scrolls inside its own view, and the button only dismisses the dialog.
 */
package com.cyvinex.consumerscan.views

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.cyvinex.consumerscan.R

/**
 * The info dialog of a question screen (layout info_dialog), filled as InfoTextView from the
 * screen's presenter. It is not cancelable: only its button closes it.
 */
class InfoDialog(context: Context) : Dialog(context), InfoTextView {
    /**
     * Public, so callers can also reach the title directly; showInfoHeader writes to the same
     * view.
     */
    val titleView: TextView
    private val messageView: TextView
    private val button: Button

    init {
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(false)
        setContentView(R.layout.info_dialog)
        titleView = findViewById(R.id.dialog_title)
        messageView = findViewById(R.id.txt_dialog)
        button = findViewById(R.id.btn_ok)
        messageView.movementMethod = ScrollingMovementMethod()
        button.setOnClickListener { dismiss() }
    }

    override fun showInfoHeader(header: String?) {
        titleView.text = header
    }

    override fun showInfoMsg(msg: String?) {
        messageView.visibility = View.VISIBLE
        messageView.text = Html.fromHtml(msg ?: "", Html.FROM_HTML_MODE_LEGACY)
    }

    override fun showInfoButtonLabel(label: String?) {
        button.visibility = View.VISIBLE
        button.text = label
    }
}
