// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.core;

/**
 * The token the licence server grants; HeaderInterceptor sends it with every SDK call.
 */
public final class AccessToken {

    private final int uid;
    private final String token;

    public AccessToken(int uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public int uid() {
        return uid;
    }

    public String token() {
        return token;
    }
}
