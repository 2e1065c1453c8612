package app.event

/**
 * A value posted through LiveData that is to be acted on once: the first getContentIfNotHandled
 * returns it, later calls return null.
 */
class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
