// Stand-in for the barcode SDK (its core and native libraries are not served): the members the app calls, and DataCaptureView.showBarcode to hand it a code.
package com.belritra.datacapture.barcode.capture;

import com.belritra.datacapture.core.data.FrameData;

public interface BarcodeCaptureListener {

  /** Called on the thread that delivered the frame, once per frame with a newly recognized code. */
  default void onBarcodeScanned(BarcodeCapture barcodeCapture, BarcodeCaptureSession session,
      FrameData data) {
  }
}
