// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink;

import android.content.Context;
import android.graphics.Bitmap;

import com.microblink.core.ScanResults;
import com.microblink.internal.FrameStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Recognizes bitmaps the caller already has. No OCR runs here: the scan gets a new id, the bitmaps
 * are kept as its frames when the options store frames, and onRecognizerDone reports both. A
 * photographed receipt is no e-receipt. Everything runs on the calling thread.
 */
public final class RecognizerClient {

    private final Context context;

    public RecognizerClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void recognize(ScanOptions options, RecognizerCallback callback, Bitmap... bitmaps) {
        String scanId = UUID.randomUUID().toString();
        List<File> frames = new ArrayList<>();
        try {
            if (options.frameCharacteristics().storeFrames()) {
                for (int i = 0; i < bitmaps.length; i++) {
                    frames.add(FrameStorage.store(context, options.frameCharacteristics(), scanId, i + 1, bitmaps[i]));
                }
            }
        } catch (Exception e) {
            callback.onRecognizerException(e);
            return;
        }
        callback.onRecognizerDone(new ScanResults(scanId, false), new Media(frames));
    }
}
