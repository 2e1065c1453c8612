package com.cyvinex.consumerscan.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

import timber.log.Timber;

/**
 * Puts a font from the assets in place of one of the default typefaces for the whole app, so
 * every view drawn with that family (e.g. "SERIF" in the app theme) uses the font.
 */
public final class TypefaceUtil {

    private TypefaceUtil() {
    }

    /**
     * @param defaultFontNameToOverride  name of the static Typeface field, e.g. "SERIF"
     * @param customFontFileNameInAssets path of the font in the assets, e.g. "fonts/arial.ttf"
     */
    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
        try {
            Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Timber.e(e, "Can not set custom font " + customFontFileNameInAssets + " instead of " + defaultFontNameToOverride);
        }
    }
}
