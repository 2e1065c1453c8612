// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink;

import com.microblink.core.ScanResults;

public interface RecognizerCallback {

    void onRecognizerDone(ScanResults results, Media media);

    void onRecognizerException(Throwable e);

    void onRecognizerResultsChanged(RecognizerResult result);
}
