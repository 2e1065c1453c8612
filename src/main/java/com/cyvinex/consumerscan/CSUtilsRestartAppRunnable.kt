package com.cyvinex.consumerscan

import com.cyvinex.consumerscan.db.ConsumerScanDatabase

object CSUtilsRestartAppRunnable : Runnable {

    /**
     * deletes all the entries in the local db
     */
    override fun run() {
        // Room's clearAllTables cannot run on the main thread, hence a Runnable.
        ConsumerScanDatabase.getInstance().clearAllTables()
    }
}
