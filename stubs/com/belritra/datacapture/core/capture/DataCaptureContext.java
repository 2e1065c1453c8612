// Stand-in for the barcode SDK (its core and native libraries are not served): the members the app calls, and DataCaptureView.showBarcode to hand it a code.
package com.belritra.datacapture.core.capture;

import com.belritra.datacapture.barcode.capture.BarcodeCapture;
import com.belritra.datacapture.core.data.FrameData;
import com.belritra.datacapture.core.source.Camera;
import com.belritra.datacapture.core.source.FrameSourceState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Joins a frame source with the capture modes. The licence key is checked by the real SDK's native
 * core only; this stand-in checks none.
 */
public class DataCaptureContext {

  private final List<BarcodeCapture> modes = new CopyOnWriteArrayList<>();
  private Camera frameSource;

  private DataCaptureContext() {
  }

  public static DataCaptureContext forLicenseKey(String licenseKey) {
    return new DataCaptureContext();
  }

  public void setFrameSource(Camera frameSource) {
    this.frameSource = frameSource;
  }

  public void addMode(BarcodeCapture mode) {
    if (!modes.contains(mode)) {
      modes.add(mode);
    }
  }

  public void removeMode(BarcodeCapture mode) {
    modes.remove(mode);
  }

  /** A frame of the frame source; dropped unless that source is on. */
  public void processFrame(FrameData frameData) {
    if (frameSource == null || frameSource.getCurrentState() != FrameSourceState.ON) {
      return;
    }
    for (BarcodeCapture mode : modes) {
      mode.processFrame(frameData);
    }
  }
}
