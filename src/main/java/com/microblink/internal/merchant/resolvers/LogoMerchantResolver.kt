/*
 * Detects a logo in a receipt bitmap and maps it into a LogoMerchant. By default, the repository
 * and the mapper share one LogoRepository built from the sdk. A detection is used only if it is
 * above its confidence threshold and maps to a non-empty name. Any exception along this path is
 * logged and turned into null.
 */
package com.microblink.internal.merchant.resolvers

import android.graphics.Bitmap
import com.microblink.LogoMerchantMapper
import com.microblink.core.Timberland
import com.microblink.internal.Sdk
import com.microblink.internal.logo.LogoRepository
import com.microblink.internal.merchant.dto.Merchant.LogoMerchant

internal class LogoMerchantResolver(
    private val bitmap: Bitmap,
    private val sdk: Sdk,
    private val logoRepository: LogoRepository = LogoRepository(sdk),
    private val logoMerchantMapper: LogoMerchantMapper = LogoMerchantMapper(logoRepository)
) : MerchantResolver<LogoMerchant> {

    override fun resolveMerchant(): LogoMerchant? {
        try {
            val logoDetection = logoRepository.detection(bitmap)
            // A missing detection, or one below threshold, skips mapping and falls through to
            // return null.
            if (logoDetection != null && logoDetection.aboveConfidenceThreshold()) {
                logoMerchantMapper.transform(logoDetection)?.let {
                    if (!it.name.isNullOrEmpty()) {
                        return LogoMerchant(it.name, it.channel, it.bannerId, it.confidence)
                    }
                }
            }
        } catch (e: Exception) {
            Timberland.e("Logo merchant resolver exception: $e")
        }
        return null
    }
}
