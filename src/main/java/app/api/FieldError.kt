/*
 * Gson model for one field-level error; only message is publicly readable, while fieldName and
 * arguments are private.
 */
package app.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FieldError (
    @SerializedName("fieldName")
    @Expose
    private var fieldName: String? = null,
    @SerializedName("message")
    @Expose
    var message: String? = null,
    @SerializedName("arguments")
    @Expose
    private var arguments: FieldArguments? = null
)
