/*
 * Shows the code-lock error title as a long toast and then restarts the app, leaving the stored
 * hhid as it is.
 */
package app.api

import android.widget.Toast
import com.cyvinex.consumerscan.AppContextHolder
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R

suspend fun ResourceSyncManager.fetchBearerTokenContinuation() {
    Toast.makeText(
        AppContextHolder.getContext(),
        AppContextHolder.getContext().getString(R.string.code_lock_error_title),
        Toast.LENGTH_LONG
    ).show()
    CSUtils.restartApp(AppContextHolder.getContext())
}
