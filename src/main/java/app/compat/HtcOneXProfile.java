/*
 * Device profile for models matching "htc one x". Its camera config is built once from the base
 * profile in the static block, with true as the first flag, where Glass1CameraConfig and
 * SamsungNote9Profile pass false.
 */
package app.compat;

public final class HtcOneXProfile extends ModelProfile {
    public static final HtcOneXProfile INSTANCE;
    private static final String modelName;
    private static final CameraConfig profile;
    
    private HtcOneXProfile() {
    }

    @Override
    public CameraConfig getProfile() {
        return profile;
    }

    @Override
    public String getModelPattern() {
        return modelName;
    }

    private CameraConfig getBaseProfile() {
        return super.getProfile();
    }

    static {
        HtcOneXProfile instance = new HtcOneXProfile();
        INSTANCE = instance;
        modelName = "htc one x";
        profile = CameraConfig.withDefaults$default(INSTANCE.getBaseProfile(), true, 0.0F, false, false, 0, 122);
    }
}
