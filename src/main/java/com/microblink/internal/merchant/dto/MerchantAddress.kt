/*
 * Holds optional address parts and joins them into one string in street, city, state, zip code,
 * country order.
 */
package com.microblink.internal.merchant.dto

internal data class MerchantAddress(
    val street: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zipCode: String? = null,
    val country: String? = null,
) {
    fun toFormattedAddress(): String {
        return buildString {
            street?.let { append(it) }
            // The space is added even when a part is null, so only city "Berlin" gives " Berlin
            // ".
            append(" ")
            city?.let { append(it) }
            append(" ")
            state?.let { append(it) }
            append(" ")
            zipCode?.let { append(it) }
            append(" ")
            country?.let { append(it) }
        }
    }
}
