/*
 * Keeps one observable slot per merchant lookup source, each a MutableStateFlow that starts at
 * null, so results can be published as they arrive and read synchronously at any time. The Value
 * accessors read each flow's current value. asList gathers the non-null results of the seven
 * source slots in a fixed order and leaves out the match type winner.
 */
package com.microblink.internal.merchant.dto

import kotlinx.coroutines.flow.MutableStateFlow

internal data class MerchantStore(
    var matchTypeWinner: MutableStateFlow<Merchant.MatchTypeWinner?> = MutableStateFlow(null),
    var logoMerchant: MutableStateFlow<Merchant.LogoMerchant?> = MutableStateFlow(null),
    var taxIdMerchant: MutableStateFlow<Merchant.TaxIdMerchant?> = MutableStateFlow(null),
    var phoneMerchant: MutableStateFlow<Merchant.PhoneMerchant?> = MutableStateFlow(null),
    var csvMerchant: MutableStateFlow<Merchant.CSVMerchant?> = MutableStateFlow(null),
    var rawTextBasedLookup: MutableStateFlow<Merchant.RawTextBasedLookup?> = MutableStateFlow(null),
    var productLookupMerchant: MutableStateFlow<Merchant.ProductLookupMerchant?> = MutableStateFlow(null),
    var longTailMerchant: MutableStateFlow<Merchant.LongTailMerchant?> = MutableStateFlow(null)
) {

    fun matchTypeWinnerValue(): Merchant.MatchTypeWinner? = matchTypeWinner.value

    fun logoMerchantValue(): Merchant.LogoMerchant? = logoMerchant.value

    fun taxIdMerchantValue(): Merchant.TaxIdMerchant? = taxIdMerchant.value

    fun phoneMerchantValue(): Merchant.PhoneMerchant? = phoneMerchant.value

    fun csvMerchantValue(): Merchant.CSVMerchant? = csvMerchant.value

    fun rawTextBasedLookupValue(): Merchant.RawTextBasedLookup? = rawTextBasedLookup.value

    fun productLookupMerchantValue(): Merchant.ProductLookupMerchant? = productLookupMerchant.value

    fun longTailMerchantValue(): Merchant.LongTailMerchant? = longTailMerchant.value

    // The match type winner is not part of the list.
    fun asList(): List<Merchant> {
        // The order is logo, tax ID, phone, CSV, raw text, product lookup, long tail, and null
        // slots are skipped, so a fresh store returns an empty list.
        return mutableListOf<Merchant>().apply {
            logoMerchantValue()?.let { add(it) }
            taxIdMerchantValue()?.let { add(it) }
            phoneMerchantValue()?.let { add(it) }
            csvMerchantValue()?.let { add(it) }
            rawTextBasedLookupValue()?.let { add(it) }
            productLookupMerchantValue()?.let { add(it) }
            longTailMerchantValue()?.let { add(it) }
        }
    }

}
