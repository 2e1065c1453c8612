/*
 * Lists the device's cameras through the legacy Camera API and builds one CameraDevice per index.
 * It reports an ErrorEvent when no cameras exist and another for each index whose info cannot be
 * read.
 */
package app.compat;

import android.hardware.Camera;

import app.analytics.ErrorEvent;
import app.analytics.Reporter;

import java.util.ArrayList;

import kotlin.ExceptionsKt;

final class CameraEnumerator implements CameraEnumerator2 {
    public static final CameraEnumerator INSTANCE;
    
    private CameraEnumerator() {
    }
    
    @Override
    public ArrayList<CameraDevice> listCameras() {
        int cameraCount = Camera.getNumberOfCameras();
        ArrayList<CameraDevice> cameras = new ArrayList<>();
        // Zero cameras is reported but is not fatal: the loop below then runs no times and an
        // empty list is returned.
        if (cameraCount == 0) {
            ErrorEvent cameraEvent = new ErrorEvent(1, 0, "No exception thrown, 0 cameras available", null, 8, null);
            Reporter.Companion.getInstance().report(cameraEvent);
        }

        for (int i = 0; i < cameraCount; ++i) {
            // A failing index is reported and skipped, so the result can hold fewer devices than
            // cameraCount. Ids keep their index, e.g. cameras "0" and "2" when index 1 throws.
            try {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                cameras.add(new CameraDevice(String.valueOf(i), info));
            } catch (RuntimeException e) {
                e.printStackTrace();
                ErrorEvent failureEvent = new ErrorEvent(1, cameraCount, ExceptionsKt.stackTraceToString(e), "Failed on camera index " + i + ';');
                Reporter.Companion.getInstance().report(failureEvent);
            }
        }

        return cameras;
    }
    
    static {
        CameraEnumerator instance = new CameraEnumerator();
        INSTANCE = instance;
    }
}
