package com.cyvinex.consumerscan.newCom

import android.widget.Toast

import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.CSSession
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R

/**
 * In case of a failure in retry the user has to introduce a new HHID.
 * So, clear the HHID, show the wrong code message and Restart the App
 */
suspend fun restartAfterSendError(){
    // Cleared before the restart, so the restarted app starts with an empty HHID.
    CSPreference.setHhid("")

    // Toast.makeText needs a thread with a Looper, usually the main thread.
    val toast: Toast = Toast.makeText(
        CSSession.getContext(),
        CSSession.getContext().getString(R.string.activation__wrongCodeError__message),
        Toast.LENGTH_LONG
    )
    toast.show()

    CSUtils.restartApp(CSSession.getContext())
}
