/*
 * Declares suspending operations to store a value and to read or delete entries by a string key.
 */
package com.microblink.core.internal

internal interface WorkerStore {

    suspend fun store(data: Any?): String?

    suspend fun data(key: String): String?

    suspend fun delete(key: String)
}
