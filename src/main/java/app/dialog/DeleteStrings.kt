/*
 * Supplies the user-facing strings for delete prompts and receipt import steps. Four lookups take
 * text from the caller and fall back to a string resource read from the Context when that text is
 * null or empty. The others read keys through BaseActivity.getTranslation, and nextImportQuestion
 * joins two translations into a single message.
 */
package app.dialog

import android.content.Context
import com.cyvinex.consumerscan.activities.BaseActivity

object DeleteStrings {
    /**
     * For example, a null or empty deleteMsg yields the resource string, while any other text is
     * returned as it is, even if it is only spaces, because isNullOrEmpty doesn't trim.
     */
    fun deleteMessage(context: Context, deleteMsg: String?): String =
        if (deleteMsg.isNullOrEmpty()) context.getString(2131886387) else deleteMsg

    fun deleteCancelLabel(context: Context, deleteCancelButton: String?): String =
        if (deleteCancelButton.isNullOrEmpty()) context.getString(2131886385) else deleteCancelButton

    fun deleteConfirmLabel(context: Context, deleteConfirmButton: String?): String =
        if (deleteConfirmButton.isNullOrEmpty()) context.getString(2131886386) else deleteConfirmButton

    fun invalidFileTypeError(baseActivity: BaseActivity): String =
        baseActivity.getTranslation("selectReceipts__InvalidFileTypeError__label")

    fun importPdfLabel(baseActivity: BaseActivity): String =
        baseActivity.getTranslation("selectReceipts__ImportPdf__label")

    fun importPhotoLabel(baseActivity: BaseActivity): String =
        baseActivity.getTranslation("selectReceipts__ImportPhoto__label")

    /**
     * This follows the same fallback rule as deleteMessage, using its own resource string.
     */
    fun listErrorMessage(context: Context, errorMsg: String?): String =
        if (errorMsg.isNullOrEmpty()) context.getString(2131886392) else errorMsg

    fun pdfConversionError(baseActivity: BaseActivity): String =
        baseActivity.getTranslation("selectReceipts__PDFConversionError__label")

    fun pdfMorePagesError(baseActivity: BaseActivity): String =
        baseActivity.getTranslation("selectReceipts__PDFMorePagesError__label")

    fun selectFileTypeLabel(baseActivity: BaseActivity): String =
        baseActivity.getTranslation("selectReceipts__SelectFileType__label")

    fun nextImportDeclineLabel(baseActivity: BaseActivity): String =
        baseActivity.getTranslation("selectReceipts__NextImportQuestionDecline__label")

    fun nextImportConfirmLabel(baseActivity: BaseActivity): String =
        baseActivity.getTranslation("selectReceipts__NextImportQuestionConfirm__label")

    /**
     * The title and body translations are joined with two newlines, so the body shows as a
     * separate paragraph under the title.
     */
    fun nextImportQuestion(baseActivity: BaseActivity): String =
        baseActivity.getTranslation("selectReceipts__NextImportQuestionTitle__label") + "\n\n" + baseActivity.getTranslation("selectReceipts__NextImportQuestionBody__label")
}
