/*
 * Checks a license by sending it synchronously through the Retrofit service that the shared
 * ServiceGenerator creates, and returns the parsed response. Callers never get null from the shown
 * paths: a non-success status, an empty body or an IOException all yield a new empty
 * LicenseResponse.
 */
package com.microblink.core.internal.services;

import com.microblink.core.License;
import com.microblink.core.Timberland;
import com.microblink.core.internal.LicenseResponse;

import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;

public class LicenseServiceImpl implements LicenseeService {

    public LicenseServiceImpl() {
    }

    @Override
    public LicenseResponse checkLicense(final License license) {
        final Call<LicenseResponse> service = ServiceGenerator.getInstance()
                .createService(LicenseRemoteService.class)
                .create(license);

        try {
            // execute runs the call synchronously and blocks the calling thread until it
            // completes. Only IOException is caught here, so runtime exceptions propagate to the
            // caller.
            final Response<LicenseResponse> response = service.execute();

            if (response.isSuccessful()) {
                final LicenseResponse body = response.body();
                return body == null ? new LicenseResponse() : body;
            }
        } catch (IOException e) {
            Timberland.e(e);
        }

        return new LicenseResponse();
    }
}
