/*
 * Sends the OCR products to a product-to-merchant lookup and keeps the single best candidate. A
 * candidate counts only if it has a banner name and its squared probability reaches 0.8, and among
 * those the highest squared probability wins. A null or empty product list skips the lookup. A
 * null response or a null result set yields null.
 */
package com.microblink.internal.merchant.resolvers

import com.microblink.core.Timberland
import com.microblink.core.internal.CollectionUtils
import com.microblink.internal.OcrProduct
import com.microblink.internal.merchant.dto.Merchant.ProductLookupMerchant
import com.microblink.internal.services.productmerchant.ProductMerchantLookupRepository

class ProductLookupMerchantResolver(
    private val products: List<OcrProduct>,
    private val productMerchantLookupRepository: ProductMerchantLookupRepository = ProductMerchantLookupRepository()
) : MerchantResolver<ProductLookupMerchant> {

    override fun resolveMerchant(): ProductLookupMerchant? {
        var resultMerchant: ProductLookupMerchant? = null
        if (!CollectionUtils.isNullOrEmpty(products)) {
            Timberland.d("merchant detector: detect merchant using ocr products")
            val response = productMerchantLookupRepository.executeProductMerchantLookup(products)
            response?.let {
                val result = it.results()
                result?.let {
                    val merchants = result.productMerchant()!!
                    var maxProbability = 0.0f
                    for (merchant in merchants) {
                        // Squaring makes the bar stricter. For example, 0.9 gives 0.81 and passes,
                        // while 0.89 gives 0.7921 and fails, so a raw probability of about 0.895
                        // or more is needed.
                        val probability = merchant.probability() * merchant.probability()
                        // The strict greater-than keeps the earliest candidate on ties.
                        if (merchant.bannerName() != null && probability >= MERCHANT_CONFIDENCE_THRESHOLD && probability > maxProbability) {
                            resultMerchant = ProductLookupMerchant(
                                merchant.bannerName()!!,
                                merchant.bannerId(),
                                merchant.probability()
                            )
                            maxProbability = probability
                        }
                    }
                }
            }
        }
        return resultMerchant
    }

    companion object {
        private const val MERCHANT_CONFIDENCE_THRESHOLD = 0.8f
    }
}
