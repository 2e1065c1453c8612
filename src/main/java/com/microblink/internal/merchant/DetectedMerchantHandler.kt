/*
 * Chooses one merchant for a receipt: candidates are grouped into vote lists,
 * WinningMerchantResolver picks one group, and all of that group's votes, not only its key, are
 * mapped into a Merchant.MatchTypeWinner and passed with the receipt to FuelMerchantResolver.
 */
package com.microblink.internal.merchant

import androidx.annotation.Keep
import com.microblink.LegacyMerchantManager
import com.microblink.Receipt
import com.microblink.internal.merchant.dto.Merchant
import com.microblink.internal.merchant.mapper.MatchTypeWinnerMerchantMapper
import com.microblink.internal.merchant.resolvers.FuelMerchantResolver

@Keep
@Suppress("unused")
internal class DetectedMerchantHandler {

    private fun determineWinningMerchantEntry(merchantEntries: List<Merchant>): Map.Entry<Merchant, List<Merchant>>? {
        val totalVoteTally = MerchantVoteTeller().vote(merchantEntries)

        val winningEntry = WinningMerchantResolver().determineWinningMerchantEntry(totalVoteTally)
        return winningEntry
    }

    private fun resolveMerchantForFuelPropertiesIfApplicable(winningMerchantEntry: Map.Entry<Merchant, List<Merchant>>, receipt: Receipt): Merchant.MatchTypeWinner? {

        val merchantListToMap = winningMerchantEntry.value?.toList() ?: return null
        val mappedMerchant = MatchTypeWinnerMerchantMapper().transform(merchantListToMap)

        val legacyMerchantManager = LegacyMerchantManager.getInstance()

        val winningMerchantAfterFuelReflectionAttempt = FuelMerchantResolver(mappedMerchant, legacyMerchantManager, receipt).resolveMerchant()
        return winningMerchantAfterFuelReflectionAttempt
    }

    @Keep
    fun determineWinningMerchant(receipt: Receipt, merchantEntries: List<Merchant>): Merchant.MatchTypeWinner? {
        val winningMerchantEntry = determineWinningMerchantEntry(merchantEntries)
        // A null winning entry, as from an empty candidate list or an invalid lone leader, skips
        // fuel resolution and returns null.
        return winningMerchantEntry?.let { resolveMerchantForFuelPropertiesIfApplicable(it, receipt) }
    }
}
