package com.microblink.internal.merchant.dto

import te.l_2
import te.t_2

/**
 * Slots are var, so a holder can be swapped after construction; each accessor below reads
 * whichever holder is current.
 */
internal data class MerchantStore(
    var matchTypeWinner: l_2<Merchant.MatchTypeWinner> = t_2.a(null),
    var logoMerchant: l_2<Merchant.LogoMerchant> = t_2.a(null),
    var taxIdMerchant: l_2<Merchant.TaxIdMerchant> = t_2.a(null),
    var phoneMerchant: l_2<Merchant.PhoneMerchant> = t_2.a(null),
    var csvMerchant: l_2<Merchant.CSVMerchant> = t_2.a(null),
    var rawTextBasedLookup: l_2<Merchant.RawTextBasedLookup> = t_2.a(null),
    var productLookupMerchant: l_2<Merchant.ProductLookupMerchant> = t_2.a(null),
    var longTailMerchant: l_2<Merchant.LongTailMerchant> = t_2.a(null)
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
        // Order is fixed (logo, tax id, phone, CSV, raw text, product lookup, long tail); slots
        // without a value are skipped, so the result may be empty. Each call builds a new list.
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
