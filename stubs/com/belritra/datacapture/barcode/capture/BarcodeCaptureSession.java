// Stand-in for the barcode SDK (its core and native libraries are not served): the members the app calls, and DataCaptureView.showBarcode to hand it a code.
package com.belritra.datacapture.barcode.capture;

import com.belritra.datacapture.barcode.data.Barcode;

import java.util.List;

public class BarcodeCaptureSession {

  private final List<Barcode> newlyRecognizedBarcodes;

  public BarcodeCaptureSession(List<Barcode> newlyRecognizedBarcodes) {
    this.newlyRecognizedBarcodes = newlyRecognizedBarcodes;
  }

  /** The codes recognized in the frame just processed. */
  public List<Barcode> getNewlyRecognizedBarcodes() {
    return newlyRecognizedBarcodes;
  }
}
