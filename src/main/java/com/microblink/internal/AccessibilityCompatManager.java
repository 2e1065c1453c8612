/*
 * Lazily creates one process-wide holder of the system AccessibilityManager and uses it to send
 * announcement events tagged with the calling class name. getInstance uses double-checked locking
 * on a volatile field, so any context passed after the first call is ignored.
 */
package com.microblink.internal;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.Timberland;

/**
 * Singleton for manager for accessibility compat
 */

public final class AccessibilityCompatManager {

    private static volatile AccessibilityCompatManager instance;
    private static final Object lock = new Object();

    private Context context;
    private AccessibilityManager manager;

    private AccessibilityCompatManager(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public static AccessibilityCompatManager getInstance(Context context) {
        // Reads the volatile field once into a local so the fast path does one volatile read; the
        // second read inside the lock catches a racing creator.
        AccessibilityCompatManager instance = AccessibilityCompatManager.instance;
        if (instance == null) {
            synchronized (lock) {
                instance = AccessibilityCompatManager.instance;
                if (instance == null) {
                    instance = new AccessibilityCompatManager(context);
                    AccessibilityCompatManager.instance = instance;
                }
            }
        }

        return instance;
    }

    public synchronized void annoucement(Class<?> from, String message) {
        try {
            // Announcements are dropped when accessibility is off, and any failure while building
            // or sending the event is logged instead of thrown.
            if (!manager.isEnabled()) {
                return;
            }

            AccessibilityEvent event = AccessibilityEvent.obtain();
            event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.setClassName(from.getName());
            event.setPackageName(BlinkReceiptCoreSdk.packageName(context));
            event.getText().add(message);
            manager.sendAccessibilityEvent(event);
        } catch (Exception e) {
            Timberland.e(e);
        }
    }
}
