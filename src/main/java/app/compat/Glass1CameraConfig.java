/*
 * Camera profile for the model matched by glass1. It pins the frame rate to a fixed 30000 range,
 * applies zoom from its profile and forces a landscape preview size. The profile is computed once
 * in the static block from the base class profile.
 */
package app.compat;

import android.hardware.Camera;
import android.util.Range;

public final class Glass1CameraConfig extends BaseCameraProfile {
    public static final Glass1CameraConfig INSTANCE;
    private static final String modelName;
    private static final CameraConfig profile;
    
    private Glass1CameraConfig() {
    }
    
    @Override
    public Range<Integer> getFrameRateRange(Range<Integer>[] frameRates, float targetFps) {
        // Both arguments are ignored, so every request gets the same fixed range.
        return new Range(Integer.valueOf(30000), Integer.valueOf(30000));
    }
    
    @Override
    public CameraConfig getProfile() {
        return profile;
    }
    
    @Override
    public void applyParameters(Camera.Parameters camParams) {
        // A configured zoom level below -1 is raised to -1 before applyZoom.
        float minZoomRatio = Math.max(this.getProfile().getZoomLevel(), -1.0F);
        applyZoom(camParams, minZoomRatio);
        // Use the larger preview dimension as width and the smaller as height.
        camParams.setPreviewSize(Math.max(camParams.getPreviewSize().width, camParams.getPreviewSize().height),
                Math.min(camParams.getPreviewSize().width, camParams.getPreviewSize().height));
    }
    
    @Override
    public String getModelPattern() {
        return modelName;
    }
    
    private CameraConfig getBaseProfile() {
        return super.getProfile();
    }
    
    static {
        Glass1CameraConfig instance = new Glass1CameraConfig();
        INSTANCE = instance;
        modelName = "glass1";
        // Must run after INSTANCE is assigned, because getBaseProfile is called on it.
        profile = CameraConfig.withDefaults$default(INSTANCE.getBaseProfile(), false, 0.0F, false, false, 0, 121);
    }
}
