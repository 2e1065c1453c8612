/*
 * Gson-mapped package reply with an id and a FileResource list, each null when missing.
 */
package app.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FilePackageResponse {
    @SerializedName("id")
    @Expose
    var id: Int? = null
        private set

    @SerializedName("resources")
    @Expose
    var resources: List<FileResource>? = null
        private set


}
