// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.core.internal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class IOUtils {

    private IOUtils() {
    }

    /**
     * Writes a temporary file next to the target and renames it over the target, so readers see
     * either the old or the whole new content.
     */
    public static void atomicWrite(File file, byte[] data) throws IOException {
        File temporary = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(temporary)) {
            out.write(data);
        }
        if (!temporary.renameTo(file)) {
            temporary.delete();
            throw new IOException("unable to write " + file);
        }
    }
}
