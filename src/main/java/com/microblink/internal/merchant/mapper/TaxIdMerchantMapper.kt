/*
 * Builds a TaxIdMerchant from a lookup result's name, state and zip, and returns null whenever the
 * name is null.
 */
package com.microblink.internal.merchant.mapper

import com.microblink.core.internal.Mapper
import com.microblink.internal.merchant.MerchantResult
import com.microblink.internal.merchant.dto.Merchant.TaxIdMerchant

class TaxIdMerchantMapper : Mapper<TaxIdMerchant?, MerchantResult> {

    override fun transform(source: MerchantResult): TaxIdMerchant? =
        source.name?.let { TaxIdMerchant(it, source.state, source.zip) }
}
