// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.internal.services;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.ScanType;

import java.io.IOException;

/**
 * Asks the vendor's settings service for this licence's scan type. No such service exists here, so
 * the lookup fails and the SDK keeps the default.
 */
public final class ScanSettingRepository {

    public ScanSettingRepository(Context context) {
    }

    public Task<ScanType> scanType() {
        return Tasks.forException(new IOException("no scan settings service is available"));
    }
}
