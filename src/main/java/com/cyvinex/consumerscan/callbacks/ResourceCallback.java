package com.cyvinex.consumerscan.callbacks;

/**
 * Delivers a downloaded XML string or zip bytes, or an error string.
 */
public interface ResourceCallback {
  public void onXmlFileDownload(String xmlString);
  public void onError(String errorString);
  public void onZipFileDownload(byte[] zipFile);
}
