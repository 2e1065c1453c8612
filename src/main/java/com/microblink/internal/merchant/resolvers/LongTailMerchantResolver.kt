/*
 * Asks the long-tail merchant service to identify a merchant from a guessed name and location
 * fields, any of which may be null. A merchant is returned only when the response reports success
 * and carries a non-empty merchant name; otherwise the result is null.
 */
package com.microblink.internal.merchant.resolvers

import com.microblink.core.Timberland
import com.microblink.core.internal.StringUtils
import com.microblink.core.internal.services.LongTailMerchant
import com.microblink.core.internal.services.LongTailMerchantServiceImpl
import com.microblink.internal.merchant.dto.Merchant

internal class LongTailMerchantResolver(
    private val merchantMatchGuess: String?,
    private val address: String?,
    private val city: String?,
    private val state: String?,
    private val zip: String?,
    private val phone: String?
) : MerchantResolver<Merchant.LongTailMerchant> {

    override fun resolveMerchant(): Merchant.LongTailMerchant? {
        // A new service instance is created on every call.
        val longTailMerchantService = LongTailMerchantServiceImpl()
        // This call sits outside the try block, so an exception it throws reaches the caller
        // instead of being logged. Only failures while reading the response are caught.
        val response = longTailMerchantService.merchant(
            LongTailMerchant(
                merchantMatchGuess,
                address,
                city,
                state,
                zip,
                phone
            )
        )

        try {
            if (response != null) {
                // An unsuccessful response is treated as having no detection.
                val detection = if (response.success()) response.merchantDetection() else null
                val merchantName = detection?.merchantName()

                if (merchantName != null && !StringUtils.isNullOrEmpty(merchantName)) {
                    return Merchant.LongTailMerchant(merchantName)
                }
            }
        } catch (e: Exception) {
            Timberland.e(e)
        }
        return null
    }
}
