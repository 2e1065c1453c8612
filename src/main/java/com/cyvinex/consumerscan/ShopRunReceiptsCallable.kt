/*
 * Loads receipts from MyScanDatabase for a Single to emit: which == 2 selects those of the current
 * shop run id, and every other value selects those with status sent.
 */
package com.cyvinex.consumerscan

import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbReceipt

import java.util.concurrent.Callable

class ShopRunReceiptsCallable(private val which:Int): Callable<ArrayList<DbReceipt>> {
    override fun call(): ArrayList<DbReceipt> {
        val newReceiptsS: ArrayList<DbReceipt>
        if (which == 2) {
            // The cast needs the DAO to return an ArrayList; any other List type throws
            // ClassCastException.
            newReceiptsS = MyScanDatabase.getInstanceOfMyScan()
                    .dbReceiptDao().getAllReceipts(CSPreference.getShopRunId()) as ArrayList<DbReceipt>
        }
        else {
            newReceiptsS = MyScanDatabase.getInstanceOfMyScan()
                    .dbReceiptDao().getAllReceiptsWithStatusSent() as ArrayList<DbReceipt>
        }
        return newReceiptsS
    }
}
