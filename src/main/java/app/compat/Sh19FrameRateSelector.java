/*
 * Singleton FrameRateSelector for the "sh-m19" pattern whose primary and fallback choices are
 * identical. Both reject a null array and pass the same arguments to FrameRateUtils.pickRange. A
 * fallback call therefore returns whatever the primary call would have returned for the same
 * input.
 */
package app.compat;

import android.util.Range;

import kotlin.jvm.internal.Intrinsics;

public final class Sh19FrameRateSelector extends FrameRateSelector {
    private static final String MODEL_PATTERN = "sh-m19";
    public static final Sh19FrameRateSelector INSTANCE = new Sh19FrameRateSelector();

    private Sh19FrameRateSelector() {
    }

    @Override
    public final Range<Integer> selectFrameRate(Range<Integer>[] frameRateRanges, float targetFrameRate) {
        Intrinsics.checkNotNullParameter((Object) frameRateRanges, "frameRateRanges");
        return FrameRateUtils.pickRange(frameRateRanges, targetFrameRate);
    }

    @Override
    public final Range<Integer> selectFrameRateFallback(Range<Integer>[] frameRateRanges, float targetFrameRate) {
        Intrinsics.checkNotNullParameter((Object) frameRateRanges, "frameRateRanges");
        return FrameRateUtils.pickRange(frameRateRanges, targetFrameRate);
    }

    @Override
    public final String getModelPattern() {
        return MODEL_PATTERN;
    }

}
