/*
 * Turns a three-plane android.media.Image into NV21 frame data for the native frame pool. It takes
 * a scratch array sized to the planes from buffers, then passes the plane buffers, strides,
 * rotation, flip axis and capture parameters to the native factory.
 */
package extensions

import android.media.Image
import com.belritra.datacapture.core.internal.module.common.geometry.NativeAxis
import com.belritra.datacapture.core.internal.module.source.f_2
import com.belritra.datacapture.core.internal.sdk.source.NativeCameraCaptureParameters
import com.belritra.datacapture.core.internal.sdk.source.NativeCameraFrameData
import com.belritra.datacapture.core.internal.sdk.source.NativeCameraFrameDataPool

fun android.media.Image.toNv21FrameData(
    buffers: f_2,
    pool: NativeCameraFrameDataPool,
    rotationDegrees: Int,
    flipped: Boolean,
    initParameters: (NativeCameraCaptureParameters) -> Unit
): NativeCameraFrameData? {
    // When buffers.b() is true, this returns null before any plane is read.
    if (buffers.b()) {
        return null
    }
    val yPlane: Image.Plane = this.planes[0]
    val uPlane: Image.Plane = this.planes[1]
    val vPlane: Image.Plane = this.planes[2]
    val yBuffer = yPlane.buffer
    val uBuffer = uPlane.buffer
    val vBuffer = vPlane.buffer
    val frameWidth = this.width
    val frameHeight = this.height
    // The scratch array holds every byte still remaining in the three plane buffers, e.g. 1000 +
    // 499 + 499 gives 1998.
    val size = yBuffer.remaining() + uBuffer.remaining() + vBuffer.remaining()
    val arrayBuffer = buffers.c(size)
    val uvPixelStride = uPlane.pixelStride
    // The Y row stride and the U plane's strides are passed for the V plane as well, so both
    // chroma planes are read with the U plane's layout.
    val yRowStride = yPlane.rowStride
    val uvRowStride = uPlane.rowStride
    // A flipped frame is tagged with NativeAxis.Y; any other frame gets NativeAxis.NONE.
    val axis = if (flipped) NativeAxis.Y else NativeAxis.NONE
    val captureParameters = NativeCameraCaptureParameters.create()
    // The caller fills in the new capture parameters before they go into the frame data.
    initParameters(captureParameters)
    return NativeCameraFrameData.createNv21FrameData(
        frameWidth,
        frameHeight,
        arrayBuffer,
        yBuffer,
        uBuffer,
        vBuffer,
        uvPixelStride,
        yRowStride,
        uvRowStride,
        pool,
        rotationDegrees,
        axis,
        captureParameters
    )
}
