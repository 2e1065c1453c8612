// Stand-in for the barcode SDK (its core and native libraries are not served): the members the app calls, and DataCaptureView.showBarcode to hand it a code.
package com.belritra.datacapture.barcode.data;

/** One decoded code: its text and its symbology. */
public class Barcode {

  private final String data;
  private final Symbology symbology;

  public Barcode(String data, Symbology symbology) {
    this.data = data;
    this.symbology = symbology;
  }

  public String getData() {
    return data;
  }

  public Symbology getSymbology() {
    return symbology;
  }
}
