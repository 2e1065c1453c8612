// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink;

import java.io.File;

public interface CameraRecognizerCallback extends RecognizerCallback {

    void onConfirmPicture(File file);

    void onPermissionDenied();

    void onPreviewStarted();

    void onPreviewStopped();

    void onException(Throwable throwable);
}
