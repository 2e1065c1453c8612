// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink;

public final class SdkNotInitializedException extends Exception {

    public SdkNotInitializedException(String message) {
        super(message);
    }
}
