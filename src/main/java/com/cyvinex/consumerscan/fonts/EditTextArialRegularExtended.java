package com.cyvinex.consumerscan.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit field that allows selections touching either end of its text but moves every other
 * selection to the end. It uses the Arial asset font.
 */
public class EditTextArialRegularExtended extends AppCompatEditText {
    private static Typeface typeface;

    public EditTextArialRegularExtended(Context context, AttributeSet attrs) {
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
        if (typeface == null) {
            typeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/arial.ttf");
        }
        setTypeface(typeface);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        event.getKeyCode();
        return super.dispatchKeyEvent(event);
    }

    public void setOnEditTextImeBackListener(OnEditTextImeBackListener listener) {
    }

    public static interface OnEditTextImeBackListener {
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        CharSequence text = getText();
        if (text != null) {
            // A range starting at 0 or ending at the end is kept but never passed to super. With
            // "abcde", (0,2) and (1,5) stay, while (2,3) becomes (5,5). Super only runs when the
            // text is null.
            if (selStart == 0 || selEnd == text.length()) {
                return;
            }
            if (selStart != text.length() || selEnd != text.length()) {
                setSelection(text.length(), text.length());
                return;
            }
        }
        super.onSelectionChanged(selStart, selEnd);
    }
}
