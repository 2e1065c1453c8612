// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.camera.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.microblink.camera.hardware.orientation.Orientation;

/**
 * The camera preview. There is no camera device here, so the settings are only kept.
 */
public class BaseCameraView extends FrameLayout {

    private RectF[] meteringAreas;
    private Orientation initialOrientation = Orientation.ORIENTATION_PORTRAIT;
    private CameraAspectMode aspectMode = CameraAspectMode.ASPECT_FILL;
    private VideoResolutionPreset videoResolutionPreset;

    public BaseCameraView(Context context) {
        super(context);
    }

    public BaseCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMeteringAreas(RectF[] meteringAreas, boolean rotateWithDevice) {
        this.meteringAreas = meteringAreas;
    }

    public Orientation getInitialOrientation() {
        return initialOrientation;
    }

    public void setInitialOrientation(Orientation initialOrientation) {
        this.initialOrientation = initialOrientation;
    }

    public CameraAspectMode getAspectMode() {
        return aspectMode;
    }

    public void setAspectMode(CameraAspectMode aspectMode) {
        this.aspectMode = aspectMode;
    }

    public VideoResolutionPreset getVideoResolutionPreset() {
        return videoResolutionPreset;
    }

    public void setVideoResolutionPreset(VideoResolutionPreset videoResolutionPreset) {
        this.videoResolutionPreset = videoResolutionPreset;
    }
}
