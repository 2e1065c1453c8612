// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.internal;

import android.content.Context;
import android.graphics.Bitmap;

import com.microblink.FrameCharacteristics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Where stored frames go: one folder per scan under "frames" in the app's files directory, or in
 * its external files directory when the frame characteristics ask for external storage.
 */
public final class FrameStorage {

    private static final String FRAMES = "frames";

    private FrameStorage() {
    }

    public static File[] directories(Context context) {
        return new File[]{new File(context.getFilesDir(), FRAMES), new File(context.getExternalFilesDir(null), FRAMES)};
    }

    /**
     * Writes the frame as a JPEG named by its 1-based position in the scan.
     */
    public static File store(Context context, FrameCharacteristics characteristics, String scanId, int position,
                             Bitmap frame) throws IOException {
        File base = characteristics.externalStorage() ? context.getExternalFilesDir(null) : context.getFilesDir();
        if (base == null) {
            throw new IOException("external storage is not available");
        }
        File directory = new File(new File(base, FRAMES), scanId);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("unable to create " + directory);
        }
        File file = new File(directory, "frame_" + position + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!frame.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("unable to write " + file);
            }
        }
        return file;
    }
}
