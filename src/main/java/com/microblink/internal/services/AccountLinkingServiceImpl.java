/*
 * Reports an account-linking failure to a remote endpoint and turns the outcome into a string. The
 * method builds a form map of banner id, message, error type, HTML, page number and SDK version,
 * with null or empty text sent as empty. It posts the map synchronously through a generated
 * service. A successful response yields a fixed message, an HTTP failure yields the message read
 * from the error body, and a thrown exception is logged and returned as its toString, so failures
 * come back as the result instead of propagating.
 */
package com.microblink.internal.services;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Response;

import static com.microblink.core.Timberland.e;
import static com.microblink.core.internal.StringUtils.isNullOrEmpty;
import static com.microblink.core.internal.services.ServiceGenerator.createService;
import static com.microblink.core.internal.services.ServiceGenerator.errorMessage;

public class AccountLinkingServiceImpl implements AccountLinkingService {

  @Override public String error(final int bannerId,
                                final String errorMessage,
                                final int errorType,
                                final String html,
                                final int pageNumber,
                                final String sdkVersion) {
    try {
      // LinkedHashMap keeps insertion order, so the fields are sent in the order they are added
      // here.
      final Map<String, String> requestObject = new LinkedHashMap<>();
      requestObject.put("banner_id", String.valueOf(bannerId));
      requestObject.put("error_message",
              isNullOrEmpty(errorMessage) ? "" : errorMessage);
      requestObject.put("error_type", String.valueOf(errorType));
      requestObject.put("html", isNullOrEmpty(html) ? "" : html);
      requestObject.put("page_number", String.valueOf(pageNumber));
      requestObject.put("sdk_version",
              isNullOrEmpty(sdkVersion) ? "" : sdkVersion);

      // execute() blocks the calling thread until the response arrives; AmazonRepository.error
      // calls this from its io executor for that reason.
      final Response<String> response = createService(AccountLinkingServices.class).error(
              "https://licensing.sdk-vendor.example/api/retailers/account_linking_errors",
              requestObject)
              .execute();
      return response.isSuccessful() ?
              "promotion logs successful!" :
              errorMessage(response.errorBody());
    } catch (final Exception e) {
      e(e);
      return e.toString();
    }
  }
}
