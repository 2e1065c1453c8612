/*
 * Hands out named shared preferences: the encrypted kind receives the Sdk's storage token, and the
 * plain kind comes from the core Storage helper. With Sdk.NONE the encrypted path throws, because
 * NONE does not override the token methods.
 */
package com.microblink.core.internal

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep

@Keep
internal class Storage(private val sdk: Sdk) : SecureStorage {

    init {
        NativeLibraryLoader.loadNativeLibrary()
    }

    override fun storage(context: Context, name: String, encrypted: Boolean): SharedPreferences {
        return if (encrypted) {
            EncryptedSharedPreferences.create(context, name, sdk.storageToken())
        } else {
            com.microblink.core.Storage.get(context, name)
        }
    }
}
