/*
 * Supplies named SharedPreferences, creating encrypted ones with the Sdk storage token when asked,
 * and loads the native library at construction. Any Throwable, such as the IllegalStateException
 * thrown by the token getter of a base or NONE Sdk, is logged before the plain fallback.
 */
package com.microblink.internal

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.Keep

import com.microblink.core.Logger
import com.microblink.core.Storage
import com.microblink.core.internal.EncryptedSharedPreferences
import com.microblink.core.internal.SecureStorage

@Keep
internal class SecureStore(
    val sdk: Sdk,
    private val logger: Logger,
) : SecureStorage {

    init {
        NativeLibraryLoader.loadNativeLibrary()
    }

    // Falls back to plain storage when the requested preferences can't be created
    override fun storage(
        context: Context,
        name: String,
        encrypted: Boolean
    ): SharedPreferences = try {
        if (encrypted) {
            EncryptedSharedPreferences.create(context, name, sdk.storageToken())
        } else {
            Storage[context, name]
        }
    } catch (e: Throwable) {
        logger.e(e)
        Storage[context, name]
    }
}
