/*
 * Resolves a merchant by running the raw-text retailer lookup for combineRawType synchronously on
 * the calling thread.
 */
package com.microblink.internal.merchant.resolvers

import android.content.Context
import com.microblink.internal.RawTextRetailerCallable
import com.microblink.internal.merchant.dto.Merchant

/** A merchant resolver that resolves a merchant based on a raw type. */
internal class TextBasedLookupMerchantResolver(
    private val combineRawType: String,
    private val context: Context,
) : MerchantResolver<Merchant.RawTextBasedLookup> {

    override fun resolveMerchant(): Merchant.RawTextBasedLookup? =
        RawTextRetailerCallable(context, combineRawType).call()?.let {
            // A null name becomes an empty string, and a null lookup result yields no merchant.
            Merchant.RawTextBasedLookup(it.name ?: "", it.bannerId, it.confidence)
        }
}
