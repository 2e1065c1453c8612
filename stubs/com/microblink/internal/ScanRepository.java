// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * How many days stored scans are kept (null when never set, -1 for ever), and the clean-up of
 * older scans: the folders of stored frames (FrameStorage).
 */
public final class ScanRepository {

    private static final String PREFERENCES = "com.microblink.scans";
    private static final String DAYS_TO_STORE = "days_to_store";

    private final Context context;
    private final SharedPreferences preferences;

    public ScanRepository(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public Integer daysToStore() {
        return preferences.contains(DAYS_TO_STORE) ? preferences.getInt(DAYS_TO_STORE, -1) : null;
    }

    public Task<Integer> daysToStore(int days) {
        preferences.edit().putInt(DAYS_TO_STORE, days).apply();
        return Tasks.forResult(days);
    }

    /**
     * Deletes the scans whose folder was last changed more than the given number of days ago and
     * returns how many were deleted.
     */
    public Task<Integer> deletePastDaysToStore(Executor executor, int days) {
        return Tasks.call(executor, () -> {
            long oldest = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
            int deleted = 0;
            for (File directory : FrameStorage.directories(context)) {
                File[] scans = directory.listFiles();
                if (scans == null) {
                    continue;
                }
                for (File scan : scans) {
                    if (scan.lastModified() < oldest) {
                        File[] frames = scan.listFiles();
                        if (frames != null) {
                            for (File frame : frames) {
                                frame.delete();
                            }
                        }
                        if (scan.delete()) {
                            deleted++;
                        }
                    }
                }
            }
            return deleted;
        });
    }
}
