/*
 * Singleton BooleanQuirk whose pattern is "(sm-a510).*", a grouped prefix followed by a wildcard
 * suffix. isEnabled returns a constant, so it is always true.
 */
package app.compat;

public final class SamsungA510Quirk extends BooleanQuirk {
    private static final String MODEL_PATTERN = "(sm-a510).*";
    private static final boolean ENABLED = true;
    public static final SamsungA510Quirk INSTANCE = new SamsungA510Quirk();

    private SamsungA510Quirk() {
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
