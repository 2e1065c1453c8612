/*
 * Declares submitting a non-purchase date range with a reason, and parsing dates, which may throw
 * ParseException.
 */
package com.cyvinex.consumerscan.Presenters

import java.text.ParseException
import java.util.Date

interface AbsencePresenter {
    var reason: String
    fun submitNonPurchase(fromDate: String, toDate: String)
    @Throws(ParseException::class)
    fun parseDate(dateString: String): Date
}
