/*
 * Builds an EditAnswerDialog for the result at the given position, passes it the summary's input
 * settings and the caller's listener, and shows it immediately.
 */
package app.answer

import android.app.Dialog
import android.content.Context
import app.questions.QuestionEditSummary

object AnswerEditDialogFactory {
    fun create(context: Context,
               position: Int,
               questionEditSummary: QuestionEditSummary?,
               clickCallback: EditAnswerDialog.ItemChangeListener): Dialog{
        return EditAnswerDialog(context, questionEditSummary?.inputSettings, questionEditSummary?.results!![position]!!, position, clickCallback).apply { show() }
    }
}
