/*
 * Holds one process-wide Context in a static field; getContext returns null until setContext has
 * been called.
 */
package com.cyvinex.consumerscan;

import android.content.Context;

public class CSSession {
    private static Context context;

    public CSSession() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        CSSession.context = context;
    }

}
