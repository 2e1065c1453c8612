package com.microblink.core.internal

import android.content.Context
import android.content.SharedPreferences

/**
 * Opens a named preferences file for the worker store, encrypted or plain (Storage, SecureStore).
 */
internal interface SecureStorage {
    fun storage(context: Context, name: String, encrypted: Boolean): SharedPreferences
}
