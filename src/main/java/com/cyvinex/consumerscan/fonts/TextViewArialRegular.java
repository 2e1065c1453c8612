package com.cyvinex.consumerscan.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that applies the Arial asset font, except in the layout editor preview.
 */
public class TextViewArialRegular extends AppCompatTextView {
    private static Typeface typeface;
    public TextViewArialRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Specifies that we do not want this code called when displayed in a UI
        // builder.  It probably doesn't matter in this case, but still a good practice.
        if (!this.isInEditMode()) {
            loadTypeface();
        }

    }

    /**
     * Loads the Arial font from the assets once and applies it.
     */
    public void loadTypeface() {
        // The typeface is static, so later instances reuse it without reading the asset again.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/arial.ttf");
        }
        setTypeface(typeface);
    }


}
