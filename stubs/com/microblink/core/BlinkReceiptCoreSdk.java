// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.core;

import android.content.Context;

/**
 * Process-wide SDK state: the application context initialize stored and the offline switch.
 */
public final class BlinkReceiptCoreSdk {

    private static volatile Context applicationContext;
    private static volatile boolean networkOffline;

    private BlinkReceiptCoreSdk() {
    }

    public static Context applicationContext() {
        return applicationContext;
    }

    public static void applicationContext(Context context) {
        applicationContext = context;
    }

    public static String packageName(Context context) {
        return context.getPackageName();
    }

    public static boolean networkOffline() {
        return networkOffline;
    }

    public static void networkOffline(boolean offline) {
        networkOffline = offline;
    }
}
