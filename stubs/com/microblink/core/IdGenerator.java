// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.core;

import java.util.UUID;

public final class IdGenerator {

    public String id() {
        return UUID.randomUUID().toString();
    }
}
