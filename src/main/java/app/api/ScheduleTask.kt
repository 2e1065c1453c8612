package app.api

import java.util.Timer
import java.util.TimerTask

/**
 * Stops the [timer] (calling `ResourceSyncManager.onSyncTimeout`) when its
 * scheduled delay elapses.
 */
class ScheduleTask(private val timer: Timer) : TimerTask() {

    /**
     * Runs on the Timer's own background thread, not on the main thread.
     */
    override fun run() {
        ResourceSyncManager.onSyncTimeout(timer)
    }
}
