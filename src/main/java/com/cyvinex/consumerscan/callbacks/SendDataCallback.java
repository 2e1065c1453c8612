package com.cyvinex.consumerscan.callbacks;

/**
 * Returns a result string on success or an error string on failure.
 */
public interface SendDataCallback {
    public void onSuccess(String s);
    public void onError(String errorString);

}
