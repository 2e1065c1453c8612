// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Applies the scan type the settings lookup returned.
 */
final class ScanTypeOnSuccess implements OnSuccessListener<ScanType> {

    @Override
    public void onSuccess(ScanType scanType) {
        BlinkReceiptSdk.scanType(scanType);
    }
}
