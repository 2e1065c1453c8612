/*
 * Looks up a match name in the legacy merchant table and wraps the hit as a CSVMerchant, keeping
 * the fuel-specific banner id and name.
 */
package com.microblink.internal.merchant.resolvers

import com.microblink.LegacyMerchantManager
import com.microblink.internal.merchant.dto.Merchant.CSVMerchant

internal class CsvMerchantResolver(
    private val merchantMatchName: String,
    private val legacyMerchantManager: LegacyMerchantManager = LegacyMerchantManager.getInstance()
) : MerchantResolver<CSVMerchant> {

    override fun resolveMerchant(): CSVMerchant? {
        // When the manager has no entry for the name, this is null and the resolver returns null.
        val csvMerchant = legacyMerchantManager.merchantResult(merchantMatchName)
        // An entry without a name is also treated as no match.
        return csvMerchant?.name?.let {
            CSVMerchant(
                it,
                csvMerchant.bannerId,
                csvMerchant.merchantMatchBannerIdIfFuel,
                csvMerchant.merchantMatchNameIfFuel
            )
        }
    }
}
