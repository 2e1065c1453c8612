package camera

import com.otaliastudios.cameraview.CameraListener

/**
 * The camera listener of the capture screen; the screen overrides onPictureTaken.
 */
abstract class PictureCallback : CameraListener()
