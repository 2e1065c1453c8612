// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the licence server's access token in memory and in the app's preferences.
 */
public final class AccessTokenManager {

    private static final String PREFERENCES = "com.microblink.core.access_token";
    private static final String UID = "uid";
    private static final String TOKEN = "token";
    private static AccessTokenManager instance;

    private final SharedPreferences preferences;
    private volatile AccessToken current;

    private AccessTokenManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static synchronized AccessTokenManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccessTokenManager(context);
        }
        return instance;
    }

    public boolean hasAccessToken() {
        return current != null || preferences.contains(TOKEN);
    }

    public void loadAccessToken() {
        String token = preferences.getString(TOKEN, null);
        current = token == null ? null : new AccessToken(preferences.getInt(UID, 0), token);
    }

    public AccessToken currentAccessToken() {
        return current;
    }

    public void currentAccessToken(AccessToken accessToken) {
        current = accessToken;
        preferences.edit().putInt(UID, accessToken.uid()).putString(TOKEN, accessToken.token()).apply();
    }
}
