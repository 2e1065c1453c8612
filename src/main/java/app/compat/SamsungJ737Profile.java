/*
 * Device profile for "sm-j737" followed by at least one more character, so the bare "sm-j737" does
 * not match. It reports itself enabled through a flag set in the static block and takes everything
 * else from ModelProfile.
 */
package app.compat;

public final class SamsungJ737Profile extends ModelProfile {
    public static final SamsungJ737Profile INSTANCE;
    private static final String modelPattern;
    private static final boolean enabled;
    
    private SamsungJ737Profile() {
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
        SamsungJ737Profile instance = new SamsungJ737Profile();
        INSTANCE = instance;
        modelPattern = "sm-j737.+";
        enabled = true;
    }
}
