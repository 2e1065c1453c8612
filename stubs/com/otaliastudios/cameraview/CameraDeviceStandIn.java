// Stand-in for the camera device: the hosts this app runs on here (Robolectric) have no camera.
package com.otaliastudios.cameraview;

import android.content.Context;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The real CameraView stays where the app uses it; its engine finds no camera, so takePicture()
 * yields nothing. shoot(view) plays the device's part after the shutter: it reads the picture from
 *
 *     (app cache dir)/camera/picture.jpg        (pictureFile(context))
 *
 * and hands its bytes to the view's CameraListeners (the app's camera.PictureCallback) as a JPEG
 * PictureResult, through the view's own dispatchOnPictureTaken, which posts to the main thread,
 * as the engine does after a capture. Without that file nothing is delivered.
 */
public final class CameraDeviceStandIn {

  private CameraDeviceStandIn() {
  }

  public static File pictureFile(Context context) {
    return new File(new File(context.getCacheDir(), "camera"), "picture.jpg");
  }

  /** Returns false, delivering nothing, when there is no picture file. */
  public static boolean shoot(CameraView view) throws IOException {
    File file = pictureFile(view.getContext());
    if (!file.exists()) {
      return false;
    }
    PictureResult.Stub stub = new PictureResult.Stub();
    stub.data = Files.readAllBytes(file.toPath());
    stub.format = PictureFormat.JPEG;
    stub.facing = Facing.BACK;
    view.mCameraCallbacks.dispatchOnPictureTaken(stub);
    return true;
  }
}
