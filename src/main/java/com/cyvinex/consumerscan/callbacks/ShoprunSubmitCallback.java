package com.cyvinex.consumerscan.callbacks;

/**
 * Reports a submit's success, a rejected authentication, or an error string.
 */
public interface ShoprunSubmitCallback {
        public void onSuccess();
        public void onWrongAuthentication();
        public void onError(String errorString);

}
