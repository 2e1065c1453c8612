/*
 * Retrofit interface that posts a flat map of string fields as a form-encoded body to a fixed
 * absolute logging address and returns the raw reply as a string.
 */
package com.microblink.internal.services.logs;

import retrofit2.Call;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.Map;

public interface LoggingRemoteService {

    @FormUrlEncoded
    @POST("https://licensing.ocr.example/api/debugs/prod_intel_logs")
    Call<String> log(@FieldMap Map<String, String> params);
}
