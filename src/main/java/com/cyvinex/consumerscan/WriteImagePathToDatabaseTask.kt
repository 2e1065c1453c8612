/*
 * Saves one image file path as a new DbImage row through the ConsumerScanDatabase image DAO. The
 * insert runs synchronously on whichever thread runs this task.
 */
package com.cyvinex.consumerscan

import com.cyvinex.consumerscan.db.ConsumerScanDatabase
import com.cyvinex.consumerscan.db.model.DbImage

import timber.log.Timber

internal class WriteImagePathToDatabaseTask(private val path: String) : Runnable {
    override fun run() {
        val image = DbImage()
        image.iconPath = path
        Timber.d("Database: Inserting in Image Table")
        ConsumerScanDatabase.getInstance().dbImageDao().insert(image)
        Timber.d("Database: Insert in image table finished")
    }
}
