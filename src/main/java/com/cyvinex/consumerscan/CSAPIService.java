/*
 * Retrofit interface whose annotations bind each method to an HTTP verb and a path under
 * /scannerui, with request parameters passed as query maps. Retrofit generates the implementation,
 * and ApiUtils runs each returned Call with enqueue or execute.
 */
package com.cyvinex.consumerscan;

import com.cyvinex.consumerscan.model.ScanPlusResource;
import com.cyvinex.consumerscan.model.dashboard.DashboardData;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * This is Retrofit interface for the scannerui APIs;
 * while making a API request, the request endPoint and Method should be specified
 */
public interface CSAPIService {
    @GET("/scannerui/DoConnect")
    Call<String> getComId(@QueryMap Map<String, String> map);

    @GET("/scannerui/DoDisconnect")
    Call<Void> doDisconnect(@QueryMap Map<String, String> map);

    /**
     * getDashboardData and getResource call the same GetResource path and differ only in return
     * type: one is converted to DashboardData, the other is left as the raw body.
     */
    @GET("/scannerui/GetResource")
    Call<DashboardData> getDashboardData(@QueryMap Map<String, String> map);

    @GET("/scannerui/GetResource")
    Call<ResponseBody> getResource(@QueryMap Map<String, String> map);

    @GET("/scannerui/GetUpdateDescriptor")
    Call<ScanPlusResource> getUpdateResources(@QueryMap Map<String, String> params);

    @GET
    Call<ResponseBody> executeDynamicUrl(@Url String testUrl);

    @POST("/scannerui/SendData")
    Call<Void> uploadShopRun(@QueryMap Map<String, String> map, @Body RequestBody requestFile);

    @Multipart
    @POST("/scannerui/SendImage")
    Call<ResponseBody> uploadImage(@QueryMap Map<String, String> map, @Part MultipartBody.Part file);

    @Headers("Content-Type:application/xml")
    @POST("/scannerui/SendBinary")
    Call<ResponseBody> uploadPrivacyTerms(@QueryMap Map<String, String> map, @Body RequestBody requestBody);
}
