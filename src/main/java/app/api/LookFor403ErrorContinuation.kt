/*
 * Resets hhid to an empty string, then shows the code-lock error title as a long toast using the
 * app-wide context and restarts the app.
 */
package app.api

import android.widget.Toast
import com.cyvinex.consumerscan.AppContextHolder
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.TillrollPreferences

suspend fun ResourceSyncManager.lookFor403ErrorContinuation() {
    TillrollPreferences.setHhid("")
    Toast.makeText(
        AppContextHolder.getContext(),
        AppContextHolder.getContext().getString(R.string.code_lock_error_title),
        Toast.LENGTH_LONG
    ).show()
    CSUtils.restartApp(AppContextHolder.getContext())
}
