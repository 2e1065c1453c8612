/*
 * Retrofit declarations for e-receipt data. Aggregated receipts use a path relative to the
 * client's base URL, while frame returns the raw response body and information returns a parsed
 * ReceiptInfo, both from caller-supplied URLs.
 */
package com.microblink.core.network;

import com.microblink.core.internal.services.EReceipt;
import com.microblink.core.internal.services.ReceiptInfo;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

public interface EReceiptApi {
    @GET("api/e_receipts/aggregated_data")
    retrofit2.Call<List<EReceipt>> fetchAggregatedEReceipts(@QueryMap Map<String, String> queryParams);

    @GET()
    retrofit2.Call<ResponseBody> frame(@Url String url);

    @GET()
    retrofit2.Call<ReceiptInfo> information(@Url String url);
}
