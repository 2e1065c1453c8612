/*
 * Singleton BooleanQuirk that reports a fixed model pattern with three '|'-separated alternatives.
 * isEnabled returns a constant, so it is always true.
 */
package app.compat;

public final class MiA3Quirk extends BooleanQuirk {
    private static final String MODEL_PATTERN = "mi a3|M1906F9SH|M1906F9SI";
    private static final boolean ENABLED = true;
    public static final MiA3Quirk INSTANCE = new MiA3Quirk();

    private MiA3Quirk() {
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
