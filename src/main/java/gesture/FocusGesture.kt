/*
 * Exposes the native focus gesture object that backs a focus gesture.
 */
package gesture

import com.belritra.datacapture.core.internal.module.ui.NativeFocusGesture

interface FocusGesture {
    val nativeFocusGesture: NativeFocusGesture
}
