/*
 * Exposes the native zoom gesture object that backs a zoom gesture.
 */
package gesture

import com.belritra.datacapture.core.internal.module.ui.NativeZoomGesture

interface ZoomGesture {
    val nativeZoomGesture: NativeZoomGesture
}
