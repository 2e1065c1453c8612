/*
 * Turns millisecond inputs into a FlowCountdownTimer and collects its ticks in a coroutine. A zero
 * tick goes to onFinished and any other tick goes to onTick.
 */
package com.microblink

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * With the default scope, callbacks run on Dispatchers.Default and not on the main thread.
 */
class BlinkCountdownTimer(
    total: Long,
    interval: Long,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default)
) {
    private val coroutineTimer: FlowCountdownTimer =
        FlowCountdownTimer(total.toDuration(DurationUnit.MILLISECONDS), interval.toDuration(DurationUnit.MILLISECONDS))

    /**
     * Each call starts a separate collection of the timer.
     */
    fun start(onTick: (Duration) -> Unit, onFinished: () -> Unit) {
        coroutineScope.launch {
            coroutineTimer.collect { tick ->
                if (tick == Duration.ZERO) {
                    onFinished()
                } else {
                    onTick(tick)
                }
            }
        }
    }

    /**
     * Cancels the whole scope, so it can't start again afterwards.
     */
    fun cancel() = coroutineScope.cancel()
}
