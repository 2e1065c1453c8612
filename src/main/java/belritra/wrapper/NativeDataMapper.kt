/*
 * Converts between native and wrapper types. Frame data is wrapped in a private class whose
 * equality follows the wrapped NativeFrameData. Camera settings convert themselves through
 * toNativeSettings. Gesture listeners and context statuses are passed straight into the c_2 and
 * ScanStatus constructors.
 */
package belritra.wrapper

import app.status.ScanStatus
import camera.CameraSettings
import com.belritra.datacapture.core.internal.module.source.NativeCameraSettings
import com.belritra.datacapture.core.internal.module.ui.NativeGestureListener
import com.belritra.datacapture.core.internal.module.ui.c_2
import com.belritra.datacapture.core.internal.sdk.common.NativeContextStatus
import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData

object NativeDataMapper {
    fun wrapFrameData(source: NativeFrameData): com.belritra.datacapture.core.data.a_2 =
        FrameDataWrapper(source)

    fun toNativeCameraSettings(source: CameraSettings): NativeCameraSettings = source.toNativeSettings()

    fun wrapNativeGestureListener(source: NativeGestureListener): c_2 = c_2(source)

    fun wrapContextStatus(source: NativeContextStatus): ScanStatus = ScanStatus(source)

    private class FrameDataWrapper(
        private val frameData: NativeFrameData
    ) : com.belritra.datacapture.core.data.a_2 {

        override fun a(): NativeFrameData = frameData

        // Any a_2 counts as equal when its a() returns equal frame data, so two separate
        // wrapFrameData(f) results compare equal. hashCode uses the same frameData, which keeps
        // equal wrappers hashing alike.
        override fun equals(other: Any?): Boolean {
            return if (other !is com.belritra.datacapture.core.data.a_2) {
                false
            } else frameData == other.a()
        }

        override fun hashCode(): Int {
            return frameData.hashCode()
        }
    }
}
