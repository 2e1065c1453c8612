// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.camera.view;

/**
 * Video resolutions a camera could offer; without a camera device there are none.
 */
public enum VideoResolutionPreset {
}
