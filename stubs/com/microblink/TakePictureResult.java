// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink;

import android.graphics.Bitmap;

/**
 * The frame RecognizerView.takePicture captured. The stand-in judges no sharpness, so it never
 * calls a frame blurry.
 */
public final class TakePictureResult implements BitmapResult {

    private final Bitmap bitmap;

    TakePictureResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap bitmap() {
        return bitmap;
    }

    @Override
    public boolean blurry() {
        return false;
    }
}
