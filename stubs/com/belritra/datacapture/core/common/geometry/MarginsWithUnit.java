// Stand-in for the barcode SDK (its core and native libraries are not served): the members the app calls, and DataCaptureView.showBarcode to hand it a code.
package com.belritra.datacapture.core.common.geometry;

public class MarginsWithUnit {

  private final FloatWithUnit left;
  private final FloatWithUnit top;
  private final FloatWithUnit right;
  private final FloatWithUnit bottom;

  public MarginsWithUnit(FloatWithUnit left, FloatWithUnit top, FloatWithUnit right,
      FloatWithUnit bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }
}
