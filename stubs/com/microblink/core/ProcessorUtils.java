// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.core;

import com.microblink.core.internal.Processor;

/**
 * Whether this CPU can run the SDK's native library (an ARMv7 CPU needs NEON).
 */
public final class ProcessorUtils {

    private ProcessorUtils() {
    }

    public static boolean isProcessorCompatible() {
        try {
            return Processor.DEVICE.compatible();
        } catch (Exception e) {
            return false;
        }
    }
}
