/*
 * Chooses the winning vote group from a tally in three stages: a group holding both a phone and a
 * logo vote wins at once, otherwise the group with most votes wins if its key passes the
 * confidence check, and ties are broken by source order taking the first key that passes. Logo and
 * raw-text keys need confidence above 0.5; other merchant types always pass.
 */
package com.microblink.internal.merchant

import androidx.annotation.Keep
import com.microblink.internal.merchant.dto.Merchant
import com.microblink.internal.merchant.utils.log

@Keep
internal class WinningMerchantResolver {

    companion object {
        private const val LOGO_CONFIDENCE_THRESHOLD = 0.5f
        private const val RAW_TEXT_CONFIDENCE_THRESHOLD = 0.5f
    }

    private fun declareWinnerFromTieBreak(listOfMerchantsWithMostVotes: List<Map.Entry<Merchant, List<Merchant>>>): Merchant? {
        // sortedBy is stable, so tied entries with equal source keep their map order.
        val tieBrokenResult = listOfMerchantsWithMostVotes
            .sortedBy { it.key.source }
            .firstNotNullOfOrNull {
                val eligibleWinningMerchant = it.key
                if (isValidWinningMerchant(eligibleWinningMerchant)) {
                    return@firstNotNullOfOrNull eligibleWinningMerchant
                } else {
                    return@firstNotNullOfOrNull null
                }
            }

        return tieBrokenResult
    }

    @Keep
    private fun isValidWinningMerchant(merchant: Merchant): Boolean {
        println(merchant)
        when (merchant) {
            is Merchant.LogoMerchant -> {
                // A missing logo confidence counts as 0, so it fails; exactly 0.5 also fails
                // because the check is strict.
                val confidence = merchant.confidence ?: 0f
                return confidence > LOGO_CONFIDENCE_THRESHOLD
            }

            is Merchant.RawTextBasedLookup -> {
                return merchant.confidence > RAW_TEXT_CONFIDENCE_THRESHOLD
            }
            else -> {}
        }

        return true
    }

    private fun merchantWithLogoAndPhoneVote(talliedResults: Map<Merchant, List<Merchant>>): Merchant? {
        // Entries are scanned in map order, so with two such groups the earlier one wins, and the
        // winner skips the confidence check.
        val bothLogoAndPhoneVoteEntry =
            talliedResults.entries.firstOrNull { (_, votes) ->
                val phoneMerchant = votes.firstOrNull { it is Merchant.PhoneMerchant }
                val logoMerchant = votes.firstOrNull { it is Merchant.LogoMerchant }
                phoneMerchant != null && logoMerchant != null
            }
        val result = bothLogoAndPhoneVoteEntry?.key
        return result
    }

    fun determineWinningMerchantEntry(talliedResults: Map<Merchant, List<Merchant>>): Map.Entry<Merchant, List<Merchant>>? {
        if (talliedResults.isEmpty()) return null
        merchantWithLogoAndPhoneVote(talliedResults)?.let { winningMerchantWithLogoAndPhoneVotes ->
            val winningAnswer = talliedResults.entries.firstOrNull { it.key == winningMerchantWithLogoAndPhoneVotes }
            return winningAnswer
        }

        //The most number of votes wins
        val mostVotesPerMerchant = talliedResults.entries.maxOfOrNull { it.value.size }
        // Example: group sizes 3, 3 and 1 give a maximum of 3 and two tied entries, which go to
        // the tie break.
        val listOfMerchantsWithMostVotes =
            talliedResults.entries.filter { it.value.size == mostVotesPerMerchant }

        //Single result from votes
        val winningEntry = if (listOfMerchantsWithMostVotes.size == 1) {
            val potentialWinner = listOfMerchantsWithMostVotes[0].key
            // A lone leader that fails validation gives null; smaller groups are not tried as a
            // fallback.
            if (isValidWinningMerchant(potentialWinner)) {
                talliedResults.entries.firstOrNull { it.key == potentialWinner }
            } else {
                null
            }

            //We need to break all ties
        } else {
            declareWinnerFromTieBreak(listOfMerchantsWithMostVotes)?.let { notNullWinningMerchant ->
                talliedResults.entries.firstOrNull { notNullWinningMerchant == it.key }
            }
        }
        log("Determined winning entry: $winningEntry")
        return winningEntry
    }
}
