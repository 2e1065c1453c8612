/*
 * Gson model for the getFilePackages response, holding a nullable id and a nullable list of
 * Resource entries.
 */
package com.cyvinex.consumerscan.newCom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ScanplusFiles {

    @SerializedName("id")
    @Expose
    var id: Int? = null
    @SerializedName("resources")
    @Expose
     var resources: List<Resource>? = null

}
