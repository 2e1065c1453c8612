// Stand-in for the barcode SDK (its core and native libraries are not served): the members the app calls, and DataCaptureView.showBarcode to hand it a code.
package com.belritra.datacapture.barcode.data;

public enum Symbology {
  EAN13_UPCA,
  UPCE,
  EAN8,
  CODE39,
  CODE93,
  CODE128,
  CODE11,
  CODE25,
  CODABAR,
  INTERLEAVED_TWO_OF_FIVE,
  MSI_PLESSEY,
  QR,
  DATA_MATRIX,
  AZTEC,
  MAXI_CODE,
  DOT_CODE,
  KIX,
  RM4SCC,
  GS1_DATABAR,
  GS1_DATABAR_EXPANDED,
  GS1_DATABAR_LIMITED,
  PDF417,
  MICRO_PDF417,
  LAPA4SC
}
