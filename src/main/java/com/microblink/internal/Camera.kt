/*
 * Defines the camera frame-analysis surface as an open class whose default bodies do nothing and
 * return zero constants, so the class doubles as a no-op implementation. The factory picks that
 * no-op instance when the processor reports x86 and the native-backed CameraSdk otherwise.
 */
package com.microblink.internal

import androidx.annotation.Keep

import com.microblink.core.Timberland
import com.microblink.core.internal.emulator
import com.microblink.core.internal.Processor

import java.nio.ByteBuffer

@Keep
open class Camera {
  open fun initializeCamera1Frame(
    frameAnalyzersPtr: Long,
    width: Int,
    height: Int,
    imgBuffer: ByteArray,
    focused: Boolean,
    moving: Boolean,
    orientationCode: Int,
    roiX: Float,
    roiY: Float,
    roiW: Float,
    roiH: Float,
  ): Long = INITIALIZE

  open fun initializeCamera2Frame(
    frameAnalyzersPtr: Long,
    width: Int,
    height: Int,
    focused: Boolean,
    deviceMoving: Boolean,
    orientationCode: Int,
    roiX: Float,
    roiY: Float,
    roiW: Float,
    roiH: Float,
    yBuffer: ByteBuffer,
    yBufferRowStride: Int,
    yBufferPixelStride: Int,
    uBuffer: ByteBuffer,
    uBufferRowStride: Int,
    uBufferPixelStride: Int,
    vBuffer: ByteBuffer,
    vBufferRowStride: Int,
    vBufferPixelStride: Int,
  ): Long = INITIALIZE

  open fun terminateCamera1Frame(nativePtr: Long) = Unit

  open fun terminateCamera2Frame(nativePtr: Long) = Unit

  open fun camera1FrameQuality(nativePtr: Long): Double = FRAME_QUALITY

  open fun camera2FrameQuality(nativePtr: Long): Double = FRAME_QUALITY

  @Keep
  companion object {
    /**
     * Zero handle returned by the defaults; CameraSdk also returns it when native initialization
     * throws.
     */
    const val INITIALIZE = 0L

    const val FRAME_QUALITY = 0.0

    @JvmField
    val NONE = object : Camera() {}

    internal fun create(processor: Processor): Camera = when {
      processor.x86() -> {
        Timberland.d("x86 emulator=${emulator()}")
        NONE
      }
      else -> CameraSdk(Timberland.logger())
    }
  }
}
