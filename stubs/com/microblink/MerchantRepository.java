// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * The merchant name list the SDK downloads from its vendor. No such service exists here, so the
 * backend calls fail; the cached date is kept in the app's preferences.
 */
final class MerchantRepository {

    private static final String PREFERENCES = "com.microblink.merchants";
    private static final String LAST_MODIFIED = "last_modified";

    private final SharedPreferences preferences;

    MerchantRepository(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    static File directory(Context context) {
        return new File(context.getFilesDir(), "merchants");
    }

    Date lastModified() throws IOException {
        throw new IOException("no merchant list service is available");
    }

    String merchants() throws IOException {
        throw new IOException("no merchant list service is available");
    }

    Date cachedLastModified() {
        long time = preferences.getLong(LAST_MODIFIED, -1L);
        return time < 0 ? null : new Date(time);
    }

    void cacheLastModified(long time) {
        preferences.edit().putLong(LAST_MODIFIED, time).apply();
    }

    void clearLastModified() {
        preferences.edit().remove(LAST_MODIFIED).apply();
    }
}
