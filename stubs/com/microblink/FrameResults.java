// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink;

/**
 * Receipt fields read from the frames so far. Only OCR produces these, so the stand-in never does.
 */
public interface FrameResults extends RecognizerResult {

    String receiptDate();

    String receiptTime();

    String total();

    String subtotal();

    String taxes();

    String merchantName();

    String storeAddress();

    String storeCity();

    String storeState();

    String storeZip();

    String storeCountry();

    String storePhone();
}
