/*
 * A text view that draws its text in a bold font loaded from the app's assets, with one loaded
 * typeface shared by all instances.
 */
package com.cyvinex.consumerscan.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewInsightWebBold extends AppCompatTextView {
    private static Typeface typeface;

    public TextViewInsightWebBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {
            loadTypeface();
        }
    }

    public void loadTypeface() {
        // The static cache means the asset is read only on the first call, and later views reuse
        // it.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/Insight_web_Bold.ttf");
        }
        setTypeface(typeface);
    }
}
