// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink;

import android.graphics.Bitmap;

/**
 * A captured frame.
 */
public interface BitmapResult {

    Bitmap bitmap();

    boolean blurry();
}
