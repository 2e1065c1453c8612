/*
 * Wraps a native swipe-to-zoom gesture and passes its zoom start and end events on to a set of
 * zoom listeners. At construction it registers an adapter on the native object. That adapter wraps
 * a forwarder that reaches the controller only weakly, so the native side's reference does not
 * keep the controller alive.
 */
package gesture

import com.belritra.datacapture.core.internal.module.ui.NativeSwipeToZoom
import com.belritra.datacapture.core.internal.module.ui.NativeZoomGesture
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

class SwipeToZoomController @JvmOverloads constructor(
    impl: NativeSwipeToZoom = NativeSwipeToZoom.create()
) : ZoomGesture {

    /**
     * Initialized before init runs, because the nativeSwipeToZoom getter that init calls reads the
     * proxy.
     */
    private val proxy = SwipeToZoomProxy(impl)
    /**
     * In a copy-on-write set, a listener added twice is held once, and forwarding can iterate
     * while listeners change.
     */
    private val listeners = CopyOnWriteArraySet<ZoomListener>()

    override val nativeZoomGesture: NativeZoomGesture
        get() = proxy.zoomGesture()

    // Forwards zoom events to the controller's listeners, holding the controller
    // only through a weak reference.
    private class ZoomListenerForwarder(
        owner: SwipeToZoomController
    ) : ZoomListener {
        private val ownerRef = WeakReference(owner)

        override fun onZoomStart(zoomGesture: ZoomGesture) {
            // Once the controller has been collected, get() returns null and the event is dropped;
            // an empty set also forwards nothing.
            ownerRef.get()?.listeners?.forEach { it.onZoomStart(zoomGesture) }
        }

        override fun onZoomEnd(zoomGesture: ZoomGesture) {
            ownerRef.get()?.listeners?.forEach { it.onZoomEnd(zoomGesture) }
        }
    }

    init {
        val listener = ZoomListenerAdapter(ZoomListenerForwarder(this), this)
        nativeSwipeToZoom.addListener(listener)
    }

    /**
     * This is a getter with no backing field, so init can call it even though it is declared
     * later.
     */
    val nativeSwipeToZoom: NativeSwipeToZoom
        get() = proxy.swipeToZoom()
}
