/*
 * Device profile that matches e6820 or e6810, optionally prefixed by "kyocera-". It reports itself
 * enabled through a constant true and takes all other settings from ModelProfile.
 */
package app.compat;

public final class KyoceraE6820Profile extends ModelProfile {
    public static final KyoceraE6820Profile INSTANCE;
    private static final String modelPattern;
    private static final boolean enabled = true;
    
    private KyoceraE6820Profile() {
    }
    
    @Override
    public String getModelPattern() {
        return modelPattern;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    static {
        KyoceraE6820Profile instance = new KyoceraE6820Profile();
        INSTANCE = instance;
        modelPattern = "(?:kyocera-)?(?:e6820|e6810)";
    }
}
