/*
 * Runs merchant lookups from several kinds of receipt evidence (CSV name, logo bitmap, long-tail
 * address data, phone, OCR products, raw receipt text, tax id) as coroutines and writes each
 * result into a shared MerchantStore. Every find method wraps a resolver call in
 * resolveMerchantForSource, which cancels any still-active earlier job for the same
 * MerchantSource, launches the new one on Dispatchers.Default under a SupervisorJob and tracks it
 * by source. Whenever any job ends, the listener receives RUNNING or COMPLETED depending on
 * whether any child of that parent job is still active. CSV, phone and tax lookups start only once
 * per distinct input, and cancel() stops all running lookups.
 */
package com.microblink.internal.merchant

import android.content.Context
import android.graphics.Bitmap

import com.microblink.Receipt
import com.microblink.core.internal.TypeValueUtils
import com.microblink.internal.OcrProduct
import com.microblink.internal.Sdk
import com.microblink.internal.merchant.compat.MerchantManager
import com.microblink.internal.merchant.dto.MerchantSource
import com.microblink.internal.merchant.dto.MerchantStore
import com.microblink.internal.merchant.resolvers.CsvMerchantResolver
import com.microblink.internal.merchant.resolvers.LogoMerchantResolver
import com.microblink.internal.merchant.resolvers.LongTailMerchantResolver
import com.microblink.internal.merchant.resolvers.PhoneMerchantResolver
import com.microblink.internal.merchant.resolvers.ProductLookupMerchantResolver
import com.microblink.internal.merchant.resolvers.TaxIdMerchantResolver
import com.microblink.internal.merchant.resolvers.TextBasedLookupMerchantResolver
import com.microblink.internal.merchant.utils.log
import com.microblink.internal.phone.PhoneMatch
import com.microblink.internal.services.merchants.MerchantLookupProcess

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * The given scope supplies the context, but its Job element is replaced by parentJob, so lookups
 * are children of parentJob rather than of the scope's own Job.
 */
class MerchantManagerImpl(
    scope: CoroutineScope,
    private val sdk: Sdk,
    private val storeLookupProcess: MerchantLookupProcess,
    private val store: MerchantStore = MerchantStore()
) : MerchantManager {

    companion object {
        /**
         * Values passed to the listener, chosen in updateMerchantManagerState.
         */
        const val DETECTOR_LOOKUP_RUNNING = 0
        const val DETECTOR_LOOKUP_COMPLETED = 1
    }

    /**
     * Holds the latest job launched for each source; entries are overwritten, never removed, so a
     * finished job can stay here until the next lookup for that source.
     */
    private val pendingLookupJobsMap = mutableMapOf<MerchantSource, Job>()

    /**
     * A SupervisorJob keeps one failing lookup from cancelling its siblings, and its children are
     * what merchantLookupsCompleted inspects.
     */
    private val parentJob = SupervisorJob()

    private val coroutineScope = CoroutineScope(scope.coroutineContext + parentJob)

    /* Search criteria */
    private val phoneLookupSearchSet = mutableSetOf<PhoneMatch>()
    /**
     * Together with the phone set above and the CSV set below, this dedupes lookups: an input is
     * added before its job starts and is never removed, so a repeat call with an equal value
     * returns null and launches nothing, even after cancel().
     */
    private val taxMatchLookupSearchSet = mutableSetOf<TaxMatch>()
    private val csvNameLookupSearchSet = mutableSetOf<String>()

    init {
        coroutineScope + parentJob
    }

    /* Observer properties */
    private var listener: ((Int) -> Unit)? = null

    /**
     * True when parentJob has no children or none is active; with a phone job done and a logo job
     * still running, the result is false, so the state stays RUNNING.
     */
    private fun merchantLookupsCompleted(): Boolean {
        return parentJob.children.none { it.isActive }
    }

    /**
     * Shared launcher for every find method; the block gets the launched coroutine's scope so it
     * can check isActive before writing to the store.
     */
    private fun resolveMerchantForSource(
        source: MerchantSource,
        block: (CoroutineScope) -> Unit
    ): Job {
        // Cancel any older job for that source
        pendingLookupJobsMap[source]?.let {
            // Cancellation is cooperative, so the old resolver may still return; the isActive
            // checks inside the blocks keep such a late result out of the store.
            if (it.isActive) {
                it.cancel()
            }
        }

        // Launch
        val job = coroutineScope.launch(Dispatchers.Default) {
            // Passing this, the launched coroutine's scope, lets the block check isActive on its
            // own job.
            block(this)
        }.also {
            // Handle completion
            it.invokeOnCompletion {
                // Runs on normal completion, failure or cancellation alike, so the listener hears
                // about every job ending, possibly from a worker thread.
                updateMerchantManagerState()
            }
        }

        // Track by source
        pendingLookupJobsMap[source] = job
        return job
    }

    private fun updateMerchantManagerState() {
        val newState = if (merchantLookupsCompleted()) DETECTOR_LOOKUP_COMPLETED else DETECTOR_LOOKUP_RUNNING
        log("Update Merchant Manager State ${if (newState == DETECTOR_LOOKUP_COMPLETED) "COMPLETED" else "RUNNING"}")
        listener?.invoke(newState)
    }

    override fun cancel() {
        // cancelChildren cancels the lookups but leaves parentJob itself active, so later find
        // calls can still launch.
        parentJob.cancelChildren()
    }

    override fun clearListener() {
        listener = null
    }

    /**
     * Returns the launched job for a new name, or null when this name was already requested.
     */
    override fun findMerchantByCSVLookup(merchantMatchName: String): Job? {
        log("Attempt to resolve merchant by CSV lookup $merchantMatchName")

        if (merchantMatchName !in csvNameLookupSearchSet) {
            csvNameLookupSearchSet.add(merchantMatchName)

            return resolveMerchantForSource(
                MerchantSource.CSV
            ) { scope ->
                CsvMerchantResolver(
                    merchantMatchName
                ).resolveMerchant()?.let {
                    // Only a job that is still active may overwrite the store; a superseded job
                    // just logs its result.
                    when(scope.isActive) {
                        true -> {
                            store.csvMerchant.value = it
                            log("Update store with csv merchant $it from csv name $merchantMatchName")
                        }
                        else -> {
                            log("Call completed for $merchantMatchName, but job is cancelled")
                        }
                    }
                }
            }
        }

        return null
    }

    /**
     * No dedupe and no isActive check: every call relaunches, and any non-null result is written
     * even if the job was cancelled meanwhile.
     */
    override fun findMerchantByLogo(bitmap: Bitmap): Job? {
        log("Attempt to resolve merchant by logo bitmap")

        // Should ALWAYS run
        return resolveMerchantForSource(
            MerchantSource.LOGO
        ) {
            LogoMerchantResolver(
                bitmap, sdk
            ).resolveMerchant()?.let {
                store.logoMerchant.value = it
                log("Update store with logo merchant $it")
            }
        }
    }

    /**
     * No dedupe here, so each call cancels and replaces the previous long-tail job.
     */
    override fun findMerchantByLongTailLookup(
        merchantMatchGuess: String?,
        storeAddress: String?,
        city: String?,
        state: String?,
        zip: String?,
        phone: String?
    ): Job? {
        log("Attempt to resolve merchant by long tail lookup")

        // Longtail look up can be cancelled and re-attempted
        return resolveMerchantForSource(
            MerchantSource.LONG_TAIL_MERCHANT_LOOKUP
        ) { scope ->
            LongTailMerchantResolver(
                merchantMatchGuess, storeAddress, city, state, zip, phone
            ).resolveMerchant()?.let {
                when(scope.isActive) {
                    true -> {
                        store.longTailMerchant.value = it
                        // trimMargin strips each line's leading blanks and the "|" margin and
                        // drops the trailing blank line, giving lines such as "merchantMatchGuess:
                        // X".
                        log(("Update store with long tail merchant $it with criteria {\n" +
                                "                    | merchantMatchGuess: $merchantMatchGuess\n" +
                                "                    | storeAddress: $storeAddress\n" +
                                "                    | city: $city\n" +
                                "                    | state: $state\n" +
                                "                    | zip: $zip\n" +
                                "                    |}\n                    ").trimMargin()
                        )
                    }
                    else -> {
                        log(("Call completed for long tail look up with criteria {\n" +
                                "                    | merchantMatchGuess: $merchantMatchGuess\n" +
                                "                    | storeAddress: $storeAddress\n" +
                                "                    | city: $city\n" +
                                "                    | state: $state\n" +
                                "                    | zip: $zip\n" +
                                "                    |}, but job is cancelled").trimMargin()
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns the job for a phone match seen for the first time, otherwise null.
     */
    override fun findMerchantByPhone(
        phoneMatch: PhoneMatch,
        city: String?,
        state: String?,
        rawResults: ArrayList<String>
    ): Job? {
        log("Attempt to resolve merchant by phone number: $phoneMatch")

        if (phoneMatch !in phoneLookupSearchSet) {
            phoneLookupSearchSet.add(phoneMatch)

            return resolveMerchantForSource(
                MerchantSource.PHONE
            ) { scope ->
                // An invalid merchant is stored as null
                val merchant = PhoneMerchantResolver(
                    phoneMatch,
                    rawResults,
                    city,
                    state,
                    storeLookupProcess
                ).resolveMerchant()?.takeIf { valid(it) }

                // Unlike the other sources, a null or invalid result is also written, so the phone
                // merchant in the store becomes null.
                when(scope.isActive) {
                    true -> {
                        store.phoneMerchant.value = merchant
                        log("Update store with phone merchant $merchant from phone match $phoneMatch")
                    }
                    else -> {
                        log("Call completed for $phoneMatch, but job is cancelled")
                    }
                }
            }
        }

        return null
    }

    /**
     * No dedupe: each call cancels any active product lookup and starts a new one.
     */
    override fun findMerchantByProducts(
        octProducts: List<OcrProduct>
    ): Job? {
        log("Attempt to resolve merchant by ocr product: $octProducts")

        // Launch
        return resolveMerchantForSource(
            MerchantSource.PRODUCT_LOOKUP_MERCHANT
        ) { scope ->
            ProductLookupMerchantResolver(
                octProducts
            ).resolveMerchant()?.let {
                when(scope.isActive) {
                    true -> {
                        store.productLookupMerchant.value = it
                        log("Update store with ocrProducts merchant $octProducts from tax match $it")
                    }
                    else -> {
                        log("Call completed for $octProducts, but job is cancelled")
                    }
                }
            }
        }
    }

    override fun findMerchantByRawTextLookup(
        context: Context,
        receipt: Receipt
    ): Job? {
        log("Attempt to resolve merchant by raw text lookup")

        // The return inside let leaves the function with the new job; when the combined text is
        // empty, no job starts and null is returned below.
        TypeValueUtils.value(receipt.combinedRaw()).takeIf {
            it.isNotEmpty()
        }?.let { combinedRaw ->
            // Start lookup only if text is available
            return resolveMerchantForSource(
                MerchantSource.RAW_TEXT_RETAILER
            ) { scope ->
                TextBasedLookupMerchantResolver(
                    combinedRaw,
                    context
                ).resolveMerchant()?.let {
                    when(scope.isActive) {
                        true -> {
                            // Update store
                            store.rawTextBasedLookup.value = it
                            log("Call completed for raw text lookup with result $it")
                        }
                        else -> log("Call completed for raw text lookup but cancelled")
                    }
                }
            }
        }

        return null
    }

    /**
     * The tax lookup is tracked under MerchantSource.ABN, so a newer tax lookup cancels an active
     * earlier one.
     */
    override fun findMerchantByTaxId(
        taxMatch: TaxMatch,
        rawResults: ArrayList<String>
    ): Job? {
        log("Attempt to resolve merchant by tax id: $taxMatch")

        if (taxMatch !in taxMatchLookupSearchSet) {
            taxMatchLookupSearchSet.add(taxMatch)

            return resolveMerchantForSource(
                MerchantSource.ABN
            ) { scope ->
                TaxIdMerchantResolver(
                    sdk,
                    taxMatch,
                    rawResults
                ).resolveMerchant()?.let {
                    when(scope.isActive) {
                        true -> {
                            store.taxIdMerchant.value = it
                            log("Update store with tax id merchant $it from tax match $taxMatch")
                        }
                        else -> {
                            log("Call completed for $taxMatch, but job is cancelled")
                        }
                    }
                }
            }
        }

        return null
    }

    /**
     * Only one listener is kept; a later call replaces it, and clearListener removes it.
     */
    override fun listener(listener: (Int) -> Unit) {
        this.listener = listener
    }

}
