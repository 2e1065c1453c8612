/*
 * Abstracts control of a camera frame source: native source and camera handles, torch state,
 * settings and state switches that run asynchronously and return a NativeWrappedFuture. The
 * default switchToDesiredStateWithCallback adapts that future to a nullable ResultCallback through
 * thenBooleanCallback, so implementers supply only switchToDesiredState.
 */
package camera

import com.belritra.datacapture.core.internal.module.source.NativeFrameSource
import com.belritra.datacapture.core.internal.sdk.common.async.NativeWrappedFuture
import com.belritra.datacapture.core.internal.sdk.source.NativeAndroidCamera
import com.belritra.datacapture.core.source.FrameSourceState
import com.belritra.datacapture.core.source.TorchState
import extensions.thenBooleanCallback
import callback.ResultCallback

interface FrameSourceController {

    fun getFrameSource(): NativeFrameSource

    fun setTorchState(torchState: TorchState)

    fun applySettings(settings: CameraSettings): NativeWrappedFuture

    fun switchToDesiredStateWithCallback(
        desiredState: FrameSourceState,
        callback: ResultCallback<in Boolean>?
    ) {
        switchToDesiredState(desiredState)
            .thenBooleanCallback(callback)
    }

    fun switchToDesiredState(desiredState: FrameSourceState): NativeWrappedFuture

    fun getIsTorchOn(): Boolean

    fun switchTorchState(torchState: TorchState): NativeWrappedFuture

    fun getCamera(): NativeAndroidCamera

}
