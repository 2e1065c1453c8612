/*
 * Gson model for an error body; errorMessages stays null when the key is absent.
 */
package app.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ErrorResponse  {

    @SerializedName("errorMessages")
    @Expose
    var errorMessages: List<FieldError>? = null
}
