/*
 * JSON request body for requestDeviceToken, with one nullable "device" field.
 */
package app.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DeviceIdBody {
    @SerializedName("device")
    @Expose
    var device: String? = null
}
