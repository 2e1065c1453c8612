// Stand-in for the barcode SDK (its core and native libraries are not served): the members the app calls, and DataCaptureView.showBarcode to hand it a code.
package com.belritra.datacapture.core.time;

public class TimeInterval {

  private final long millis;

  private TimeInterval(long millis) {
    this.millis = millis;
  }

  public static TimeInterval millis(long millis) {
    return new TimeInterval(millis);
  }
}
