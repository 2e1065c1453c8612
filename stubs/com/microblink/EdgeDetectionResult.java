// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink;

/**
 * Where the receipt's edges are in the frame. Only the native edge detection produces these, so the
 * stand-in never does.
 */
public interface EdgeDetectionResult extends RecognizerResult {

    State state();

    interface State {

        int state();
    }
}
