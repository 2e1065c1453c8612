/*
 * Hosts the receipt list inside a container layout and links back navigation to the React Native
 * side. On creation it registers with QuestionModule, shows a ReceiptListFragment built from the
 * launch extras and clears the attached e-receipt flag. Back presses pop fragments while the back
 * stack has entries. Once the stack is empty, the activity restarts and emits "GoBack".
 */
package com.cyvinex.consumerscan.receipt

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.binding.ActivityReceiptBinding
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.activities.BaseActivity
import com.cyvinex.consumerscan.callbacks.ReceiptListCallback
import com.cyvinex.consumerscan.react.GoBackEmitter
import com.cyvinex.consumerscan.react.QuestionModule
import navigation.ReceiptFragmentNavigator
import app.receipt.list.ReceiptListFragment

class ReceiptActivity : BaseActivity(), ReceiptListCallback {
    /**
     * Set in onCreate before showReceiptFromIntent reads binding.container; showFragment relies on
     * it too, so neither may run earlier.
     */
    private lateinit var binding: ActivityReceiptBinding

    private fun showReceiptFromIntent() {
        val fragment = ReceiptListFragment.newInstance(intent.extras)
        ReceiptFragmentNavigator.navigateTo(this, fragment, binding.container.id, "")
    }

    override fun handleBack() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            // This calls the superclass handler and not this class's onBackPressed, which would
            // route straight back into handleBack.
            super.onBackPressed()
        } else {
            restartActivity()
            GoBackEmitter.emitGoBack(this, "")
        }
    }

    override fun exportRedux() {
        val app = application as ConsumerScan
        val reactContext = app.reactInstanceManager.currentReactContext
        // No event is sent while React has no current context.
        if (reactContext != null) {
            reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("ExportRedux", "")
        }
    }

    override fun onBackPressed() {
        handleBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReceiptBinding.inflate(layoutInflater)
        setContentView(binding.root)
        QuestionModule.setBaseActivity(this)
        showReceiptFromIntent()
        updateNavigationViews()
        TillrollPreferences.setEreceiptAttached(false)
    }

    override fun onNewIntent(intent: Intent) {
        setIntent(intent)
        super.onNewIntent(intent)
        // An intent carrying a questionString extra replaces this instance: the activity finishes
        // and is started again with that intent. Any other intent only restarts it.
        if (intent.hasExtra("questionString")) {
            finish()
            startActivity(intent)
        } else {
            restartActivity()
        }
    }

    override fun showFragment(fm: Fragment) {
        ReceiptFragmentNavigator.navigateTo(this, fm, binding.container.id)
    }
}
