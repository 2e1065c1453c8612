/*
 * Picks a preview frame-rate range from the camera's supported ranges by asking the camera profile
 * to match a target rate. Camera1 and Camera2 use different units, so each branch scales its
 * targets to fit. With legacyChecks, the profile is first asked for a 25 fps range, which is kept
 * only if its upper bound reaches 20 fps. Otherwise the caller's target decides.
 */
package app.compat;

import android.util.Range;

import app.camera.ConsumerScanBaseActivity;

import com.belritra.datacapture.core.internal.module.source.NativeCameraApi;

import kotlin.NoWhenBranchMatchedException;

public final class FrameRateSelector {

    public static final Range<Integer> selectFrameRate(
        ConsumerScanBaseActivity cameraProfile,
        float targetFps,
        Range<Integer>[] frameRates,
        boolean legacyChecks,
        NativeCameraApi api
    ) {
        Range<Integer> range;
        // Without legacy checks the target is used directly, and a null result from the profile is
        // returned as is.
        if (!legacyChecks) {
            range = null;
            switch (api) {
                case CAMERA1:
                    // Camera1 expresses frame rates scaled by 1000.
                    range = cameraProfile.getFrameRateRange(frameRates, targetFps * 1000);
                    break;
                case CAMERA2:
                    range = cameraProfile.getCamera2FrameRateRange(frameRates, targetFps);
                    break;
                default:
                    // Reached only for an API value other than the two handled cases; it throws.
                    throw new NoWhenBranchMatchedException();
            }
            return range;
        } else {
            // Prefer a 25 fps range as long as its upper bound reaches at least 20 fps.
            float minFps;
            Range<Integer> fpsRange;
            int upperFps;
            switch (api) {
                case CAMERA1:
                    targetFps *= 1000.0f;
                    // Both thresholds here are already in Camera1 units: 20000 stands for 20 fps
                    // and 25000 for 25 fps.
                    minFps = 20000.0f;
                    fpsRange = cameraProfile.getFrameRateRange(frameRates, 25000.0f);
                    // A missing range or a missing upper bound counts as 0. That is below the
                    // threshold, so it falls back to the target rate.
                    if (fpsRange != null) {
                        Integer upper = fpsRange.getUpper();
                        if (upper != null) {
                            upperFps = upper;
                        } else {
                            upperFps = 0;
                        }
                    } else {
                        upperFps = 0;
                    }

                    // Example: if the 25 fps lookup returns [15000, 30000], 30000 is not below
                    // 20000 and that range is kept. If it returns [10000, 15000], the profile is
                    // asked again with targetFps times 1000, e.g. 30000 for a 30 fps target.
                    if (minFps > upperFps) {
                        return cameraProfile.getFrameRateRange(frameRates, targetFps);
                    } else {
                        return fpsRange;
                    }
                case CAMERA2:
                    minFps = 20.0f;
                    fpsRange = cameraProfile.getCamera2FrameRateRange(frameRates, 25.0f);
                    if (fpsRange != null) {
                        Integer upper = fpsRange.getUpper();
                        if (upper != null) {
                            upperFps = upper;
                        } else {
                            upperFps = 0;
                        }
                    } else {
                        upperFps = 0;
                    }

                    // Same rule in plain frames per second: an upper bound of 24 keeps the 25 fps
                    // range, while 15 triggers a second lookup with targetFps unchanged.
                    if (minFps > upperFps) {
                        return cameraProfile.getCamera2FrameRateRange(frameRates, targetFps);
                    } else {
                        return fpsRange;
                    }
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
    }
}
