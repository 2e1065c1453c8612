/*
 * Outcome of an import: success, progress tagged by step, or a tagged failure with a message.
 */
package app.receipt

sealed class ImportResult{
    data class Success(val data: Any? = null): ImportResult()
    data class InProgress(val tag: String, val data: Any? = null): ImportResult()
    data class Failed(val tag: String,val message: String, val data: Any?): ImportResult()
}
