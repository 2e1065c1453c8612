// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink;

public final class InvalidLicenceException extends Exception {

    public InvalidLicenceException(String message) {
        super(message);
    }
}
