/*
 * Turns a merchant detection from the phone lookup into a PhoneMerchant, or into null when the
 * detection carries no merchant result. The flat location fields of the result are grouped into
 * one MerchantAddress, and the other fields are copied across one to one.
 */
package com.microblink.internal.merchant.mapper

import com.microblink.core.internal.Mapper
import com.microblink.internal.merchant.MerchantDetection
import com.microblink.internal.merchant.MerchantResult
import com.microblink.internal.merchant.dto.Merchant.PhoneMerchant
import com.microblink.internal.merchant.dto.MerchantAddress

class PhoneMerchantMapper : Mapper<PhoneMerchant?, MerchantDetection> {

    /**
     * A null name becomes an empty string, so a PhoneMerchant is built even when the lookup
     * returned no name. The result's zip is stored as zipCode.
     */
    private fun mapMerchant(merchantResult: MerchantResult): PhoneMerchant {
        return PhoneMerchant(
            name = merchantResult.name ?: "",
            bannerId = merchantResult.bannerId,
            channel = merchantResult.channel,
            channelConfidence = merchantResult.channelConfidence,
            storeNumber = merchantResult.storeNumber,
            address = MerchantAddress(
                street = merchantResult.street,
                city = merchantResult.city,
                state = merchantResult.state,
                zipCode = merchantResult.zip,
                country = merchantResult.country,
            ),
            mallName = merchantResult.mallName,
            yelpId = merchantResult.yelpId,
            googleVicinity = merchantResult.googleVicinity,
            googlePlaceId = merchantResult.googlePlaceId,
            googleFormattedAddress = merchantResult.googleFormattedAddress,
        )
    }

    override fun transform(source: MerchantDetection): PhoneMerchant? {
        return source.merchantResult?.let {
            mapMerchant(it)
        }
    }
}
