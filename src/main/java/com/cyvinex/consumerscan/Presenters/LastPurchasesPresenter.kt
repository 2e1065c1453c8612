/*
 * Declares one method that loads the last-purchases screen.
 */
package com.cyvinex.consumerscan.Presenters

interface LastPurchasesPresenter {
    fun loadUI()
}
