package com.cyvinex.consumerscan.callbacks;

/**
 * Delivers a response body, a failure with no detail, or a request error message.
 */
public interface DynamicUrlHitCallback {

    public void onSuccess(String responseBody);

    public void onError();

    public void onRequestError(String errorMessage);

}
