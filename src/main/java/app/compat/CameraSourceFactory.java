/*
 * Factory contract that builds a native camera delegate for a given camera position and settings.
 */
package app.compat;

import com.belritra.datacapture.core.internal.module.source.NativeCameraDelegate;
import com.belritra.datacapture.core.internal.sdk.source.NativeCameraFrameData;
import com.belritra.datacapture.core.source.CameraPosition;
import com.belritra.datacapture.core.source.FrameSourceState;

import camera.CameraSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface CameraSourceFactory {
    /**
     * The first callback takes NativeCameraFrameData and the second takes FrameSourceState. Both
     * are supplied at creation, and this interface offers no later setter.
     */
    NativeCameraDelegate createNativeCamera(CameraPosition position,
                                            CameraSettings settings,
                                            Function1<? super NativeCameraFrameData, Unit> cb1,
                                            Function1<? super FrameSourceState, Unit> cb2);
}
