/*
 * A Retrofit GET endpoint whose full URL is given on each call and whose query string is built
 * from the parameter map.
 */
package com.microblink.core.internal.services;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

interface LongTailLookupRemoteService {
    @GET
    Call<LongTailMerchantResponse> merchant(@Url String url, @QueryMap Map<String, String> parameters);
}
