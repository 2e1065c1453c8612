/*
 * Device profile matching sm-g925, sm-g928 or sm-g987 followed by any characters, or 404sc. All
 * other behaviour comes from PatternMatchProfile.
 */
package app.compat;

public final class SamsungGalaxyS6Profile extends PatternMatchProfile {
    public static final SamsungGalaxyS6Profile INSTANCE;
    private static final String modelPattern;
    
    private SamsungGalaxyS6Profile() {
    }
    
    @Override
    public String getModelPattern() {
        return modelPattern;
    }
    
    static {
        SamsungGalaxyS6Profile instance = new SamsungGalaxyS6Profile();
        INSTANCE = instance;
        modelPattern = "sm-g925.*|404sc|sm-g928.*|sm-g987.*";
    }
}
