/*
 * Reports a finished download with a string-to-string map, or a failure message.
 */
package com.cyvinex.consumerscan.callbacks;

import java.util.HashMap;

public interface DownloadServiceCallbackHandler {

    public void onDownloadCompleteSuccess(HashMap<String, String> md5Map);
    public void onDownloadFailed(String message );

}
