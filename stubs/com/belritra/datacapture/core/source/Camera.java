// Stand-in for the barcode SDK (its core and native libraries are not served): the members the app calls, and DataCaptureView.showBarcode to hand it a code.
package com.belritra.datacapture.core.source;

/** The camera as a frame source. It delivers no pictures itself and has no torch. */
public class Camera {

  private FrameSourceState currentState = FrameSourceState.OFF;
  private TorchState desiredTorchState = TorchState.OFF;
  private CameraSettings settings;

  private Camera() {
  }

  public static Camera getDefaultCamera() {
    return new Camera();
  }

  public void applySettings(CameraSettings settings) {
    this.settings = settings;
  }

  public void switchToDesiredState(FrameSourceState state) {
    currentState = state;
  }

  public FrameSourceState getCurrentState() {
    return currentState;
  }

  public boolean isTorchAvailable() {
    return false;
  }


  public void setDesiredTorchState(TorchState desiredTorchState) {
    this.desiredTorchState = desiredTorchState;
  }
}
