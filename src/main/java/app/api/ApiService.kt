/*
 * Retrofit interface whose suspend methods each issue one HTTP call and return a Response, so
 * callers read the status code and body themselves. Every method except fetchUrl takes the full
 * Authorization header value from the caller. The four multipart uploads send a "checksum" text
 * part next to a file part. Because every fixed path starts with "/", Retrofit resolves it against
 * the host root and drops any path in the base URL.
 */
package app.api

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
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * Definition of the API endpoints
 */
interface ApiService {

    /**
     * Posts the DeviceIdBody as JSON with an explicit Content-Type and maps the reply to
     * UploadRequest.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/token/device")
    suspend fun requestDeviceToken(
        @Header("Authorization") authorization: String,
        @Body deviceIdParam: DeviceIdBody
    ): Response<UploadRequest>

    /**
     * The shop trip upload of the main screens (POST /api/data); same multipart shape as the
     * uploads below.
     */
    @Multipart
    @POST("/api/data")
    suspend fun sendData(
        @Header("Authorization") authorization: String,
        @Part("checksum") checksum: RequestBody,
        @Part file: MultipartBody.Part
    ): Response<ResponseBody>

    /**
     * The reply is mapped to FilePackageResponse, whose FileResource ids are Strings like the id
     * parameter of getResource.
     */
    @GET("/api/filepackage")
    suspend fun getFilePackages(
        @Header("Authorization") authorization: String
    ): Response<FilePackageResponse>

    /**
     * encoded = true inserts the id unescaped, so an id of "a/b" requests /api/resource/a/b rather
     * than a single escaped segment.
     */
    @GET("/api/resource/{id}")
    suspend fun getResource(
        @Header("Authorization") authorization: String,
        @Path(value = "id", encoded = true) id: String
    ): Response<ResponseBody>

    /**
     * Returns the raw ResponseBody, which the caller must read and close.
     */
    @GET("/api/participantfile")
    suspend fun getParticipantFiles(
        @Header("Authorization") authorization: String
    ): Response<ResponseBody>

    /**
     * A PUT of the DeviceInfo as JSON, with the reply mapped to UploadRequest.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/device/info")
    suspend fun updateDeviceInfo(
        @Header("Authorization") authorization: String,
        @Body apiDeviceInfo: DeviceInfo
    ): Response<UploadRequest>

    /**
     * Same checksum-plus-file shape as the other uploads, but the reply is parsed as
     * UploadRequest.
     */
    @Multipart
    @POST("/api/data/image")
    suspend fun uploadImage(
        @Header("Authorization") authorization: String,
        @Part("checksum") checksum: RequestBody,
        @Part file: MultipartBody.Part
    ): Response<UploadRequest>

    /**
     * Sends the ErrorDetail as a JSON body.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/device/error")
    suspend fun reportDeviceError(
        @Header("Authorization") authorization: String,
        @Body apiErrorRequest: ErrorDetail
    ): Response<UploadRequest>

    /**
     * Laden einer beliebigen Ressource über die URL (z.B. absolut).
     */
    @GET("")
    suspend fun fetchUrl(
        @Url url: String,
        @QueryMap queryMap: Map<String, String>
    ): Response<UploadRequest>

    /**
     * Differs from uploadAbsenceData only in the target path.
     */
    @Multipart
    @POST("/api/data/consent")
    suspend fun uploadConsentData(
        @Header("Authorization") authorization: String,
        @Part("checksum") checksum: RequestBody,
        @Part file: MultipartBody.Part
    ): Response<UploadRequest>

    @Multipart
    @POST("/api/data/absence")
    suspend fun uploadAbsenceData(
        @Header("Authorization") authorization: String,
        @Part("checksum") checksum: RequestBody,
        @Part file: MultipartBody.Part
    ): Response<UploadRequest>

    /**
     * The category is inserted unescaped, so "receipts" posts to /api/data/receipts. Unlike the
     * fixed-path uploads, the reply stays a raw ResponseBody.
     */
    @Multipart
    @POST("/api/data/{category}")
    suspend fun uploadCategoryData(
        @Header("Authorization") authorization: String,
        @Part("checksum") checksum: RequestBody,
        @Part file: MultipartBody.Part,
        @Path("category", encoded = true) category: String
    ): Response<ResponseBody>
}
