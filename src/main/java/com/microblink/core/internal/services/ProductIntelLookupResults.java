/*
 * A mutable holder for one product intelligence lookup: the parsed results, the status code, the
 * elapsed duration, any throwable, the query parameters sent and the raw response text. data is
 * final and fixed at construction, defaulting to a new ProductIntelResults. The other fields are
 * public and set through fluent setters that return this, e.g. new
 * ProductIntelLookupResults().statusCode(200).duration(120). toString leaves out the raw text.
 */
package com.microblink.core.internal.services;

import java.util.Map;

public final class ProductIntelLookupResults {
    public final ProductIntelResults data;
    public int statusCode;
    public long duration;
    public Throwable throwable;
    public Map<String, String> parameters;
    public String raw;

    public ProductIntelLookupResults() {
        this(new ProductIntelResults());
    }

    /**
     * The given instance is stored as is, so passing null leaves data null for the object's
     * lifetime.
     */
    public ProductIntelLookupResults(ProductIntelResults emptyResults) {
        data = emptyResults;
    }

    public ProductIntelResults data() {
        return data;
    }

    public long duration() {
        return duration;
    }

    public ProductIntelLookupResults duration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * The map reference is stored without copying, so later changes to the caller's map show here.
     */
    public ProductIntelLookupResults parameters(Map<String, String> params) {
        parameters = params;
        return this;
    }

    public Map<String, String> parameters() {
        return parameters;
    }

    public ProductIntelLookupResults raw(String json) {
        raw = json;
        return this;
    }

    public String raw() {
        return raw;
    }

    public int statusCode() {
        return statusCode;
    }

    public ProductIntelLookupResults statusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public ProductIntelLookupResults throwable(Throwable e) {
        throwable = e;
        return this;
    }

    public Throwable throwable() {
        return throwable;
    }

    @Override
    public String toString() {
        return "IntelligenceLookupResults{" +
                "data=" + data +
                ", statusCode=" + statusCode +
                ", duration=" + duration +
                ", throwable=" + throwable +
                ", parameters=" + parameters +
                '}';
    }
}
