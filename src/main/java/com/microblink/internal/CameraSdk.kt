/*
 * Implements Camera by forwarding each call to a matching JNI method, either for the Camera1 path
 * with a single byte array or the Camera2 path with separate Y, U and V buffers and strides. Every
 * native call is wrapped in runCatching, so any Throwable, including an UnsatisfiedLinkError when
 * a native method is not bound, is logged through the injected logger instead of propagating. On
 * failure the initialize methods return INITIALIZE and the quality methods FRAME_QUALITY, the same
 * zeros the base class returns, so a caller cannot tell a failed native call from the no-op
 * camera.
 */
package com.microblink.internal

import androidx.annotation.Keep

import com.microblink.core.Logger

import java.nio.ByteBuffer

@Keep
internal class CameraSdk(val logger: Logger) : Camera() {

  /**
   * Bound by the JVM to native code; these Kotlin signatures must match the native side exactly,
   * because a mismatch only shows up as a runtime link error.
   */
  private external fun nativeGetCamera1FrameQuality(nativePtr: Long): Double

  private external fun nativeGetCamera2FrameQuality(nativePtr: Long): Double

  private external fun initializeNativeCamera1Frame(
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
    roiH: Float
  ): Long

  private external fun initializeNativeCamera2Frame(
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
    vBufferPixelStride: Int
  ): Long

  private external fun terminateNativeCamera1Frame(nativePtr: Long)

  private external fun terminateNativeCamera2Frame(nativePtr: Long)

  override fun camera1FrameQuality(nativePtr: Long): Double = runCatching {
    nativeGetCamera1FrameQuality(nativePtr)
  }.getOrElse {
    logger.e(it)
    FRAME_QUALITY
  }

  override fun camera2FrameQuality(nativePtr: Long): Double = runCatching {
    nativeGetCamera2FrameQuality(nativePtr)
  }.getOrElse {
    logger.e(it)
    FRAME_QUALITY
  }

  override fun initializeCamera1Frame(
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
    roiH: Float
  ): Long = runCatching {
    // Named arguments keep the many same-typed Int and Float parameters from being swapped; the
    // native binding depends only on the order and types in the external declaration.
    initializeNativeCamera1Frame(
      frameAnalyzersPtr = frameAnalyzersPtr,
      width = width,
      height = height,
      imgBuffer = imgBuffer,
      focused = focused,
      moving = moving,
      orientationCode = orientationCode,
      roiX = roiX,
      roiY = roiY,
      roiW = roiW,
      roiH = roiH
    )
  }.getOrElse {
    logger.e(it)
    INITIALIZE
  }

  override fun initializeCamera2Frame(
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
    vBufferPixelStride: Int
  ): Long = runCatching {
    // Each plane carries its own row and pixel stride, passed through unchanged, so padded rows or
    // interleaved chroma need no repacking on the Kotlin side.
    initializeNativeCamera2Frame(
      frameAnalyzersPtr = frameAnalyzersPtr,
      width = width,
      height = height,
      focused = focused,
      deviceMoving = deviceMoving,
      orientationCode = orientationCode,
      roiX = roiX,
      roiY = roiY,
      roiW = roiW,
      roiH = roiH,
      yBuffer = yBuffer,
      yBufferRowStride = yBufferRowStride,
      yBufferPixelStride = yBufferPixelStride,
      uBuffer = uBuffer,
      uBufferRowStride = uBufferRowStride,
      uBufferPixelStride = uBufferPixelStride,
      vBuffer = vBuffer,
      vBufferRowStride = vBufferRowStride,
      vBufferPixelStride = vBufferPixelStride
    )
  }.getOrElse {
    logger.e(it)
    INITIALIZE
  }

  override fun terminateCamera1Frame(nativePtr: Long) {
    // Failures are only logged and nothing is returned, so a caller gets no sign that termination
    // failed.
    runCatching {
      terminateNativeCamera1Frame(nativePtr)
    }.onFailure {
      logger.e(it)
    }
  }

  override fun terminateCamera2Frame(nativePtr: Long) {
    runCatching {
      terminateNativeCamera2Frame(nativePtr)
    }.onFailure {
      logger.e(it)
    }
  }
}
