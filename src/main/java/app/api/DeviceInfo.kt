/*
 * Gson model of the client device, with manufacturer, model, operating system and app version as
 * optional strings under matching JSON keys.
 */
package app.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DeviceInfo (
    @SerializedName("manufacturer")
    @Expose
    var manufacturer: String? = null,
    @SerializedName("model")
    @Expose
    var model: String? = null,
    @SerializedName("operatingSystem")
    @Expose
    var operatingSystem: String? = null,
    @SerializedName("appVersion")
    @Expose
    var appVersion: String? = null
)
