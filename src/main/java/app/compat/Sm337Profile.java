/*
 * Device profile matching "sm-j337" plus at least one further character. It reports itself enabled
 * through a flag set in the static block; the rest comes from ModelProfile.
 */
package app.compat;

public final class Sm337Profile extends ModelProfile {
    public static final Sm337Profile INSTANCE;
    private static final String modelPattern;
    private static final boolean enabled;
    
    private Sm337Profile() {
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
        Sm337Profile instance = new Sm337Profile();
        INSTANCE = instance;
        modelPattern = "sm-j337.+";
        enabled = true;
    }
}
