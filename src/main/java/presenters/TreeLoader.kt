package presenters

/**
 * Fills TreeListActivity's info dialog: prepareInfo sets its message, resetInfo its button label;
 * onEnabledChanged shows the info icon only when there is info text.
 */
interface TreeLoader {
    fun prepareInfo()
    fun onEnabledChanged()
    fun resetInfo()
}
