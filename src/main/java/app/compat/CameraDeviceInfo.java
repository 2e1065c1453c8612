/*
 * Read-only view of one camera: its id, sensor orientation, display rotation and whether it faces
 * the user.
 */
package app.compat;

public interface CameraDeviceInfo {
    String getCameraId();

    int getOrientation();

    int getDisplayRotation();

    boolean isFrontFacing();
}
