package com.cyvinex.consumerscan.callbacks;

/**
 * Reports success, a rejected authentication, or an error string.
 */
public interface TermsAcceptanceCallback {
            public void onSuccess();
            public void onWrongAuthentication();
            public void onError(String errorString);

        }
