// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.core.internal;

import com.google.gson.Gson;

public final class SerializationUtils {

    public static final Gson gson = new Gson();

    private SerializationUtils() {
    }
}
