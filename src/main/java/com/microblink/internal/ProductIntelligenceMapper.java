/*
 * Turns a product-intelligence lookup response into ProductSummary objects by joining each result
 * with the OCR products stored under the same search index. For each result it gathers catalogue
 * fields from the matched product. It then walks the OCR products for that index and builds one
 * Product per entry: either OCR line data merged with the catalogue data, or, when sensitive data
 * is filtered, a minimal placeholder. The mappers for possible matches, additional lines and
 * sub-products are created once per call and reused across results. The OCR products passed in are
 * also written to, receiving the sensitive flag and the fuzzy strings.
 */
package com.microblink.internal;

import android.util.SparseArray;

import com.microblink.ScanOptions;
import com.microblink.core.AdditionalLine;
import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.StringType;
import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.ProductIntelProductMapper;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.services.ProductIntelLookupResults;
import com.microblink.core.internal.services.ProductIntelProduct;
import com.microblink.core.internal.services.ProductIntelResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Maps product intelligence to product summaries
 */

public final class ProductIntelligenceMapper implements Mapper<List<ProductSummary>, ProductIntelLookupResults> {

    /**
     * OCR products keyed by the index that each lookup result refers back to through productIndex;
     * a missing key yields no summaries for that result.
     */
    private final SparseArray<List<OcrProduct>> searchIndexOcrLookupMap;
    private final ScanOptions options;

    public ProductIntelligenceMapper(ScanOptions options, SparseArray<List<OcrProduct>> ocrProducts) {
        this.searchIndexOcrLookupMap = ocrProducts;
        this.options = options;
    }

    @Override
    public String toString() {
        return "ProductIntelligenceMapper{" +
                "ocrProducts=" + searchIndexOcrLookupMap +
                ", options=" + options +
                '}';
    }

    @Override
    public List<ProductSummary> transform(ProductIntelLookupResults lookupResults) {
        boolean filterSensitiveData;
        List<ProductSummary> summaries = new ArrayList<>();
        List<ProductIntelResult> productIntelResults = null;
        // A null response, or one without results, yields an empty list rather than null.
        if (lookupResults != null) {
            productIntelResults = lookupResults.data().results();
        }
        if (!CollectionUtils.isNullOrEmpty(productIntelResults)) {
            Mapper<List<Product>, List<ProductIntelProduct>> productIntelProductMapper = new ProductIntelProductMapper();
            Mapper<List<AdditionalLine>, List<OcrAdditionalLine>> additionalLinesMapper = new AdditionalLinesMapper();
            Mapper<Product, OcrProduct> productMapper = new ProductMapper(options);
            for (ProductIntelResult productIntelResult : productIntelResults) {
                int searchIndex = productIntelResult.productIndex();
                // Results carrying the -10 index are logged and skipped, producing no summary.
                if (searchIndex == -10) {
                    Timberland.w("Invalid product intel index");
                    continue;
                }

                List<ProductIntelProduct> possibleMatches = productIntelResult.possibleMatches();
                List<Product> matches = null;
                // Possible matches stay null when the list is null or empty, and the same list is
                // shared by every Product built for this result.
                if (!CollectionUtils.isNullOrEmpty(possibleMatches)) {
                    matches = productIntelProductMapper.transform(possibleMatches);
                }

                ProductIntelProduct intelProduct = productIntelResult.product();
                String brand = null, category = null, upc = null, imageUrl = null, productName = null, size = null,
                        rewardsGroup = null, competitorRewardsGroup = null, blinkReceiptBrand = null, blinkReceiptCategory = null,
                        fuzzyRsd = null, fuzzyRpn = null;
                // With no matched product, catalogue fields stay null and probability stays -1;
                // the fuzzy strings are read only inside this branch, so they also stay null in
                // that case.
                double probability = -1;
                Map<String, String> extendedFields = null;
                if (intelProduct != null) {
                    brand = intelProduct.brand();
                    category = intelProduct.category();
                    upc = intelProduct.upc();
                    imageUrl = intelProduct.imageUrl();
                    productName = intelProduct.productName();
                    size = intelProduct.size();
                    rewardsGroup = intelProduct.rewardsGroup();
                    competitorRewardsGroup = intelProduct.competitorRewardsGroup();
                    probability = intelProduct.probability();
                    blinkReceiptBrand = intelProduct.blinkReceiptBrand();
                    blinkReceiptCategory = intelProduct.blinkReceiptCategory();

                    fuzzyRsd = productIntelResult.fuzzyRsd();
                    fuzzyRpn = productIntelResult.fuzzyRpn();
                    extendedFields = intelProduct.extendedFields();
                }

                // An exception while handling this result is logged and the loop moves on to the
                // next result; summaries already added for this result are kept.
                try {
                    List<OcrProduct> ocrProducts = this.searchIndexOcrLookupMap.get(searchIndex);
                    // SparseArray.get returns null for an unknown index, which this check treats
                    // like an empty list.
                    if (!CollectionUtils.isNullOrEmpty(ocrProducts)) {
                        boolean voided = false;

                        // other lines fields
                        String shippingStatus = null;
                        String fuelType = null;
                        String sku = null;
                        // These defaults apply only until the first non-null OCR product, so a
                        // leading null entry produces a Product built from them.
                        float skuConfidence = -1.0F;
                        String description = null;
                        float descriptionConfidence = 0.0F;
                        FloatType quantity = null;
                        FloatType price = null;
                        String uom = null;
                        List<AdditionalLine> infoLines = null;
                        FloatType priceAfterCoupons = null;
                        List<Product> subProducts = null;
                        float uomConfidence = 0.0F;
                        float fullPrice = -1;
                        float totalPrice = -1;
                        int line = -1;

                        // one summary per ocr product; values of a null entry carry over from the previous one
                        for (OcrProduct ocrProduct : ocrProducts) {
                            if (ocrProduct != null) {
                                // Writes the result's sensitive flag and fuzzy strings back onto
                                // the caller's OcrProduct objects, so they are visible in the map
                                // after transform returns.
                                ocrProduct.sensitive = productIntelResult.sensitive();
                                ocrProduct.fuzzyRsd = fuzzyRsd;
                                ocrProduct.fuzzyRpn = fuzzyRpn;

                                voided = ocrProduct.voided;
                                fuelType = ocrProduct.fuelType;
                                shippingStatus = ocrProduct.shippingStatus;
                                sku = ocrProduct.sku;
                                skuConfidence = ocrProduct.skuConfidence;
                                description = ocrProduct.description;
                                descriptionConfidence = ocrProduct.descriptionConfidence;
                                quantity = new FloatType(ocrProduct.quantity, ocrProduct.quantityConfidence);
                                price = new FloatType(ocrProduct.price, ocrProduct.priceConfidence);
                                uom = ocrProduct.uom;
                                uomConfidence = ocrProduct.uomConfidence;
                                line = ocrProduct.line;
                                // Prices are replaced only when PricingUtils accepts them; for
                                // example, if the first entry has totalPrice 5.0 and the second an
                                // invalid one, the second Product also gets 5.0.
                                if (PricingUtils.valid(ocrProduct.fullPrice)) {
                                    fullPrice = ocrProduct.fullPrice;
                                }
                                if (PricingUtils.valid(ocrProduct.totalPrice)) {
                                    totalPrice = ocrProduct.totalPrice;
                                }
                                infoLines = additionalLinesMapper.transform(ocrProduct.infoLines);
                                priceAfterCoupons = new FloatType(ocrProduct.priceAfterCoupons, ocrProduct.priceAfterConfidence);
                                // The list is rebuilt only for entries that have sub-products;
                                // otherwise the previous entry's list, or null, is kept.
                                if (!CollectionUtils.isNullOrEmpty(ocrProduct.subProducts)) {
                                    subProducts = new ArrayList<>();
                                    for (OcrProduct subProduct : ocrProduct.subProducts) {
                                        Product product = productMapper.transform(subProduct);
                                        if (product != null) {
                                            subProducts.add(product);
                                        }
                                    }
                                }
                            }

                            boolean sensitive = productIntelResult.sensitive();

                            // Filtering needs both the option and the result flag; with the option
                            // off, sensitive products are still fully populated and only flagged
                            // sensitive.
                            filterSensitiveData = this.options.filterSensitiveData() && sensitive;

                            // The summary keeps the raw OCR product, which may be null, and the
                            // lookup result alongside the mapped Product.
                            ProductSummary summary = new ProductSummary().ocrProduct(ocrProduct).result(productIntelResult);
                            Product product;
                            if (filterSensitiveData) {
                                // The placeholder is built from just a true flag and the line
                                // number, so none of the OCR text, prices or catalogue fields
                                // gathered above reach it.
                                product = new Product(true, line);
                            } else {
                                StringType rsd;
                                StringType rpn;
                                // Fuzzy strings from the lookup take precedence: a non-empty
                                // fuzzyRpn replaces sku and its confidence, and a non-empty
                                // fuzzyRsd replaces the description; an empty string counts as
                                // absent.
                                if (!StringUtils.isNullOrEmpty(fuzzyRpn)) {
                                    rpn = new StringType(fuzzyRpn);
                                } else {
                                    rpn = new StringType(sku, skuConfidence);
                                }
                                if (!StringUtils.isNullOrEmpty(fuzzyRsd)) {
                                    rsd = new StringType(fuzzyRsd);
                                } else {
                                    rsd = new StringType(description, descriptionConfidence);
                                }
                                StringType itemUom = new StringType(uom, uomConfidence);
                                // totalPrice is wrapped without a confidence while fullPrice is
                                // passed as a raw float; both stay -1 if no valid value was seen.
                                FloatType sTotalPrice = new FloatType(totalPrice);
                                product = new Product(rpn, rsd, quantity, price, itemUom, sTotalPrice, fullPrice, line, productName, brand,
                                        category, size, rewardsGroup, competitorRewardsGroup, upc, imageUrl, infoLines,
                                        priceAfterCoupons, shippingStatus, voided, probability, matches, subProducts,
                                        sensitive, blinkReceiptBrand, blinkReceiptCategory, extendedFields, fuelType);
                            }

                            summaries.add(summary.product(product));
                        }
                    }
                } catch (Exception e) {
                    Timberland.e(e);
                }
            }
        }

        return summaries;
    }
}
