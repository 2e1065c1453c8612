/*
 * Gathers dialog text and a click listener into one DialogParams through chained setters, then
 * passes those params to an ActionDialog or PromptDialog, shows it and returns it. Resource-id
 * setters resolve strings at once through the context, the others store strings as given, and
 * unset fields keep the DialogParams defaults.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import app.dialog.ActionDialog
import app.dialog.PromptDialog

class DialogBuilder(private val context: Context) {

    /**
     * Shared by every dialog this builder shows, so a later show call reuses all values set
     * before.
     */
    private val params = DialogParams()

    fun setMessage(@StringRes textResId: Int): DialogBuilder {
        params.message = context.getString(textResId)
        return this
    }

    fun setButtons(startButtonText: String, endButtonText: String): DialogBuilder {
        params.startButtonText = startButtonText
        params.endButtonText = endButtonText
        return this
    }

    fun setSingleButton(@StringRes buttonTextResId: Int): DialogBuilder {
        params.buttonText = context.getString(buttonTextResId)
        return this
    }

    fun setClickListener(clickListener: View.OnClickListener?): DialogBuilder {
        params.clickListener = clickListener
        return this
    }

    fun setDescription(description: String): DialogBuilder {
        params.description = description
        return this
    }

    fun showPrimaryDialog(): Dialog {
        val dialog = ActionDialog(context, params)
        dialog.show()
        return dialog
    }

    fun showSecondaryDialog(): Dialog {
        val dialog = PromptDialog(context, params)
        dialog.show()
        return dialog
    }

    fun setTitle(title: String): DialogBuilder {
        params.title = title
        return this
    }
}
