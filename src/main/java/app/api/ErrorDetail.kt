/*
 * Gson model for one error, with its name, message and debug information as optional strings under
 * matching JSON keys.
 */
package app.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ErrorDetail (
    @SerializedName("name")
    @Expose
    var name: String? = null,
    @SerializedName("message")
    @Expose
    var message: String? = null,
    @SerializedName("debugInformation")
    @Expose
    var debugInformation: String? = null
)
