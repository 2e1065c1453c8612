/*
 * Declares the Retrofit endpoints under /scannerui that ScannerNetwork calls, plus getByUrl for
 * arbitrary URLs. Every map parameter is sent as URL query parameters through @QueryMap, even
 * where it is named headers. Because each path starts with a slash, Retrofit resolves it against
 * the host of the base URL and drops any path in that base URL.
 */
package com.cyvinex.consumerscan;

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

import app.survey.ResourceBundle;

public interface ScannerService {

    @GET("/scannerui/DoConnect")
    Call<String> doConnect(@QueryMap  Map<String, String> headers);

    @GET("/scannerui/DoDisconnect")
    Call<Void> doDisconnect(@QueryMap  Map<String, String> headers);

    @GET("/scannerui/GetResource")
    Call<ResponseBody> getResource(@QueryMap  Map<String, String> headers);

    @GET("/scannerui/GetUpdateDescriptor")
    Call<ResourceBundle> getUpdateDescriptor(@QueryMap  Map<String, String> headers);

    @POST("/scannerui/SendData")
    Call<Void> sendData(@QueryMap  Map<String, String> headers, @Body  RequestBody file);

    /**
     * The fixed XML content type goes with the serialized opt-in record that sendPurchaseXml
     * posts.
     */
    @Headers("Content-Type:application/xml")
    @POST("/scannerui/SendBinary")
    Call<ResponseBody> sendBinary(@QueryMap  Map<String, String> headers, @Body  RequestBody xmlDigest);

    @GET
    Call<ResponseBody> getByUrl(@Url  String dynamicUrl);

    /**
     * Multipart form, so the attachment part carries its own field name and file name.
     */
    @Multipart
    @POST("/scannerui/SendImage")
    Call<ResponseBody> sendImage(@QueryMap  Map<String, String> headers, @Part  MultipartBody.Part attachment);
}
