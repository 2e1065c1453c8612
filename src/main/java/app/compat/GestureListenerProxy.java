/*
 * Forwards tap, double-tap and the four swipe gestures one-to-one to a NativeGestureListener. Each
 * method returns the listener's boolean result unchanged.
 */
package app.compat;

import app.proxy.ProxyCache;
import app.proxy.ProxyCacheFactory;

import com.belritra.datacapture.core.common.geometry.Point;
import com.belritra.datacapture.core.internal.module.ui.NativeGestureListener;

public final class GestureListenerProxy {
    private final NativeGestureListener nativeListener;
    private final ProxyCache proxyCache;
    
    /**
     * Uses the default ProxyCache from ProxyCacheFactory.
     */
    public GestureListenerProxy(NativeGestureListener nativeListener) {
        this(nativeListener, ProxyCacheFactory.getDefault());
    }
    
    public GestureListenerProxy(NativeGestureListener nativeListener, ProxyCache proxyCache) {
        this.nativeListener = nativeListener;
        this.proxyCache = proxyCache;
    }
    
    public final boolean swipeDown() {
        return this.nativeListener.onSwipeDown();
    }
    
    /**
     * The point is passed through as given; no coordinate conversion happens here.
     */
    public final boolean doubleTap(Point point) {
        return this.nativeListener.onDoubleTap(point);
    }
    
    public final boolean swipeLeft() {
        return this.nativeListener.onSwipeLeft();
    }
    
    /**
     * Same pass-through as doubleTap, for a single tap.
     */
    public final boolean tap(Point point) {
        return this.nativeListener.onTap(point);
    }
    
    public final boolean swipeRight() {
        return this.nativeListener.onSwipeRight();
    }
    
    public final boolean swipeUp() {
        return this.nativeListener.onSwipeUp();
    }
}
