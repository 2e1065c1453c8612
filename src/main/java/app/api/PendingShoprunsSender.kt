package app.api

import android.widget.Toast
import com.cyvinex.consumerscan.ApiClient
import com.cyvinex.consumerscan.AppContextHolder
import com.cyvinex.consumerscan.AppPreferences
import com.cyvinex.consumerscan.R

/**
 * Clears the stored hhid, shows the import-finished toast, then hands off to
 * ApiClient.finishConsumerScan.
 */
internal object PendingShoprunsSender {

    suspend operator fun invoke() {
        // Reset happens before finishConsumerScan runs.
        AppPreferences.hhid = ""

        // Info-Toast schreiben
        Toast.makeText(
            AppContextHolder.getContext(),
            AppContextHolder.getContext().getString(R.string.shoprun__import_finished),
            Toast.LENGTH_LONG
        ).show()

        ApiClient.finishConsumerScan(AppContextHolder.getContext())
    }
}
