/*
 * Turns a list of product lookup results into one map of form fields and posts it through
 * LoggingRemoteService, returning a short status string instead of throwing. It is a Callable, so
 * it can run on an executor, but call performs the request synchronously.
 */
package com.microblink.internal.services.logs;

import com.microblink.BlinkReceiptSdk;
import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.ProductIntelMapper;
import com.microblink.core.internal.services.ProductIntelLookupResults;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.core.internal.services.ServiceUtils;

import retrofit2.Call;
import retrofit2.Response;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class ProductIntelLoggingCallable implements Callable<String> {

    private final String id;
    private final List<ProductIntelLookupResults> responses;

    public ProductIntelLoggingCallable(String id, List<ProductIntelLookupResults> responses) {
        this.id = id;
        this.responses = responses;
    }

    @Override
    public String call() {
        try {
            // LinkedHashMap keeps the fields in the order the mapper adds them. putAll lets a
            // later result overwrite an earlier one if both produce the same key.
            Map<String, String> params = new LinkedHashMap<>();
            if (!CollectionUtils.isNullOrEmpty(this.responses)) {
                for (int productIndex = 0; productIndex < responses.size(); productIndex++) {
                    // Each result is passed its zero-based position, the SDK debug flag and the
                    // stored id, so the mapper can build keys that are distinct for each product.
                    params.putAll(ProductIntelMapper.toParameters(responses.get(productIndex), productIndex, BlinkReceiptSdk.debug(), this.id));
                }
            }
            // The request is sent even when the list is null or empty, in which case the form body
            // has no fields.
            Call<String> call = ServiceGenerator.getInstance().createService(LoggingRemoteService.class).log(params);
            Response<String> response = call.execute();
            if (response.isSuccessful()) {
                return "Product intel service log success!";
            } else {
                return ServiceUtils.errorMessage(response.errorBody());
            }
        } catch (Exception e) {
            // Any Exception, from building the map or from the network call, is logged and
            // returned as text, so a caller waiting on a Future gets a string rather than an
            // ExecutionException.
            Timberland.e(e);
            return e.toString();
        }
    }
}
