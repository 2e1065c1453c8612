/*
 * Gson model whose projectKey, participant and token are publicly readable but settable only
 * inside the class; device, errorMessages and data are fully private.
 */
package app.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

// Filled in by Gson from the response body
class UploadRequest {

    @SerializedName("projectKey")
    @Expose
    var projectKey: String? = null
        /**
         * Gson writes fields by reflection, so the private setter does not stop deserialization
         * from filling this value.
         */
        private set

    @SerializedName("participant")
    @Expose
    var participant: String? = null
        private set

    @SerializedName("device")
    @Expose
    private var device: String? = null

    @SerializedName("token")
    @Expose
    var token: String? = null
        private set

    @SerializedName("errorMessages")
    @Expose
    private var errorMessages: List<FieldError>? = null

    @SerializedName("data")
    @Expose
    private var data: String? = null

}
