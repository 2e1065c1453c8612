// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.List;

/**
 * Frame uploads to the vendor that failed and wait for a retry. The stand-in uploads no frames, so
 * none ever wait.
 */
final class FrameUploadRepository {

    FrameUploadRepository(Context context) {
    }

    List<Task<?>> retry() {
        return Collections.emptyList();
    }
}
