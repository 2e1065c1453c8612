/*
 * A Gson-serialisable snapshot of the SDK's offline flag, read once when the object is
 * constructed, with a message that repeats the flag, e.g. "Offline Status: true".
 */
package com.microblink.core.internal.services;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.BlinkReceiptCoreSdk;

final class NetworkOffline {
    @SerializedName("offline")
    private boolean offline;
    @SerializedName("message")
    private String message;

    public NetworkOffline() {
        offline = BlinkReceiptCoreSdk.networkOffline();
        message = "Offline Status: " + offline;
    }

    @Override
    public String toString() {
        return "NetworkOffline{" +
                "offline=" + offline +
                ", message='" + message + '\'' +
                '}';
    }
}
