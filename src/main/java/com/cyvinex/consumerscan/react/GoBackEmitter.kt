/*
 * Sends a "GoBack" device event to the React Native JavaScript side, and does nothing when the
 * application has no current React context.
 */
package com.cyvinex.consumerscan.react

import android.content.Context
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.ConsumerScan

object GoBackEmitter {

    fun emitGoBack(context: Context, data: Any) {
        val reactContext = (context.applicationContext as? ConsumerScan)
            ?.reactInstanceManager
            ?.currentReactContext ?: return

        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            ?.emit("GoBack", data)
    }
}
