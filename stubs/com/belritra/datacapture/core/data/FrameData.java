// Stand-in for the barcode SDK (its core and native libraries are not served): the members the app calls, and DataCaptureView.showBarcode to hand it a code.
package com.belritra.datacapture.core.data;

import com.belritra.datacapture.barcode.data.Barcode;

import java.util.List;

/** One camera frame; here it carries the codes that are in the picture. */
public class FrameData {

  private final List<Barcode> barcodes;

  public FrameData(List<Barcode> barcodes) {
    this.barcodes = barcodes;
  }

  public List<Barcode> getBarcodes() {
    return barcodes;
  }
}
