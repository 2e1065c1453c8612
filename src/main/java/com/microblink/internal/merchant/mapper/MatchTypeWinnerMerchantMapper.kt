/*
 * Merges a list of merchant votes into one MatchTypeWinner. The name, banner id and source come
 * from the first vote, and the source of every vote is kept in order as the voter list. Each vote
 * is then applied in list order, and its subtype decides which fields it overlays on the winner,
 * so a later vote overwrites what an earlier one set. The list must not be empty, because first()
 * throws NoSuchElementException on an empty list.
 */
package com.microblink.internal.merchant.mapper

import com.microblink.core.internal.Mapper
import com.microblink.internal.merchant.dto.Merchant
import com.microblink.internal.merchant.dto.Merchant.CSVMerchant
import com.microblink.internal.merchant.dto.Merchant.LogoMerchant
import com.microblink.internal.merchant.dto.Merchant.LongTailMerchant
import com.microblink.internal.merchant.dto.Merchant.MatchTypeWinner
import com.microblink.internal.merchant.dto.Merchant.PhoneMerchant
import com.microblink.internal.merchant.dto.Merchant.ProductLookupMerchant
import com.microblink.internal.merchant.dto.Merchant.RawTextBasedLookup
import com.microblink.internal.merchant.dto.Merchant.TaxIdMerchant
import com.microblink.internal.merchant.dto.MerchantSource

internal class MatchTypeWinnerMerchantMapper : Mapper<MatchTypeWinner, List<Merchant>> {
    override fun transform(merchantVotes: List<Merchant>): MatchTypeWinner {
        // Sized to the vote count so it never regrows; duplicate sources are kept, one entry per
        // vote.
        val matchTypes = ArrayList<MerchantSource>(merchantVotes.size)
        for (m in merchantVotes) {
            matchTypes.add(m.source)
        }
        // initialize winner from the first merchant vote
        var winner = MatchTypeWinner(
            merchantVotes.first().name,
            merchantVotes.first().bannerId,
            merchantVotes.first().source,
            matchTypeVoters = matchTypes
        )
        for (merchantVoter in merchantVotes) {
            // CSVMerchant and LongTailMerchant votes change nothing in this loop. They count only
            // through the voter list and, when they come first, through the initial name and
            // banner id.
            when (merchantVoter) {
                is LogoMerchant -> {
                    // A logo vote replaces channel and channel confidence only when its own values
                    // are non-null, so a null never wipes a value set by an earlier vote.
                    winner = winner.copy(
                        channel = merchantVoter.channel ?: winner.channel,
                        channelConfidence = merchantVoter.confidence ?: winner.channelConfidence,
                    )
                }

                is PhoneMerchant -> {
                    // Only channel falls back to the previous value. Store number, address, mall,
                    // Yelp and Google fields and channel confidence are overwritten as they are,
                    // nulls included.
                    winner = winner.copy(
                        channel = merchantVoter.channel ?: winner.channel,
                        channelConfidence = merchantVoter.channelConfidence,
                        storeNumber = merchantVoter.storeNumber,
                        address = merchantVoter.address,
                        mallName = merchantVoter.mallName,
                        yelpId = merchantVoter.yelpId,
                        googleVicinity = merchantVoter.googleVicinity,
                        googlePlaceId = merchantVoter.googlePlaceId,
                        googleFormattedAddress = merchantVoter.googleFormattedAddress
                    )
                }

                is RawTextBasedLookup -> {
                    // Product lookup votes write the same confidence field, so whichever of the
                    // two comes later wins. For example, votes ordered [ProductLookup 0.9, RawText
                    // 0.5] leave a confidence of 0.5.
                    winner = winner.copy(confidence = merchantVoter.confidence)
                }

                is TaxIdMerchant -> {
                    // Sets state and zip code unconditionally, even when the tax-id vote holds
                    // nulls.
                    winner = winner.copy(
                        state = merchantVoter.state,
                        zipCode = merchantVoter.zipCode
                    )
                }

                is ProductLookupMerchant -> {
                    winner = winner.copy(confidence = merchantVoter.confidence)
                }


                is CSVMerchant -> {

                }

                is LongTailMerchant -> {

                }
            }
        }
        return winner
    }
}
