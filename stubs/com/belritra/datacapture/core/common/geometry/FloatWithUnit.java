// Stand-in for the barcode SDK (its core and native libraries are not served): the members the app calls, and DataCaptureView.showBarcode to hand it a code.
package com.belritra.datacapture.core.common.geometry;

public class FloatWithUnit {

  private final float value;
  private final MeasureUnit unit;

  public FloatWithUnit(float value, MeasureUnit unit) {
    this.value = value;
    this.unit = unit;
  }
}
