package presenters

/**
 * Fills TreeListActivity's info dialog: prepareInfo sets its message, resetInfo its button label.
 */
interface TreeLoader {
    fun prepareInfo()
    fun resetInfo()
}
