/*
 * Declares the Retrofit endpoints for the lottery resource: POST, DELETE and GET on one path, each
 * sending a caller-built Authorization header.
 */
package app.lottery

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface LotteryApi {
    @POST("api/lottery")
    suspend fun postLottery(@Header("Authorization") authToken: String): Response<PostLotteryResponse>

    /**
     * DELETE decodes the same body type as POST.
     */
    @DELETE("api/lottery")
    suspend fun deleteLottery(@Header("Authorization") authToken: String): Response<PostLotteryResponse>

    @GET("api/lottery")
    suspend fun getLottery(@Header("Authorization") authToken: String): Response<LotteryResponse>

}
