package com.cyvinex.consumerscan

/**
 * Stateless singleton Runnable; each run only calls CSPreference.saveAdId, so running it twice
 * saves twice.
 */
object CSUtilsActivateRunnable : Runnable {

    /**
     * When an object implementing interface `Runnable` is used
     * to create a thread, starting the thread causes the object's
     * `run` method to be called in that separately executing
     * thread.
     *
     *
     * The general contract of the method `run` is that it may
     * take any action whatsoever.
     *
     * @see java.lang.Thread.run
     */
    override fun run() {
        CSPreference.saveAdId()
    }
}
