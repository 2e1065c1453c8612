/*
 * Returns a per-install identifier kept in the default shared preferences, generating and saving
 * one on the first call or when the stored value is blank. If any step throws, a fresh prefixed id
 * is returned but not saved, so each failing call gives a different value.
 */
package com.microblink.core.internal

import android.content.Context
import android.preference.PreferenceManager
import androidx.annotation.Keep
import com.microblink.core.IdGenerator
import com.microblink.core.Timberland

@Keep
internal object Devices {

    @JvmStatic
    fun idfv(context: Context): String {
        return try {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            val uniqueId = preferences.getString(UNIQUE_ID_KEY, null)
            if (uniqueId.isNullOrBlank()) {
                val id = IdGenerator().id()
                preferences.edit().apply {
                    putString(UNIQUE_ID_KEY, id)
                    // commit writes synchronously, so the new id is stored before it is returned.
                    commit()
                }
                id
            } else {
                uniqueId
            }
        } catch (t: Throwable) {
            Timberland.e(t)
            "unknown-android-idfv-${IdGenerator().id()}"
        }
    }

    private const val UNIQUE_ID_KEY = "com.microblink.device.id.SECURE_DEVICE_ID"
}
