package app.api

import android.widget.Toast
import com.cyvinex.consumerscan.AppContextHolder
import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R

/**
 * Clears the stored hhid, shows the import-finished toast, then hands off to
 * CSUtils.restartApp.
 */
internal object PendingShoprunsSender {

    suspend operator fun invoke() {
        // Reset happens before finishConsumerScan runs.
        CSPreference.setHhid("")

        // Info-Toast schreiben
        Toast.makeText(
            AppContextHolder.getContext(),
            AppContextHolder.getContext().getString(R.string.shoprun__import_finished),
            Toast.LENGTH_LONG
        ).show()

        CSUtils.restartApp(AppContextHolder.getContext())
    }
}
