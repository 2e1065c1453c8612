/*
 * Singleton tied to the model pattern "st-5i" whose frame-rate selection never picks a range.
 * After rejecting a null array, it returns null for every input.
 */
package app.compat;

import android.util.Range;

import kotlin.jvm.internal.Intrinsics;

public final class FrameRateNoOpDevice {
    private static final String MODEL_PATTERN = "st-5i";
    public static final FrameRateNoOpDevice INSTANCE = new FrameRateNoOpDevice();

    private FrameRateNoOpDevice() {
    }

    public final Range<Integer> selectFrameRate(Range<Integer>[] frameRateRanges, float targetFrameRate) {
        Intrinsics.checkNotNullParameter((Object) frameRateRanges, "frameRateRanges");
        return null;
    }

    public final String getModelPattern() {
        String string;
        string = MODEL_PATTERN;
        return string;
    }
}
