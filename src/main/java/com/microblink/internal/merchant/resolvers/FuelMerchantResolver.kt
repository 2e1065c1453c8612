/*
 * Refines a MatchTypeWinner with fuel-station data from the legacy merchant manager. A winner that
 * already carries fuel data is looked up by name. Otherwise, a receipt whose products contain a
 * fuel type is looked up by banner id. When neither applies, or the lookup finds nothing, the
 * original winner is returned unchanged, so the result is never null.
 */
package com.microblink.internal.merchant.resolvers

import com.microblink.LegacyMerchantManager
import com.microblink.Receipt
import com.microblink.internal.merchant.dto.Merchant.MatchTypeWinner
import com.microblink.internal.merchant.utils.log

internal class FuelMerchantResolver(
    private val matchTypeWinner: MatchTypeWinner,
    private val legacyMerchantManager: LegacyMerchantManager,
    private val receipt: Receipt
) : MerchantResolver<MatchTypeWinner> {

    private fun isFuelMerchant(): Boolean {
        // Requires both a fuel banner id other than -1 and a non-empty fuel name. Either one alone
        // does not count as fuel.
        return matchTypeWinner.merchantMatchBannerIdFuel != -1 && !matchTypeWinner.merchantMatchNameIfFuel.isNullOrEmpty()
    }

    override fun resolveMerchant(): MatchTypeWinner? {
        // The name-based branch is checked first, so a fuel winner is never looked up by banner id
        // even if the products also show fuel.
        val matchedMerchant =
            if (isFuelMerchant()) {
                log("Merchant Match Type Winner $matchTypeWinner is a Fuel Merchant")
                legacyMerchantManager.merchantForFuel(matchTypeWinner.name)
            } else if (receipt.fuelTypeFoundInProducts()) {
                log("Merchant Match Type Winner $matchTypeWinner has Fuel Banner Id")
                legacyMerchantManager.merchantBannerIdForFuel(matchTypeWinner.bannerId)
            } else {
                log("Merchant Match Type Winner $matchTypeWinner is not a Fuel Merchant")
                null
            }
        // Only the name falls back to the old value. Banner id, both fuel fields and channel take
        // the matched merchant's values as they are.
        return matchedMerchant?.run {
            matchTypeWinner.copy(
                name = this.name ?: matchTypeWinner.name,
                bannerId = this.bannerId,
                merchantMatchBannerIdFuel = this.merchantMatchBannerIdIfFuel,
                merchantMatchNameIfFuel = this.merchantMatchNameIfFuel,
                channel = this.channel
            )
        } ?: matchTypeWinner
    }
}
