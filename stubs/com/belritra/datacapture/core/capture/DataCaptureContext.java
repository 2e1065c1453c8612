// Stand-in for the barcode SDK (its core and native libraries are not served): the members the app calls, and DataCaptureView.showBarcode to hand it a code.
package com.belritra.datacapture.core.capture;

import com.belritra.datacapture.barcode.capture.BarcodeCapture;
import com.belritra.datacapture.core.data.FrameData;
import com.belritra.datacapture.core.source.Camera;
import com.belritra.datacapture.core.source.FrameSourceState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Joins a frame source with the capture modes. The SDK decodes only under a licence, which its
 * native core reads from the key. This stand-in reads none from any key (the app passes a
 * placeholder): its contexts stay unlicensed and hand no frame to their modes.
 */
public class DataCaptureContext {

  private final List<BarcodeCapture> modes = new CopyOnWriteArrayList<>();
  private final boolean licensed = false;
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

  /** A frame of the frame source; dropped unless the context is licensed and that source is on. */
  public void processFrame(FrameData frameData) {
    if (!licensed || frameSource == null || frameSource.getCurrentState() != FrameSourceState.ON) {
      return;
    }
    for (BarcodeCapture mode : modes) {
      mode.processFrame(frameData);
    }
  }
}
