/*
 * Runs a block only on a non-null, non-empty string; otherwise it yields null.
 */
package com.microblink

internal inline fun <R> String?.takeIfNotNullOrEmpty(
    executionBlock: (String) -> R
): R? = this?.takeIf { it.isNotEmpty() }?.let { str ->
    executionBlock(str)
}
