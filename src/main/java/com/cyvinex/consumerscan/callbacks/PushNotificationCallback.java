package com.cyvinex.consumerscan.callbacks;

/**
 * Delivers a JSON string on success or an error message on failure.
 */
public interface PushNotificationCallback {

    public void onSuccess(String jsonString);
    public void onError(String errorMsg);

}
