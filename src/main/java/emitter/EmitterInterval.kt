/*
 * Converts the duration to milliseconds once; withCount then divides it by the count and by 1000f,
 * so 2 seconds with a count of 4 gives 0.5.
 */
package emitter

import java.util.concurrent.TimeUnit

class EmitterInterval(emitter: Emitter) {

    var interval: Float = 0.toFloat()
        private set
    val durationMillis: Long

    init {
        durationMillis = TimeUnit.MILLISECONDS.convert(emitter.duration, emitter.timeUnit)
    }

    fun withCount(amount: Int): EmitterInterval {
        this.interval = (durationMillis / amount / 1000f).toFloat()
        return this
    }
}
