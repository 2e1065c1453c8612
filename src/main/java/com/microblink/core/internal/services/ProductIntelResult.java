/*
 * A Gson-mapped result for one product in a product intelligence response. It holds the product
 * data, similar products, possible matches, fuzzy strings, a sensitivity flag and nested
 * subproduct results of this same type. Both index keys arrive as strings, and productIndex
 * converts them to an int, preferring product_index over index. When neither can be read it
 * returns INVALID_PRODUCT_INDEX.
 */
package com.microblink.core.internal.services;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.Timberland;
import com.microblink.core.internal.StringUtils;

import java.util.List;

public final class ProductIntelResult {
    /**
     * Returned by productIndex when neither index key yields a number, so callers compare against
     * this constant instead of assuming an index is present.
     */
    public static final int INVALID_PRODUCT_INDEX = -10;
    @SerializedName("index")
    private String index;
    @SerializedName("product_index")
    private String productIndex;
    @SerializedName("similar_products")
    private List<ProductIntelProduct> suggestions;
    @SerializedName("product_data")
    private ProductIntelProduct product;
    @SerializedName("possible_matches")
    private List<ProductIntelProduct> possibleMatches;
    /**
     * Defaults to false when the JSON has no is_sensitive key.
     */
    @SerializedName("is_sensitive")
    private boolean sensitive;
    @SerializedName("fuzzy_rsd")
    private String fuzzyRsd;
    @SerializedName("fuzzy_rpn")
    private String fuzzyRpn;
    /**
     * Each subproduct is a full ProductIntelResult, so nesting can repeat to any depth the JSON
     * supplies.
     */
    @SerializedName("subproducts")
    private List<ProductIntelResult> subproducts;

    public String fuzzyRpn() {
        return fuzzyRpn;
    }

    public String fuzzyRsd() {
        return fuzzyRsd;
    }

    public List<ProductIntelProduct> possibleMatches() {
        return possibleMatches;
    }

    public ProductIntelProduct product() {
        return product;
    }

    /**
     * Examples: product_index "7" with index "3" gives 7, and an empty product_index with index
     * "3" gives 3. A product_index of "abc" throws NumberFormatException, which is caught and
     * logged, and the method returns -10 without falling back to index.
     */
    public int productIndex() {
        try {
            if (!StringUtils.isNullOrEmpty(productIndex)) {
                return Integer.parseInt(productIndex);
            }

            if (!StringUtils.isNullOrEmpty(index)) {
                return Integer.parseInt(index);
            }

        } catch (Exception e) {
            Timberland.e(e);
        }

        return INVALID_PRODUCT_INDEX;
    }

    public boolean sensitive() {
        return sensitive;
    }

    public List<ProductIntelResult> subproducts() {
        return subproducts;
    }

    public List<ProductIntelProduct> suggestions() {
        return suggestions;
    }

    @Override
    public String toString() {
        return "ProductIntelResult{" +
                "index='" + index + '\'' +
                ", productIndex='" + productIndex + '\'' +
                ", suggestions=" + suggestions +
                ", product=" + product +
                ", possibleMatches=" + possibleMatches +
                ", sensitive=" + sensitive +
                ", fuzzyRsd='" + fuzzyRsd + '\'' +
                ", fuzzyRpn='" + fuzzyRpn + '\'' +
                ", subproducts=" + subproducts +
                '}';
    }
}
