/*
 * Declares the Scan+ server endpoints as Retrofit suspend functions. Each one returns a Response,
 * so HTTP errors come back as an unsuccessful Response instead of an exception. Every call except
 * executeDynamicUrlWithParams takes the Authorization header value as an argument, so callers pass
 * the token on each request. Paths start with a slash, so Retrofit resolves them against the host
 * of the base URL.
 */
package com.cyvinex.consumerscan.newCom

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * getResource inserts id without URL-encoding, so any slashes in it stay path separators.
 * executeDynamicUrlWithParams takes a full URL in place of the base URL and sends no Authorization
 * header.
 */
interface ScanplusApiService {
    /**
     * Get a scan+ device token
     */
    @Headers("Content-Type: application/json")
    @POST("/api/token/device")
    suspend fun getDeviceToken(@Header("Authorization") token: String, @Body deviceIdParam: TokenRequestBody): Response<ApiResponse>

    /**
     * The checksum goes as a named text part. The file part carries its own name and filename,
     * because Retrofit forbids a name on a MultipartBody.Part parameter.
     */
    @POST("/api/data")
    @Multipart
    suspend fun sendData(@Header("Authorization") token: String,  @Part("checksum") checksum: RequestBody, @Part file: MultipartBody.Part): Response<ApiResponse>

    /**
     * Sends the same multipart form as sendData, but posts it to the image endpoint.
     */
    @POST("/api/data/image")
    @Multipart
    suspend fun sendImageData(@Header("Authorization") token: String, @Part("checksum") checksum: RequestBody, @Part file: MultipartBody.Part): Response<ApiResponse>


    /**
     * Get a Resource by its resource ID
     */
    @GET("/api/resource/{id}")
    suspend fun getResource(@Header("Authorization") token: String, @Path("id",encoded = true) id: String): Response<ResponseBody>

    /**
     * Get participant file
     */
    @GET("/api/participantfile")
    suspend fun getParticipantFile(@Header("Authorization") token: String): Response<ResponseBody>


    /**
     * Send device specific info
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/device/info")
    suspend fun sendDeviceInfo(@Header("Authorization") token: String,  @Body apiDeviceInfo: ApiDeviceInfo): Response<ApiResponse>

    /**
     * Send error message to server
     */
    @Headers("Content-Type: application/json")
    @POST("/api/device/error")
    suspend fun sendDeviceError(@Header("Authorization") token: String,  @Body apiErrorRequest: ApiErrorRequest): Response<ApiResponse>

    /**
     * Get FilePackages info
     */
    @GET("/api/filepackage")
    suspend fun getFilePackages(@Header("Authorization") token: String): Response<ScanplusFiles>

    /**
     * Execute a call with dynamic url and get result with Options
     */
    @GET
    suspend fun executeDynamicUrlWithParams(@Url url: String, @QueryMap queryMap: Map<String,String>): Response<ApiResponse>
}
