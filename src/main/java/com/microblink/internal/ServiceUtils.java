/*
 * Static helpers shared by network service code: endpoint and header constants, building an
 * authorization header, turning error bodies and OkHttp responses into loggable values, and
 * cancelling Retrofit calls or Cancelable tasks. Each cancel overload catches exceptions and logs
 * them instead of passing them to the caller.
 */
package com.microblink.internal;

import com.microblink.Cancelable;
import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;

import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Does utilities for service connectors including service calls as well
 * as constants for services.
 */

public final class ServiceUtils {

    // services entries and urls
    public static final String WALMART_RECEIPT_TOKEN_API_HOST = "https://receipts.walmart.com/receipt/image/{token}.png";

    public static final String GOOGLE_BASE_URL = "https://maps.googleapis.com";
    public static final String YELP_BASE_URL = "https://api.yelp.com";
    public static final String ABN_BASE_URL = "https://abn.business.gov.au";
    public static final String ABN = "YOUR_ABN_LOOKUP_GUID";
    public static final String PRODUCT_INTEL_DEBUG_LOGS_HOST = "https://licensing.vendor.example/api/debugs/prod_intel_logs";

    public static final int DEFAULT_SEARCH_RADIUS = 50;

    private static final String BEARER_HEADER_PREFIX = "Bearer %s";
    public static final String USER_AGENT_HEADER = "User-Agent";

    public static final MediaType MULTI_MEDIA_TYPE = MediaType.parse("multipart/form-data");

    private ServiceUtils() {

    }

    /**
     * For example, token abc gives "Bearer abc"; Locale.US keeps formatting independent of the
     * device locale, and a null token yields "Bearer null".
     */
    public static String bearer(String token) {
        return String.format(Locale.US, BEARER_HEADER_PREFIX, token);
    }

    /**
     * Reading the body as a string consumes it; if reading fails, the exception's text is returned
     * instead, so callers always get a message.
     */
    public static String errorMessage(ResponseBody errorBody) {
        if (errorBody != null) {
            try {
                return errorBody.string();
            } catch (Exception e) {
                return e.toString();
            }
        } else {
            return "unknown error with no error body.";
        }
    }

    /**
     * Round-trip time in milliseconds from the timestamps OkHttp records; any exception, such as
     * one from a null response, gives -1.
     */
    public static long duration(Response response) {
        try {
            return response.receivedResponseAtMillis() - response.sentRequestAtMillis();
        } catch (Exception e) {
            Timberland.e(e);
            return -1;
        }
    }

    public static String formatLocation(String street, String state,
                                        String city, String zip) {

        // The output order is street, city, state, zip, which differs from the parameter order of
        // state and city.
        return String.format("%s, %s, %s, %s", street, city, state, zip);
    }

    /**
     * Null lists, empty lists and null entries are skipped; each call is cancelled through the
     * single-call overload, which logs its own failures.
     */
    public static void cancel(List<Call<?>> calls) {
        try {
            if (!CollectionUtils.isNullOrEmpty(calls)) {
                for (Call<?> call : calls) {
                    if (call != null) {
                        cancel(call);
                    }
                }
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
    }

    public static void cancel(Cancelable... cancelables) {
        try {
            if (cancelables != null && cancelables.length > 0) {
                for (Cancelable cancelable : cancelables) {
                    if (cancelable != null) {
                        cancelable.cancel();
                    }
                }
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
    }

    public static void cancel(Call<?>... calls) {
        try {
            if (calls != null && calls.length > 0) {
                for (Call<?> call : calls) {
                    if (call != null) {
                        cancel(call);
                    }
                }
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
    }

    public static void cancel(Call<?> call) {
        try {
            if (call != null) {
                call.cancel();
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
    }
}
