/*
 * Gson model of the GET lottery reply: a participation flag and a progress value.
 */
package app.lottery

import com.google.gson.annotations.SerializedName

data class LotteryResponse(
    @SerializedName("lotteryParticipation") var lotteryParticipation: Boolean = false,
    @SerializedName("progress") var progress: Double = 0.0
)
