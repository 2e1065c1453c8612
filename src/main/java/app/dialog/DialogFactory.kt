/*
 * Builds the app's dialogs through DialogBuilder. Each dialog gets the same app-name title, the
 * caller's message and an optional click callback. The two-button variants end with
 * showSecondaryDialog and the single-button one with showPrimaryDialog; what those calls show is
 * decided inside DialogBuilder.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import dialog.DialogBuilder

object DialogFactory {

    fun createDialog(
        context: Context,
        message: String,
        startButton: String,
        endButton: String,
        clickCallback: View.OnClickListener?
    ): Dialog {
        return DialogBuilder(context)
            .setTitle(context.getString(2131886136)) // R.string.app__name__string
            .setDescription(message)
            .setButtons(startButton, endButton)
            .setClickListener(clickCallback)
            .showSecondaryDialog()
    }

    /**
     * This runs exactly the same chain as createDialog, so for the same arguments both return the
     * same kind of dialog.
     */
    fun createAlertDialog(
        context: Context,
        message: String,
        startButton: String,
        endButton: String,
        clickCallback: View.OnClickListener?
    ): Dialog {
        return DialogBuilder(context)
            .setTitle(context.getString(2131886136)) // R.string.app__name__string
            .setDescription(message)
            .setButtons(startButton, endButton)
            .setClickListener(clickCallback)
            .showSecondaryDialog()
    }

    /**
     * The default button is a string resource id rather than text, so setSingleButton receives an
     * Int; callers that pass nothing get that label and no click callback.
     */
    fun createSingleButtonDialog(
        context: Context,
        message: String,
        @StringRes button: Int = 2131886107,
        clickCallback: View.OnClickListener? = null
    ): Dialog {
        return DialogBuilder(context)
            .setTitle(context.getString(2131886136)) // R.string.app__name__string
            .setDescription(message)
            .setSingleButton(button)
            .setClickListener(clickCallback)
            .showPrimaryDialog()
    }

    fun createSwappedButtonDialog(
        context: Context,
        message: String,
        startButton: String,
        endButton: String,
        clickCallback: View.OnClickListener?
    ): Dialog {
        return DialogBuilder(context)
            .setTitle(context.getString(2131886136)) // R.string.app__name__string
            .setDescription(message)
            .setButtons(endButton, startButton)
            .setClickListener(clickCallback)
            .showSecondaryDialog()
    }

}
