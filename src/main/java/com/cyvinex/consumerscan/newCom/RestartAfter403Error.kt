package com.cyvinex.consumerscan.newCom

import android.widget.Toast

import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.CSSession
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R

/**
 * In case of error 403 we just need to Restart the App. This method clears the previous HHID
 * and  Restart the App
 */
suspend fun restartAfter403Error(){
    // Cleared before the restart, so the restarted app starts with an empty HHID.
    CSPreference.setHhid("")

    // Toast.makeText needs a thread with a Looper.
    val toast: Toast = Toast.makeText(
        CSSession.getContext(),
        CSSession.getContext().getString(R.string.activation__wrongCodeError__message),
        Toast.LENGTH_LONG
    )
    toast.show()

    CSUtils.restartApp(CSSession.getContext())
}
