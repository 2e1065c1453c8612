package com.microblink.internal.merchant.resolvers

import com.microblink.internal.merchant.dto.Merchant.PhoneMerchant
import com.microblink.internal.merchant.mapper.PhoneMerchantMapper
import com.microblink.internal.phone.PhoneMatch
import com.microblink.internal.services.lookup.StoreLookupRequest
import com.microblink.internal.services.merchants.MerchantLookupProcess

/**
 * Looks up a store by the matched phone number together with city, state and raw OCR lines. The
 * returned detection is mapped to a PhoneMerchant through the mapper.
 */
class PhoneMerchantResolver(
    private val phoneMatch: PhoneMatch?,
    private val rawResults: ArrayList<String>?,
    private val city: String?,
    private val state: String?,
    private val merchantLookupProcess: MerchantLookupProcess,
    private val mapper: PhoneMerchantMapper = PhoneMerchantMapper(),
) : MerchantResolver<PhoneMerchant> {

    override fun resolveMerchant(): PhoneMerchant? {
        // With no phone match, the request is still sent with a null phone number.
        val lookupRequest = StoreLookupRequest()
            .phoneNumber(phoneMatch?.phoneNumber())
            .city(city)
            .state(state)
            .rawResults(rawResults)

        val merchantDetection = merchantLookupProcess.execute(lookupRequest)

        // Null when the detection holds no merchant result.
        return mapper.transform(merchantDetection)
    }
}
