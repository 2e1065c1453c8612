/*
 * Adapts the coroutine-based merchant lookups to Play services Task results. Each compat method
 * creates a TaskCompletionSource and launches a coroutine in the supplied scope. That coroutine
 * starts the delegated lookup, joins its Job, and then completes the task with the value the
 * shared MerchantStore holds for that lookup. The result is read from the store only after join,
 * so it depends on the lookup having written it there. Every other MerchantManager call is
 * forwarded to the wrapped manager by delegation.
 */
package com.microblink.internal.merchant.compat

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.microblink.Receipt
import com.microblink.internal.merchant.DetectedMerchantHandler
import com.microblink.internal.merchant.MerchantLookupListener
import com.microblink.internal.merchant.dto.Merchant
import com.microblink.internal.merchant.dto.MerchantStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class MerchantManagerCompat(
    private val coroutineScope: CoroutineScope,
    private val merchantManager: MerchantManager,
    private val merchantStore: MerchantStore
) : MerchantManager by merchantManager {

    fun findMerchantByLongTailLookupCompat(
        merchantMatchGuess: String?,
        storeAddress: String?,
        city: String?,
        state: String?,
        zip: String?,
        phone: String?
    ): Task<Merchant.LongTailMerchant> {
        val taskCompletionSource = TaskCompletionSource<Merchant.LongTailMerchant>()
        coroutineScope.launch {
            val job: Job = merchantManager.findMerchantByLongTailLookup(
                merchantMatchGuess, storeAddress, city,
                state, zip, phone
            )
            job.join() // This will suspend the coroutine until completed
            // Reads the store only after join so that the lookup's result is in place before the
            // task completes.
            taskCompletionSource.setResult(merchantStore.longTailMerchant.value)
        }
        // Returned at once, before the coroutine runs to completion; callers are notified when
        // setResult is called.
        return taskCompletionSource.task
    }

    fun findMerchantByRawTextLookupCompat(
        context: Context,
        receipt: Receipt
    ): Task<Merchant.RawTextBasedLookup> {
        val taskCompletionSource = TaskCompletionSource<Merchant.RawTextBasedLookup>()
        coroutineScope.launch {
            val job = merchantManager.findMerchantByRawTextLookup(context, receipt)
            // A null Job means no lookup was started, so the task completes right away with the
            // store's current raw-text value.
            job?.join() // This will suspend the coroutine until completed
            taskCompletionSource.setResult(merchantStore.rawTextBasedLookup.value)
        }
        return taskCompletionSource.task
    }

    fun observeMerchantGuessProcess(
        receipt: Receipt,
        onLookupCompletedListener: MerchantLookupListener
    ) {
        // Registers a callback on the delegated manager; every state other than 1 is ignored.
        merchantManager.listener { state ->
            // State 1 triggers picking the winning merchant
            if (state == 1) {
                // Picks among all merchants held in the store; when no winner is returned,
                // onMerchantFound is not called.
                DetectedMerchantHandler()
                    .determineWinningMerchant(receipt, merchantStore.asList())
                    ?.let { onLookupCompletedListener.onMerchantFound(it) }
            }
        }
    }
}
