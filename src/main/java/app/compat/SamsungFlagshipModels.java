/*
 * Singleton ModelQuirk that contributes only a model pattern, made of two alternatives that each
 * end in ".*", and overrides nothing else.
 */
package app.compat;

public final class SamsungFlagshipModels extends ModelQuirk {
    private static final String MODEL_PATTERN = "sm-g950.*|sm-g892.*";
    public static final SamsungFlagshipModels INSTANCE = new SamsungFlagshipModels();

    private SamsungFlagshipModels() {
    }

    @Override
    public final String getModelPattern() {
        String string;
        string = MODEL_PATTERN;
        return string;
    }
}
