/*
 * A Retrofit endpoint that POSTs a License as the JSON body to the licensees path and parses the
 * reply as a LicenseResponse, with fixed accept and content-type headers.
 */
package com.microblink.core.internal.services;

import com.microblink.core.License;
import com.microblink.core.internal.LicenseResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LicenseRemoteService {
    @Headers({"Accept: application/vnd.example+json;version=1",
            "Content-Type: application/json"})
    @POST("/api/licensees")
    Call<LicenseResponse> create(@Body License license);
}
