/*
 * Persists arbitrary objects as JSON strings in a SharedPreferences instance under freshly
 * generated keys, and reads or removes them by key. The preferences are opened once,
 * asynchronously on IO, when the object is built, and every operation switches to IO and awaits
 * that same Deferred before using it. Failures are logged through Timberland and turned into null
 * or silently dropped rather than thrown.
 */
package com.microblink.core.internal

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.Keep
import androidx.core.content.edit

import com.microblink.core.IdGenerator
import com.microblink.core.Timberland

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

@Keep
internal class WorkerStoreImpl(
  private val context: Context,
  private val preferences: SecureStorage,
  private val name: String,
  private val encrypted: Boolean = true,
  coroutineScope: CoroutineScope = Scopes.applicationScope
) : WorkerStore {
  /**
   * Started eagerly in the supplied scope, so the first await may suspend until opening finishes;
   * an opening failure resurfaces at each await and is caught there.
   */
  private val sharedPreferences: Deferred<SharedPreferences> = coroutineScope.async(IO) {
    preferences.storage(context.applicationContext, name, encrypted)
  }

  override suspend fun data(id: String): String? = withContext(IO) {
    try {
      return@withContext sharedPreferences.await().getString(id, null)
    } catch (cause: Throwable) {
      Timberland.e(cause)
    }
    return@withContext null
  }

  override suspend fun delete(id: String) = withContext(IO) {
    try {
      sharedPreferences.await().edit(commit = true) {
        remove(id)
      }
    } catch (cause: Throwable) {
      Timberland.e(cause)
    }
    return@withContext
  }

  override suspend fun store(data: Any?): String? = withContext(IO) {
    try {
      // A null result from Gson ends the call with null before any key is generated or written.
      val value = SerializationUtils.gson.toJson(data) ?: return@withContext null
      val key = IdGenerator().id()
      // commit = true writes synchronously, so the entry is on disk before its key is returned.
      sharedPreferences.await().edit(commit = true) {
        putString(key, value)
      }
      return@withContext key
    } catch (cause: Throwable) {
      Timberland.e(cause)
    }
    return@withContext null
  }
}
