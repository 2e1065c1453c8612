/*
 * Shows the localized wrong-code message in a long toast using the session context, then restarts
 * the app; nothing is posted to any listener.
 */
package com.cyvinex.consumerscan.newCom

import android.widget.Toast
import com.cyvinex.consumerscan.CSSession
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R

suspend fun fetchBearerTokenRestart() {
	Toast.makeText(CSSession.getContext(), CSSession.getContext().getString(R.string.activation__wrongCodeError__message),
		Toast.LENGTH_LONG).show()
	CSUtils.restartApp(CSSession.getContext())
}
