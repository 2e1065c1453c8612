/*
 * One entry of a file package as Gson fills it: string id, resourceType, version, name and
 * checksum. Each stays null when the JSON lacks it, and the private setters leave deserialization
 * as the only writer.
 */
package app.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FileResource {
    @SerializedName("id")
    @Expose
    var id: String? = null
        private set

    @SerializedName("resourceType")
    @Expose
    var resourceType: String? = null
        private set

    @SerializedName("version")
    @Expose
    var version: String? = null
        private set

    @SerializedName("name")
    @Expose
    var name: String? = null
        private set

    @SerializedName("checksum")
    @Expose
    var checksum: String? = null
        private set
}
