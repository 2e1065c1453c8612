/*
 * Looks up merchant details by turning a LongTailMerchant into query parameters and sending a
 * synchronous GET to a fixed long-tail detection URL. buildParameters keeps only the non-empty
 * fields, and merchant sends that map through the service from createShortService. The result is
 * the parsed body on success and null otherwise.
 */
package com.microblink.core.internal.services;

import com.microblink.core.Timberland;
import com.microblink.core.internal.StringUtils;

import retrofit2.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class LongTailMerchantServiceImpl implements LongTailMerchantService {

    /**
     * Each field is added only when it is neither null nor empty, so absent values are left out of
     * the query entirely. For example, a request with only city "Austin" and zip code "78701"
     * yields {city=Austin, zip_code=78701}.
     */
    public final Map<String, String> buildParameters(final LongTailMerchant request) {
        // A HashMap has no defined iteration order, so the order of the parameters in the query
        // string is not fixed.
        final Map<String, String> parameters = new HashMap<String, String>();

        if (!StringUtils.isNullOrEmpty(request.merchantGuess())) {
            parameters.put("merchant_guess", request.merchantGuess());
        }

        if (!StringUtils.isNullOrEmpty(request.address())) {
            parameters.put("address", request.address());
        }


        if (!StringUtils.isNullOrEmpty(request.city())) {
            parameters.put("city", request.city());
        }

        if (!StringUtils.isNullOrEmpty(request.state())) {
            parameters.put("state", request.state());
        }

        if (!StringUtils.isNullOrEmpty(request.zipCode())) {
            parameters.put("zip_code", request.zipCode());
        }

        if (!StringUtils.isNullOrEmpty(request.phoneNumber())) {
            parameters.put("phone_number", request.phoneNumber());
        }

        return parameters;
    }

    @Override
    public LongTailMerchantResponse merchant(final LongTailMerchant request) {
        final Map<String, String> parameters = buildParameters(request);

        try {
            final Response<LongTailMerchantResponse> response = ServiceGenerator.getInstance()
                    .createShortService(LongTailLookupRemoteService.class)
                    .merchant("https://licensing.service.example/api/merchant_detections/long_tail", parameters)
                    .execute();

            if (response.isSuccessful()) {
                // The body itself can be null even on a success status, so the null return is
                // possible here too.
                return response.body();
            }

            // Both a non-success status and an IOException return null, so callers must check the
            // result before using it.
            return null;

        } catch (IOException e) {
            Timberland.e(e);
        }

        return null;
    }
}
