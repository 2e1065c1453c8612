/*
 * Resolves a merchant from a matched tax id through the ABN lookup service. The raw OCR lines and
 * sdk go to the result mapper. The lookup's merchant result is then turned into a TaxIdMerchant by
 * name, state and zip, and the resolver returns null when there is no result or the result has no
 * name.
 */
package com.microblink.internal.merchant.resolvers

import com.microblink.core.Timberland
import com.microblink.internal.Sdk
import com.microblink.internal.merchant.ABNResultMapper
import com.microblink.internal.merchant.TaxMatch
import com.microblink.internal.merchant.dto.Merchant.TaxIdMerchant
import com.microblink.internal.merchant.mapper.TaxIdMerchantMapper
import com.microblink.internal.services.abn.ABNLookupRequest
import com.microblink.internal.services.abn.ABNRepository
import com.microblink.internal.services.abn.ABNServiceImpl

class TaxIdMerchantResolver(
    private val sdk: Sdk,
    private val taxMatch: TaxMatch,
    private val rawResults: ArrayList<String>,
    private val mapper: TaxIdMerchantMapper = TaxIdMerchantMapper()
) : MerchantResolver<TaxIdMerchant> {

    override fun resolveMerchant(): TaxIdMerchant? {
        // A new repository, service and result mapper are built on every call.
        val taxRepository = ABNRepository(ABNServiceImpl(), ABNResultMapper(sdk, rawResults))
        val merchantResult =
            taxRepository.executeLookupService(
                ABNLookupRequest(
                    taxMatch.taxId(),
                    "YOUR_ABN_LOOKUP_GUID"
                )
            )

        // Logged whether or not a merchant was found.
        Timberland.d("merchant detector: store merchant lookup using tax match : Completed")

        return merchantResult.merchantResult?.let {
            mapper.transform(it)
        }
    }
}
