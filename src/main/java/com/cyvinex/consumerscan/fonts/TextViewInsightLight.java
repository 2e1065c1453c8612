package com.cyvinex.consumerscan.Fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view drawn with the Insight Display light font. The typeface is loaded once per process and
 * shared by all instances of this class.
 */
public class TextViewInsightLight extends AppCompatTextView {

    private static Typeface arialTypeFaceInstance = null;

    public TextViewInsightLight(final Context context,
                                final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // In Edit Mode, the typeface is already correctly loaded.
        if (!this.isInEditMode()) {
            this.init();
        }
    }

    public TextViewInsightLight(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // In Edit Mode, the typeface is already correctly loaded.
        if (!this.isInEditMode()) {
            this.init();
        }
    }

    public TextViewInsightLight(final Context context) {
        super(context);

        // In Edit Mode, the typeface is already correctly loaded.
        if (!this.isInEditMode()) {
            this.init();
        }
    }

    /**
     * The first call loads fonts/InsightDisplay_screen_Light-e.ttf and later calls reuse it. The
     * asset name must match the file in assets exactly.
     */
    public void init() {

        // Initialize the Typeface if required...
        if (null == arialTypeFaceInstance) {
            arialTypeFaceInstance =
                    Typeface.createFromAsset(getContext().getAssets(), "fonts/InsightDisplay_screen_Light-e.ttf");
        }

        // Now assign the Typeface. This will make sure that the same typeface is re-used.
        this.setTypeface(arialTypeFaceInstance);
    }
}
