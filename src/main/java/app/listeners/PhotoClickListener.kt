package app.listeners

/**
 * Told which item of a list or pager was clicked; data is the clicked view.
 */
interface PhotoClickListener {
    fun <T : Any> onItemClick(position: Int, data: T?)
}
