/*
 * A phone merchant counts as valid only with an address whose city is non-blank and whose state
 * and zip code are non-empty.
 */
package com.microblink.internal.merchant

import com.microblink.internal.merchant.dto.Merchant

internal fun Merchant.PhoneMerchant.valid(): Boolean {
    val address = this.address
    return address != null
        && address.city?.isNotBlank() == true
        && address.state?.isNotEmpty() == true
        && address.zipCode?.isNotEmpty() == true
}
