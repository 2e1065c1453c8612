/*
 * Device profile for sm-g525f, sm-g525f/ds and sm-g525n that always reports use of the legacy
 * preview. Everything else comes from ModelProfile.
 */
package app.compat;

public final class SamsungG525Profile extends ModelProfile {
    public static final SamsungG525Profile INSTANCE;
    private static final String modelPattern;
    
    private SamsungG525Profile() {
    }
    
    @Override
    public boolean getUsesLegacyPreview() {
        return true;
    }
    
    @Override
    public String getModelPattern() {
        return modelPattern;
    }
    
    static {
        SamsungG525Profile instance = new SamsungG525Profile();
        INSTANCE = instance;
        modelPattern = "sm-g525f(/ds)?|sm-g525n";
    }
}
