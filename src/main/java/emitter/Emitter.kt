/*
 * Pairs a duration with its unit and derives emission intervals from it.
 */
package emitter

import java.util.concurrent.TimeUnit

data class Emitter(val duration: Long, val timeUnit: TimeUnit) {
    fun withCount(amount: Int): EmitterInterval {
        return EmitterInterval(this).withCount(amount)
    }
}
