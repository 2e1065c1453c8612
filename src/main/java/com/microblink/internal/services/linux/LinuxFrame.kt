/*
 * Holds one captured frame and its metadata, and serializes the metadata to JSON with the shared
 * Gson instance. The bitmap is marked transient, so Gson leaves it out. The other fields are
 * written under their SerializedName keys, such as frameIdx for index.
 */
package com.microblink.internal.services.linux

import android.graphics.Bitmap
import com.google.gson.annotations.SerializedName
import com.microblink.core.Timberland
import com.microblink.core.internal.SerializationUtils

data class LinuxFrame(
    @Transient
    @get:JvmName("bitmap")
    val bitmap: Bitmap,
    @SerializedName("blinkReceiptId")
    @get:JvmName("blinkReceiptId")
    val blinkReceiptId: String,
    @SerializedName("frameIdx")
    @get:JvmName("index")
    val index: Int,
    @SerializedName("googleVision")
    @get:JvmName("googleVision")
    val googleVision: Int,
    @SerializedName("bannerId")
    @get:JvmName("bannerId")
    val bannerId: Int,
    @SerializedName("countryCode")
    @get:JvmName("countryCode")
    val countryCode: String,
    @SerializedName("packageName")
    @get:JvmName("packageName")
    val packageName: String,
    @SerializedName("versionName")
    @get:JvmName("versionName")
    val versionName: String,
) {

    /**
     * Any throwable from serialization is caught and logged, so the caller gets a string back
     * instead of an exception.
     */
    fun toJson(): String {
        return try {
            SerializationUtils.gson.toJson(this)
        } catch (e: Throwable) {
            Timberland.e(e)
            // On failure the error text is returned in place of the JSON.
            "$e"
        }
    }
}
