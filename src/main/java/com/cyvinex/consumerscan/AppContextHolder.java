/*
 * Keeps one process-wide Context in a static field, and getContext returns null until setContext
 * has run.
 */
package com.cyvinex.consumerscan;

import android.content.Context;

public class AppContextHolder {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppContextHolder.context = context;
    }
}
