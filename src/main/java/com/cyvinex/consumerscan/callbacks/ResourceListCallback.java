package com.cyvinex.consumerscan.callbacks;

import com.cyvinex.consumerscan.model.ScanPlusResource;

/**
 * Delivers a loaded ScanPlusResource on success or an error message on failure.
 */
public interface ResourceListCallback {
    public void onSuccess(ScanPlusResource scanPlusResource);
    public void onError(String errorMessage);

}
