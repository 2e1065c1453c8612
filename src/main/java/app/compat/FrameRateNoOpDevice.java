package app.compat;

import android.util.Range;

import kotlin.jvm.internal.Intrinsics;

public final class FrameRateNoOpDevice extends FrameRateSelector {
    private static final String MODEL_PATTERN = "st-5i";
    public static final FrameRateNoOpDevice INSTANCE = new FrameRateNoOpDevice();

    private FrameRateNoOpDevice() {
    }

    @Override
    public final Range<Integer> selectFrameRate(Range<Integer>[] frameRateRanges, float targetFrameRate) {
        Intrinsics.checkNotNullParameter((Object) frameRateRanges, "frameRateRanges");
        return null;
    }

    @Override
    public final String getModelPattern() {
        String string;
        string = MODEL_PATTERN;
        return string;
    }
}
