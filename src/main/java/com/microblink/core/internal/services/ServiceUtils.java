package com.microblink.core.internal.services;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;

import java.util.List;
import java.util.Locale;

/**
 * server call utils
 */
@Keep
public final class ServiceUtils {
    /**
     * Token "abc" becomes "Bearer abc"; Locale.US keeps the result independent of the device
     * locale.
     */
    private static final String BEARER_HEADER_PREFIX = "Bearer %s";
    public static final String USER_AGENT_HEADER = "User-Agent";

    /**
     * Constants that contain a colon hold a full "name: value" header line; the others hold only
     * the value.
     */
    public static final String JSON_ENCODING_HEADER = "application/vnd.windfall+json;version=1";
    public static final String CONTENT_TYPE_HEADER = "Content-Type: application/json";
    public static final String ACCEPT_ENCODING_HEADER = "Accept: application/vnd.windfall+json;version=1";
    public static final String ACCEPT_TEXT_ENCODING_HEADER = "Accept:text/plain";
    public static final String JSON_APPLICATION_CONTENT_TYPE = "application/json";

    public static final MediaType MULTI_MEDIA_TYPE = MediaType.get("multipart/form-data");

    /** Do not allow this object's construction */
    private ServiceUtils() {
        // utility class, do not instantiate
    }

    /**
     * Gets the std bearer token from the string token
     * @param token the device token or access token
     * @return the bearer token header with Bearer prefix
     */
    @NonNull
    public static String bearer(@NonNull String token) {
        return String.format(Locale.US, BEARER_HEADER_PREFIX, token);
    }

    /**
     * Cancels the pending call or does nothing
     * @param call the call to be cancelled
     */
    public static void cancel(@Nullable Call<?> call) {
        // Exceptions are logged and swallowed, so cancelling never throws to the caller.
        try {
            if (call != null) {
                call.cancel();
            }
        } catch (final Exception e) {
            Timberland.e(e);
        }
    }

    /**
     * Cancels the multiple calls in the supplied list.
     * @param calls the calls to be cancelled
     */
    public static void cancel(@NonNull List<Call<?>> calls) {
        try {
            if (!CollectionUtils.isNullOrEmpty(calls)) {
                // Null entries are skipped, and each element goes to the single-call overload,
                // which catches its own exceptions, so one failure does not stop the rest.
                for (Call<?> call : calls) {
                    if (call != null) {
                        cancel(call);
                    }
                }
            }
        } catch (final Exception e) {
            Timberland.e(e);
        }
    }

    /**
     * Cancels multiple calls in the supplied array.
     * @param calls the calls to be cancelled
     */
    public static void cancel(@Nullable Call<?>... calls) {
        try {
            // Calling with no arguments gives an empty array, which does nothing.
            if (calls != null && calls.length > 0) {
                for (Call<?> call : calls) {
                    // A single non-null element resolves to the single-call overload, not back
                    // into this varargs method.
                    if (call != null) {
                        cancel(call);
                    }
                }
            }
        } catch (final Exception e) {
            Timberland.e(e);
        }
    }

    /**
     * Computes the server call duration
     * @param response the server response
     * @return the duration of the server call, -1 means error
     */
    public static long duration(Response response) {
        try {
            return response.receivedResponseAtMillis() - response.sentRequestAtMillis();
        } catch (final Exception e) {
            Timberland.e(e);
        }
        return -1L;
    }
    /**
     * Computes the error message from response error body
     * @param errorBody the response body of the error
     * @return the message string to be extracted from the error body.
     */
    @NonNull
    public static String errorMessage(ResponseBody errorBody) {
        // Unlike ServiceGenerator.errorMessage, a failure here is not logged.
        try {
            return errorBody != null ? errorBody.string() : "unknown error with no error body.";
        } catch (Exception e) {
            return e.toString();
        }
    }
    /**
     * Joins the location parts into a comma delimited string
     * @param address the address
     * @param city the city
     * @param region the region
     * @param country the country
     */
    @NonNull
    public static String formatLocation(String address, String city, String region,
                                        String country) {
        // Null parts are written as the text "null" by string concatenation.
        return address + ", " + city + ", " + region + ", " + country;
    }
}
