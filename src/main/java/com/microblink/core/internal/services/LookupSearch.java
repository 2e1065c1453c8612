/*
 * A value object describing one line item to look up. It is built through a mutable nested
 * Builder, whose fluent setters each store one value and return the builder. build copies every
 * builder field into the final fields of a new LookupSearch, so later builder changes do not
 * affect instances already built, except that the subProductsRsd list is shared by reference. The
 * fields are also public, so the accessors and direct field reads return the same values.
 */
package com.microblink.core.internal.services;

import java.util.List;

public final class LookupSearch {
    /**
     * The builder fields start at Java defaults: null for the strings, the list and the Float
     * prices, 0 for line and both confidences, and false for hasWeight. Any setter left uncalled
     * passes its default through build unchanged.
     */
    public static class Builder {
        public String description;
        public String productNumber;
        public int line;
        /**
         * The prices are boxed Floats, so an unset price stays null rather than 0. The primitive
         * confidence fields, by contrast, cannot tell "unset" from 0.
         */
        public Float unitPrice;
        public Float fullPrice;
        public List<String> subProductsRsd;
        public String rsdPrefix;
        public String rsdPostfix;
        public float rsdConfidence;
        public float rpnConfidence;
        public boolean hasWeight;

        /**
         * build may be called repeatedly; each call makes a separate instance from the builder's
         * values at that moment.
         */
        public LookupSearch build() {
            return new LookupSearch(this);
        }

        public Builder description(final String description) {
            this.description = description;
            return this;
        }

        public Builder fullPrice(Float fullPrice) {
            this.fullPrice = fullPrice;
            return this;
        }

        public Builder hasWeight(boolean hasWeight) {
            this.hasWeight = hasWeight;
            return this;
        }

        public Builder line(int line) {
            this.line = line;
            return this;
        }

        public Builder productNumber(final String productNumber) {
            this.productNumber = productNumber;
            return this;
        }

        public Builder rpnConfidence(float rpnConfidence) {
            this.rpnConfidence = rpnConfidence;
            return this;
        }

        public Builder rsdConfidence(float rsdConfidence) {
            this.rsdConfidence = rsdConfidence;
            return this;
        }

        public Builder rsdPostfix(final String rsdPostfix) {
            this.rsdPostfix = rsdPostfix;
            return this;
        }

        public Builder rsdPrefix(final String rsdPrefix) {
            this.rsdPrefix = rsdPrefix;
            return this;
        }

        public Builder subProductsRsd(final List<String> subProductsRsd) {
            this.subProductsRsd = subProductsRsd;
            return this;
        }

        public Builder unitPrice(final Float unitPrice) {
            this.unitPrice = unitPrice;
            return this;
        }
    }
    public final String description;
    public final String productNumber;
    public final int line;
    public final Float unitPrice;
    public final Float fullPrice;
    public final List<String> subProductsRsd;
    public final String rsdPrefix;
    public final String rsdPostfix;
    public final float rsdConfidence;
    public final float rpnConfidence;
    public final boolean hasWeight;

    /**
     * The constructor is public, so it can also be called directly with a builder; a null builder
     * throws NullPointerException on the first read.
     */
    public LookupSearch(final Builder builder) {
        description = builder.description;
        productNumber = builder.productNumber;
        line = builder.line;
        unitPrice = builder.unitPrice;
        fullPrice = builder.fullPrice;
        // The list reference is stored as is, so later changes to the caller's list show through
        // this object and any others built from the same builder.
        subProductsRsd = builder.subProductsRsd;
        rsdPrefix = builder.rsdPrefix;
        rsdPostfix = builder.rsdPostfix;
        rsdConfidence = builder.rsdConfidence;
        rpnConfidence = builder.rpnConfidence;
        hasWeight = builder.hasWeight;
    }

    public String description() {
        return description;
    }

    public Float fullPrice() {
        return fullPrice;
    }

    public boolean hasWeight() {
        return hasWeight;
    }

    public int line() {
        return line;
    }

    public String productNumber() {
        return productNumber;
    }

    public float rpnConfidence() {
        return rpnConfidence;
    }

    public float rsdConfidence() {
        return rsdConfidence;
    }

    public String rsdPostfix() {
        return rsdPostfix;
    }

    public String rsdPrefix() {
        return rsdPrefix;
    }

    public List<String> subProductsRsd() {
        return subProductsRsd;
    }

    /**
     * String fields are printed in single quotes and numbers bare, so a null description prints as
     * 'null' while a null price prints as null.
     */
    @Override
    public String toString() {
        return "LookupSearch{" +
                "description='" + description + '\'' +
                ", productNumber='" + productNumber + '\'' +
                ", line=" + line +
                ", unitPrice=" + unitPrice +
                ", fullPrice=" + fullPrice +
                ", subProductsRsd=" + subProductsRsd +
                ", rsdPrefix='" + rsdPrefix + '\'' +
                ", rsdPostfix='" + rsdPostfix + '\'' +
                ", rsdConfidence=" + rsdConfidence +
                ", rpnConfidence=" + rpnConfidence +
                ", hasWeight=" + hasWeight +
                '}';
    }

    public Float unitPrice() {
        return unitPrice;
    }

    /**
     * Equivalent to new Builder(); every field starts at its default as described on Builder.
     */
    public static Builder newBuilder() {
        return new Builder();
    }
}
