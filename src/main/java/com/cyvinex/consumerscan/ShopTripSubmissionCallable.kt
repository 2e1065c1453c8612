/*
 * Stores a finished shop trip locally before it is submitted. CSUtils.migrateOldPurchases runs
 * first. A complete trip then adds a DbPurchaseHistory row, and every call adds a DbLocalShopruns
 * row holding the file text and name. The result is always 1.
 */
package com.cyvinex.consumerscan

import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbLocalShopruns
import com.cyvinex.consumerscan.db.model.DbPurchaseHistory

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Callable

import org.joda.time.LocalDateTime
import org.joda.time.format.ISODateTimeFormat

class ShopTripSubmissionCallable(private val incompleteShoprun: Boolean, private val shopTripTime: String, private val shopName: String, private val shopIcon: String,
                                 private val shopIconPack: String, private val fileToSubmit: String, private val fileName: String) : Callable<Int> {
    override fun call(): Int {
        CSUtils.migrateOldPurchases()
        val myScanDatabaseInstance = MyScanDatabase.getInstanceOfMyScan()
        // An incomplete shop run gets no purchase history row, only the local shop run row below.
        if (!incompleteShoprun) {
            try {
                // shopTripTime is read as an ISO timestamp without millis, in the form
                // yyyy-MM-dd'T'HH:mm:ssZZ, and both date fields are rewritten as dd.MM.yyyy HH:mm
                // in the device locale.
                val dateTimeParser = ISODateTimeFormat.dateTimeNoMillis()
                val formatter = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
                val localDate: LocalDateTime = dateTimeParser.parseLocalDateTime(shopTripTime)
                var dbPurchaseHistory = DbPurchaseHistory()
                dbPurchaseHistory.startDate = formatter.format(localDate.toDate())
                dbPurchaseHistory.name = shopName
                dbPurchaseHistory.iconName = shopIcon
                dbPurchaseHistory.iconPackName = shopIconPack
                dbPurchaseHistory.shopTripTime = formatter.format(localDate.toDate())
                myScanDatabaseInstance
                        .dbPurchaseHistoryDao()
                        .insert(dbPurchaseHistory)
            } catch (e: Exception) {
                // If parsing or the first insert throws, the same row is inserted with the
                // unparsed shopTripTime in both date fields, so a timestamp in another form still
                // records the trip.
                val dbPurchaseHistory = DbPurchaseHistory()
                dbPurchaseHistory.startDate = shopTripTime
                dbPurchaseHistory.name = shopName
                dbPurchaseHistory.iconName = shopIcon
                dbPurchaseHistory.iconPackName = shopIconPack
                dbPurchaseHistory.shopTripTime = shopTripTime
                myScanDatabaseInstance
                        .dbPurchaseHistoryDao()
                        .insert(dbPurchaseHistory)
            }
        }

        // This row is written on both paths, so the submitted file is kept even when no history
        // entry is made.
        val dbLocalShopruns = DbLocalShopruns()
        dbLocalShopruns.xml = fileToSubmit
        dbLocalShopruns.fileName = fileName
        myScanDatabaseInstance
                .dbLocalShoprunsDao()
                .insert(dbLocalShopruns)

        return 1
    }
}
