/*
 * Gson model for an error body, whose errorMessages list stays null when that key is absent.
 */
package com.cyvinex.consumerscan.newCom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApiErrorResponse {
    @SerializedName("errorMessages")
    @Expose
    var errorMessages: List<ErrorMessage>? = null
}
