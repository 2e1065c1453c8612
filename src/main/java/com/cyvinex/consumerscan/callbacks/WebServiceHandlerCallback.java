package com.cyvinex.consumerscan.callbacks;

/**
 * Signals only whether a download completed or failed, with no data.
 */
public interface WebServiceHandlerCallback {

    public void onDownloadCompleteSuccess();
    public void onDownloadFailed();

}
