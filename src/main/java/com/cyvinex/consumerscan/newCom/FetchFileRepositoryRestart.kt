/*
 * Overwrites the stored Hhid with an empty string, shows the localized wrong-code message as a
 * long toast, then restarts the app.
 */
package com.cyvinex.consumerscan.newCom

import android.widget.Toast
import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.CSSession
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R

suspend fun fetchFileRepositoryRestart() {
	// Set before restartApp runs, so the write happens ahead of the restart.
	CSPreference.setHhid("")
	Toast.makeText(CSSession.getContext(), CSSession.getContext().getString(R.string.activation__wrongCodeError__message),
		Toast.LENGTH_LONG).show()
	CSUtils.restartApp(CSSession.getContext())
}
