/*
 * Device profile for sm-n950 models. Its camera config is computed once in the static block from
 * the base profile through withDefaults$default.
 */
package app.compat;

public final class SamsungNote9Profile extends PatternMatchProfile {
    public static final SamsungNote9Profile INSTANCE;
    private static final String modelPattern;
    private static final CameraConfig profile;

    private SamsungNote9Profile() {
    }

    @Override
    public CameraConfig getProfile() {
        return profile;
    }

    @Override
    public String getModelPattern() {
        return modelPattern;
    }

    private CameraConfig getBaseProfile() {
        return super.getProfile();
    }

    static {
        SamsungNote9Profile instance = new SamsungNote9Profile();
        INSTANCE = instance;
        modelPattern = "sm-n950.*";
        // Must run after INSTANCE is assigned, because getBaseProfile is called on it.
        profile = CameraConfig.withDefaults$default(INSTANCE.getBaseProfile(), false, 0.0F, false, false, 0, 125);
    }
}
