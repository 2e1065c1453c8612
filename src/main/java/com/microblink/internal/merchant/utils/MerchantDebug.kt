/*
 * Writes debug-level merchant log messages under one fixed tag.
 */
package com.microblink.internal.merchant.utils

import com.microblink.core.Timberland

private const val MERCHANT_MANAGER = "MERCHANT_MANAGER"

internal fun log(message: String) {
    Timberland.tag(MERCHANT_MANAGER).d(message)
}
