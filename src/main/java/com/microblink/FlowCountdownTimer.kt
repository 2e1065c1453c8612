package com.microblink

import android.os.SystemClock
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * A reactive countdown timer operator that emits the duration remaining
 * until a given [total] duration has elapsed.
 *
 * @property total The total duration for the countdown
 * @property interval The measure of time between two successive checks of how much time has passed
 */
internal class FlowCountdownTimer(
    private val total: Duration,
    private val interval: Duration,
) : Flow<Duration> {

    private fun elapsed() = SystemClock.elapsedRealtimeNanos().toDuration(DurationUnit.NANOSECONDS)

    private suspend fun measure(block: suspend () -> Unit) = elapsed().let {
        block()
        elapsed() - it
    }

    private fun Duration.rem(other: Duration) =
        (inWholeNanoseconds % other.inWholeNanoseconds).toDuration(DurationUnit.NANOSECONDS)

    // Emits the remaining time, then waits until the next interval boundary.
    private suspend fun tick(collector: FlowCollector<Duration>, left: Duration) {
        val tickDuration = measure { collector.emit(left) }

        val pause = (left - tickDuration).let {
            // With less than one interval left, wait only that long, never below zero.
            if (it < interval) {
                it.coerceAtLeast(Duration.ZERO)
            } else {
                // Otherwise wait until the next interval boundary: with a 1s interval, a 300ms or
                // a 1.3s emit both leave a 700ms pause.
                interval - tickDuration.rem(interval)
            }
        }

        delay(pause.toDelayMillis())
    }

    override suspend fun collect(collector: FlowCollector<Duration>) {
        var left = total
        val until =
            SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS).plus(total)

        while (left > Duration.ZERO) {
            tick(collector, left)

            // Taken from the fixed deadline, so emit and delay time never builds up as drift; a
            // negative result ends the loop.
            left = until - SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS)
        }

        collector.emit(Duration.ZERO)
    }

    internal fun Duration.toDelayMillis(): Long {
        // A positive pause under 1ms becomes 1ms, not 0.
        return if (this > Duration.ZERO) inWholeMilliseconds.coerceAtLeast(1) else 0
    }

}
