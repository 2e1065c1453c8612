/*
 * Reports an id string on success, a rejected authentication, or an error message.
 */
package com.cyvinex.consumerscan.callbacks;

public interface ComIdCallback {
    void onSuccess(String comid);
    void onWrongAuthentication();
    void onError(String errorText);

}
