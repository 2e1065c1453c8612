/*
 * A single callback that passes a list of purchase-history records for display.
 */
package com.cyvinex.consumerscan.views

import com.cyvinex.consumerscan.db.model.DbPurchaseHistory

interface LastPurchasesView {
    fun showLastPurchases(purchases: ArrayList<DbPurchaseHistory>)
}
