/*
 * Shows receipts in a popup-style activity. They arrive as a "receipts" list of
 * TripleStringParcel, are wrapped in a ReceiptViewerFragment and are placed in R.id.container. A
 * new intent rebuilds the viewer only when the e-receipt changed flag is set, and the flag is
 * cleared each time it is used. Back moves the whole task to the background instead of finishing
 * the activity.
 */
package com.cyvinex.consumerscan.receipt

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.facebook.react.modules.core.DeviceEventManagerModule
import app.scanstatus.TripleStringParcel
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.callbacks.ReceiptListCallback
import navigation.ReceiptFragmentNavigator
import app.receipt.list.ReceiptViewerFragment

class ReceiptPopupActivity : AppCompatActivity(), ReceiptListCallback {

    override fun showFragment(fm: Fragment) {
    }

    override fun exportRedux() {
        val app = application as ConsumerScan
        val reactContext = app.reactInstanceManager.currentReactContext
        if (reactContext != null) {
            reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("ExportRedux", "")
        }
    }

    override fun handleBack() {
        moveTaskToBack(true)
    }

    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.router_receipt)
        val receipts = intent.getParcelableArrayListExtra<TripleStringParcel>("receipts")
        // A missing extra is replaced by an empty list, so the fragment always gets a list.
        val fragment = ReceiptViewerFragment.newInstance(receipts ?: arrayListOf())
        ReceiptFragmentNavigator.navigateTo(this, fragment, R.id.container, "")
        // Cleared after the first display, so only changes made later cause a reload in
        // onNewIntent.
        TillrollPreferences.setEreceiptChanged(false)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (TillrollPreferences.isEreceiptChanged()) {
            TillrollPreferences.setEreceiptChanged(false)
            val receipts = intent?.getParcelableArrayListExtra<TripleStringParcel>("receipts")
            val fragment = ReceiptViewerFragment.newInstance(receipts ?: arrayListOf())
            ReceiptFragmentNavigator.navigateTo(this, fragment, R.id.container, "")
        }
    }

    override fun onPause() {
        super.onPause()
        // Passing 0 for both animations suppresses the transition when the activity leaves the
        // foreground.
        overridePendingTransition(0, 0)
    }
}
