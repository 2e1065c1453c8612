/*
 * Device profile matching "ele-l" followed by two digits, e.g. ele-l29. All other behaviour comes
 * from PatternMatchProfile.
 */
package app.compat;

public final class HuaweiEleProfile extends PatternMatchProfile {
    public static final HuaweiEleProfile INSTANCE;
    private static final String modelPattern;
    
    private HuaweiEleProfile() {
    }
    
    @Override
    public String getModelPattern() {
        return modelPattern;
    }
    
    static {
        HuaweiEleProfile instance = new HuaweiEleProfile();
        INSTANCE = instance;
        modelPattern = "ele-l[0-9]{2}";
    }
}
