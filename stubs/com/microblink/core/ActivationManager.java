// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.core;

import android.content.Context;

import java.io.IOException;

/**
 * Caches the vendor's product activations. No activation service exists here, so cache() fails.
 */
public final class ActivationManager {

    private static ActivationManager instance;

    private ActivationManager() {
    }

    public static synchronized ActivationManager getInstance(Context context) {
        if (instance == null) {
            instance = new ActivationManager();
        }
        return instance;
    }

    public void cache() throws IOException {
        throw new IOException("no activation service is available");
    }
}
