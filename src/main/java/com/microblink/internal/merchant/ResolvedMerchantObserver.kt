/*
 * Copies merchant results from a MerchantStore onto a Receipt as they arrive, collecting the logo
 * and phone merchant flows in two coroutines on the given scope and ignoring null emissions.
 */
package com.microblink.internal.merchant

import com.microblink.Receipt
import com.microblink.internal.merchant.dto.Merchant
import com.microblink.internal.merchant.dto.MerchantStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ResolvedMerchantObserver(
    private val coroutineScope: CoroutineScope,
    private val store: MerchantStore,
    private val receipt: Receipt,
) {
    private fun updateReceiptBannerId(bannerId: Int) {
        if (-1 != bannerId) {
            receipt.detectedBannerId(bannerId)
        }
    }

    fun observeMerchantResolutions() {
        // Each flow gets its own launch because collect suspends the coroutine while collecting,
        // so one flow cannot hold up the other.
        coroutineScope.launch {
            store.logoMerchant.collect { resolvedLogoMerchant: Merchant.LogoMerchant? ->
                resolvedLogoMerchant?.let { nonNullLogoMerchant ->
                    receipt.logoMerchant(nonNullLogoMerchant)
                    // Unlike the phone path, the logo bannerId is written even when it is -1.
                    receipt.detectedBannerId(nonNullLogoMerchant.bannerId)
                }
            }
        }

        coroutineScope.launch {
            store.phoneMerchant.collect { resolvedEnrichedPhoneMerchant: Merchant.PhoneMerchant? ->
                resolvedEnrichedPhoneMerchant?.let { nonNullResolvedEnrichedPhoneMerchant ->
                    updateReceiptBannerId(nonNullResolvedEnrichedPhoneMerchant.bannerId)
                }
            }
        }
    }
}
