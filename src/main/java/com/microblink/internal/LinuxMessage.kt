/*
 * Carries one request and response record for LogService.linux; each @SerializedName pins the JSON
 * key, so renaming a Kotlin property leaves the Gson output unchanged.
 */
package com.microblink.internal

import com.google.gson.annotations.SerializedName

internal data class LinuxMessage(
  @SerializedName("blinkReceiptId")
  val blinkReceiptId: String,
  @SerializedName("request")
  val request: String,
  @SerializedName("response")
  val response: String,
  @SerializedName("statusCode")
  val statusCode: Int,
  @SerializedName("duration")
  val duration: Long,
  @SerializedName("frameIdx")
  val frameIdx: Int,
  @SerializedName("fileSize")
  val fileSize: Long
)
