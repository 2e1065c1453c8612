/*
 * Callback that receives the focus gesture and the tapped point when tap-to-focus fires.
 */
package gesture

import com.belritra.datacapture.core.common.geometry.PointWithUnit

interface FocusListener {
    fun onTapToFocus(focusGesture: FocusGesture, point: PointWithUnit)
}
