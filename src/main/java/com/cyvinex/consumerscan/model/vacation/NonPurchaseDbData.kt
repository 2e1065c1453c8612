/*
 * Holds a shop run id, a reason and two Long dates that default to zero.
 */
package com.cyvinex.consumerscan.model.vacation

class NonPurchaseDbData {

    lateinit var shopRunId: String

    lateinit var reason : String

    var fromDate : Long = 0L

    var toDate : Long = 0L



}
