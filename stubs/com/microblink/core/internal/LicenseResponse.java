// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.core.internal;

/**
 * The licence server's answer. Without an answer (no server, an error status) the empty response is
 * used, which is no success and carries no token.
 */
public final class LicenseResponse {

    private boolean success;
    private String token;
    private int id;

    public LicenseResponse() {
    }

    public boolean success() {
        return success;
    }

    public String token() {
        return token;
    }

    public int id() {
        return id;
    }
}
