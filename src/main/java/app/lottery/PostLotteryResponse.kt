/*
 * Gson model of the POST and DELETE replies, where only won is exposed as a property.
 */
package app.lottery

import com.google.gson.annotations.SerializedName

data class PostLotteryResponse(
    @SerializedName("won") val won: Boolean,
    private val statusCode: Int
)
