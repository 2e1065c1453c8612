/*
 * Wraps a native tap-to-focus gesture and passes each tap-to-focus event, with its point, on to a
 * set of focus listeners. At construction it registers an adapter on the native object. That
 * adapter wraps a forwarder holding the controller weakly, so native registration does not keep
 * the controller alive.
 */
package gesture

import com.belritra.datacapture.core.common.geometry.PointWithUnit
import com.belritra.datacapture.core.internal.module.ui.NativeFocusGesture
import com.belritra.datacapture.core.internal.module.ui.NativeTapToFocus
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

class TapToFocusController @JvmOverloads constructor(
    impl: NativeTapToFocus = NativeTapToFocus.create(true)
) : FocusGesture {

    /**
     * Initialized before init because init reaches the native object through this proxy.
     */
    private val proxy = TapToFocusProxy(impl)
    /**
     * A copy-on-write set keeps one copy of each listener and tolerates changes during forwarding.
     */
    private val listeners = CopyOnWriteArraySet<FocusListener>()

    // Forwards focus events to the controller's listeners, holding the controller
    // only through a weak reference.
    private class FocusListenerForwarder(
        owner: TapToFocusController
    ) : FocusListener {
        private val ownerRef = WeakReference(owner)

        override fun onTapToFocus(focusGesture: FocusGesture, point: PointWithUnit) {
            // Once the controller has been collected this does nothing; otherwise the gesture and
            // point pass through unchanged.
            ownerRef.get()?.listeners?.forEach { it.onTapToFocus(focusGesture, point) }
        }
    }

    init {
        val listener = FocusListenerAdapter(FocusListenerForwarder(this), this)
        nativeTapToFocus.addListener(listener)
    }

    override val nativeFocusGesture: NativeFocusGesture
        get() = proxy.focusGesture()

    val nativeTapToFocus: NativeTapToFocus
        get() = proxy.tapToFocus()
}
