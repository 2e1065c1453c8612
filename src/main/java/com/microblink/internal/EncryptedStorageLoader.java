/*
 * Builds encrypted SharedPreferences for a given file name, as a Callable that can be submitted to
 * an executor, with the key supplied by native code.
 */
package com.microblink.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.microblink.core.internal.EncryptedSharedPreferences;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Loads encrypted shared preferences
 */

public final class EncryptedStorageLoader implements Callable<SharedPreferences> {

    static {
        // The native library must be loaded before call() can invoke the native key().
        NativeLibraryLoader.loadNativeLibrary();
    }

    private final Context context;
    private final String name;

    public EncryptedStorageLoader(Context context, String name) {
        this.context = Objects.requireNonNull(context).getApplicationContext();
        this.name = Objects.requireNonNull(name);
    }

    private static native String key();

    @Override
    public SharedPreferences call() {
        return EncryptedSharedPreferences.create(context, name, key());
    }
}
