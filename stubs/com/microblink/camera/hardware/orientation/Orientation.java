// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.camera.hardware.orientation;

public enum Orientation {
    ORIENTATION_PORTRAIT
}
