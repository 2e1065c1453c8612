package app.api

/**
 * Stateless singleton handler; any Throwable passed in is dropped with no effect.
 */
object IgnoreErrorCallback : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // the error is ignored
    }
}
