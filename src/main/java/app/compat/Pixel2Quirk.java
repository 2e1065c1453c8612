/*
 * Singleton BooleanQuirk for the model pattern "pixel 2". isEnabled returns a constant, so it is
 * always true.
 */
package app.compat;

public final class Pixel2Quirk extends BooleanQuirk {
    private static final String MODEL_PATTERN = "pixel 2";
    private static final boolean ENABLED = true;
    public static final Pixel2Quirk INSTANCE = new Pixel2Quirk();

    private Pixel2Quirk() {
    }

    @Override
    public final String getModelPattern() {
        String string;
        string = MODEL_PATTERN;
        return string;
    }

    @Override
    public final boolean isEnabled() {
        boolean bl;
        bl = ENABLED;
        return bl;
    }
}
