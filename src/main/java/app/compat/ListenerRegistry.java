/*
 * Holds camera listeners in two copy-on-write sets, one with strong references and one with weak
 * ones. Both getters return the live sets themselves, so callers add and remove entries directly.
 * Iteration sees a snapshot that later changes do not disturb.
 */
package app.compat;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

import camera.CameraListener;

public final class ListenerRegistry implements ListenerHolder {
    @Override
    public final Collection getWeakListeners() {
        CopyOnWriteArraySet<WeakReference<CameraListener>> copyOnWriteArraySet;
        copyOnWriteArraySet = this.weakListeners;
        return copyOnWriteArraySet;
    }

    @Override
    public final Collection getListeners() {
        CopyOnWriteArraySet<CameraListener> copyOnWriteArraySet;
        copyOnWriteArraySet = this.listeners;
        return copyOnWriteArraySet;
    }

    private final CopyOnWriteArraySet<CameraListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * WeakReference compares by identity, so wrapping the same listener twice adds two entries to
     * this set.
     */
    private final CopyOnWriteArraySet<WeakReference<CameraListener>> weakListeners = new CopyOnWriteArraySet<>();
}
