// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.internal;

import android.content.Context;

/**
 * Sets up the per-device camera settings. There is no camera device here, so there is nothing to
 * set up.
 */
public final class DeviceConfiguration {

    private DeviceConfiguration() {
    }

    public static void setup(Context context) {
    }
}
