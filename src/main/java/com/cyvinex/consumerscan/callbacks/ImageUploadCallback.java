package com.cyvinex.consumerscan.callbacks;

/**
 * Signals whether an upload succeeded, giving error text on failure.
 */
public interface ImageUploadCallback {
  public void onSuccess();
  public void onError(String errorText);
}
