// Stand-in for the barcode SDK (its core and native libraries are not served): the members the app calls, and DataCaptureView.showBarcode to hand it a code.
package com.belritra.datacapture.barcode.capture;

import com.belritra.datacapture.barcode.data.Barcode;
import com.belritra.datacapture.core.capture.DataCaptureContext;
import com.belritra.datacapture.core.data.FrameData;
import com.belritra.datacapture.core.source.CameraSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Barcode capture mode. While enabled, each frame its context delivers is matched against the
 * enabled symbologies; the codes that pass reach the listeners in one session.
 */
public class BarcodeCapture {

  private final BarcodeCaptureSettings settings;
  private final List<BarcodeCaptureListener> listeners = new CopyOnWriteArrayList<>();
  private boolean enabled = true;

  private BarcodeCapture(BarcodeCaptureSettings settings) {
    this.settings = settings;
  }

  /** Creates the mode and adds it to the context. */
  public static BarcodeCapture forDataCaptureContext(DataCaptureContext dataCaptureContext,
      BarcodeCaptureSettings settings) {
    BarcodeCapture barcodeCapture = new BarcodeCapture(settings);
    if (dataCaptureContext != null) {
      dataCaptureContext.addMode(barcodeCapture);
    }
    return barcodeCapture;
  }

  public static CameraSettings createRecommendedCameraSettings() {
    return new CameraSettings();
  }

  public void addListener(BarcodeCaptureListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeListener(BarcodeCaptureListener listener) {
    listeners.remove(listener);
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /** Called by the context for each frame of its frame source. */
  public void processFrame(FrameData frameData) {
    if (!enabled) {
      return;
    }
    List<Barcode> recognized = new ArrayList<>();
    for (Barcode barcode : frameData.getBarcodes()) {
      if (settings.getSymbologySettings(barcode.getSymbology()).isEnabled()) {
        recognized.add(barcode);
      }
    }
    if (recognized.isEmpty()) {
      return;
    }
    BarcodeCaptureSession session = new BarcodeCaptureSession(recognized);
    for (BarcodeCaptureListener listener : listeners) {
      listener.onBarcodeScanned(this, session, frameData);
    }
  }
}
