/*
 * Groups candidate merchants into votes: candidates are taken in ascending source ordinal, and
 * each joins the first existing group whose key matches it by valid banner id or case-insensitive
 * name, otherwise it starts a new group keyed by itself.
 */
package com.microblink.internal.merchant

import com.microblink.internal.merchant.dto.Merchant
import com.microblink.internal.merchant.utils.log

internal class MerchantVoteTeller {

    private fun isSameMerchant(merchant: Merchant, otherMerchant: Merchant): Boolean {
        // A banner id of -1 never matches, so two merchants both at -1 can match only by name.
        val hasValidEqualBannerId =
            merchant.bannerId == otherMerchant.bannerId && -1 != merchant.bannerId && -1 != otherMerchant.bannerId
        val hasEqualName = merchant.name
            .equals(otherMerchant.name, ignoreCase = true) || otherMerchant.name.equals(merchant.name, ignoreCase = true)

        return hasValidEqualBannerId || hasEqualName
    }

    private fun tallyMerchant(
        totalVoteTally: MutableMap<Merchant, MutableList<Merchant>>,
        merchant: Merchant
    ) {
        // Matching is checked only against each group's key, which is the first merchant added to
        // it, not against its other members.
        val potentialExistingVotedMerchant =
            totalVoteTally.keys.firstOrNull { existingMerchantInMap ->
                isSameMerchant(
                    existingMerchantInMap,
                    merchant
                )
            }

        if (potentialExistingVotedMerchant != null) {
            val didAddDuplicateMerchant = totalVoteTally[potentialExistingVotedMerchant]?.add(merchant)
            if (didAddDuplicateMerchant != null) return
        }
        totalVoteTally[merchant] = mutableListOf(merchant)
    }

    fun vote(merchants: List<Merchant>): MutableMap<Merchant, MutableList<Merchant>> {
        // LinkedHashMap keeps groups in creation order, which decides the first entry found by
        // firstOrNull in WinningMerchantResolver.
        val totalVoteTally: MutableMap<Merchant, MutableList<Merchant>> = LinkedHashMap()

        println("Vote teller input list: $merchants")
        val sortedMerchants = merchants.sortedBy { it.source.ordinal }
        println("Vote teller sorted list output: $sortedMerchants")

        for (merchant in sortedMerchants) {
            log("Vote being tallied for merchant: $merchant")
            tallyMerchant(totalVoteTally, merchant)

            log("totalVoteTally $totalVoteTally after vote for merchant $merchant")
        }
        return totalVoteTally
    }
}
