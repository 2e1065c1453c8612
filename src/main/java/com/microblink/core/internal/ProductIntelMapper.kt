/*
 * Flattens one lookup result into string parameters keyed like log[index][name], next to fixed
 * debugger, source and receipt id entries. Both shorter overloads fix debug to false, and the
 * one-argument form also fixes the index to 0.
 */
@file:JvmName("ProductIntelMapper")

package com.microblink.core.internal

import com.microblink.core.Timberland
import com.microblink.core.internal.services.ProductIntelLookupResults

/**
 * For example, index 2 and "duration" give "log[2][duration]".
 */
fun logKey(index: Int, value: String) = "log[$index][$value]"

fun ProductIntelLookupResults.toParameters(index: Int, blinkReceiptId: String): Map<String, String> {
    return toParameters(index, false, blinkReceiptId)
}

fun ProductIntelLookupResults.toParameters(blinkReceiptId: String): Map<String, String> {
    return toParameters(0, false, blinkReceiptId)
}


fun ProductIntelLookupResults.toParameters(
    index: Int,
    debug: Boolean,
    blinkReceiptId: String
): Map<String, String> {
    return buildMap {
        this["debugger"] = debug.toString()
        this["source"] = "android"
        this["blink_receipt_id"] = blinkReceiptId
        // The request entry is added only when parameters() is non-null and serializing it
        // succeeds; a failure is logged and the key is left out.
        this@toParameters.parameters()?.let { r ->
            runCatching {
                SerializationUtils.gson.toJson(r)
            }.onFailure {
                Timberland.e(it)
            }.getOrNull()?.let {
                val key = logKey(index, "request")
                Timberland.d(it)
                this[key] = it
            }
        }
        this[logKey(index, "status_code")] = this@toParameters.statusCode().toString()
        this[logKey(index, "duration")] = this@toParameters.duration().toString()
        // Response and throwable entries are left out when null, while status code and duration
        // are always written.
        this@toParameters.raw()?.let {
            this[logKey(index, "response")] = it
        }
        this@toParameters.throwable()?.let {
            this[logKey(index, "throwable")] = it.toString()
        }
    }
}
