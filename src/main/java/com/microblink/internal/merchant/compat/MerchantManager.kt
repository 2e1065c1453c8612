/*
 * Declares the contract for merchant lookups. Each lookup starts asynchronous work and returns a
 * coroutine Job that the caller can join to wait for it. Progress is reported as an Int through
 * the callback registered with listener.
 */
package com.microblink.internal.merchant.compat

import android.content.Context
import android.graphics.Bitmap
import com.microblink.Receipt
import com.microblink.internal.OcrProduct
import com.microblink.internal.merchant.TaxMatch
import com.microblink.internal.phone.PhoneMatch
import kotlinx.coroutines.Job
import java.util.ArrayList

interface MerchantManager {
    /**
     * Takes one callback that receives Int states; MerchantManagerCompat treats state 1 as the
     * signal to pick a winning merchant.
     */
    fun listener(callback: (Int) -> Unit)
    fun cancel()
    fun clearListener()
    fun findMerchantByLongTailLookup(
        merchantMatchGuess: String?,
        storeAddress: String?,
        city: String?,
        state: String?,
        zip: String?,
        phone: String?
    ): Job
    fun findMerchantByCSVLookup(
        merchantMatchName: String
    ): Job

    /**
     * Unlike the other lookups this returns a nullable Job, so callers must join it null-safely.
     */
    fun findMerchantByRawTextLookup(
        context: Context,
        receipt: Receipt
    ): Job?
    fun findMerchantByPhone(
        phoneMatch: PhoneMatch,
        city: String?,
        state: String?,
        rawResults: ArrayList<String>
    ): Job
    fun findMerchantByTaxId(
        taxMatch: TaxMatch,
        rawResults: ArrayList<String>
    ): Job
    fun findMerchantByLogo(bitmap: Bitmap): Job
    fun findMerchantByProducts(
        octProducts: List<OcrProduct>
    ): Job
}
