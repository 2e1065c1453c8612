package com.cyvinex.consumerscan.callbacks

import androidx.fragment.app.Fragment

/**
 * Implemented by the activities that host the receipt fragments: show a fragment, export the
 * dialog state, go back.
 */
interface ReceiptListCallback {
    fun showFragment(fm: Fragment)
    fun exportRedux()
    fun handleBack()
}
