/*
 * Camera profile for sm-g991, sm-g998 and three other model codes. It fixes focus to
 * CONTINUOUS_UNTIL_NO_SCAN, turns zoom application on and leaves the rest to BaseCameraProfile.
 */
package app.compat;

import com.belritra.datacapture.core.internal.module.source.NativeFocusStrategy;

public final class SamsungS21Profile extends BaseCameraProfile {
    public static final SamsungS21Profile INSTANCE;
    private static final String modelPattern;
    
    private SamsungS21Profile() {
    }
    
    @Override
    public NativeFocusStrategy getFocusStrategy() {
        return NativeFocusStrategy.CONTINUOUS_UNTIL_NO_SCAN;
    }
    
    @Override
    public String getModelPattern() {
        return modelPattern;
    }
    
    @Override
    public boolean getApplyZoom() {
        // Returned unconditionally, whatever the base profile would give.
        return true;
    }
    
    static {
        SamsungS21Profile instance = new SamsungS21Profile();
        INSTANCE = instance;
        modelPattern = "sm-g991.*|sc-51b|scg09|sm-g998.*|sc-52b";
    }
}
