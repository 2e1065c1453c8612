package com.cyvinex.consumerscan.callbacks;

import java.util.HashMap;

/**
 * Delivers a string-to-string map on success, or the Throwable behind a failure.
 */
public interface StringExtractionCallback {
    public void onSuccess(HashMap<String, String> sampleReceipts);
    public void onError(Throwable throwable);

}
