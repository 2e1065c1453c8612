package app.api

/**
 * Stateless singleton, so one shared instance serves every caller that needs a callback with no
 * action.
 */
object NoOpCallback : () -> Unit {
    override fun invoke() {
        // intentionally does nothing
    }
}
