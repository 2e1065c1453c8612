package com.cyvinex.consumerscan.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit field that keeps the caret pinned to the end of its text and uses the Arial asset font.
 */
public class EditTextArialRegular extends AppCompatEditText {
    /**
     * Shared by all instances, so the asset is read at most once per process.
     */
    private static Typeface typeface;

    public EditTextArialRegular(Context context, AttributeSet attrs) {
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
            // Any selection other than a caret at the end is replaced by one at text.length().
            // With "abc", a tap at 1 moves the caret to 3. The re-entered call then has equal
            // values and reaches super.
            if (selStart != text.length() || selEnd != text.length()) {
                setSelection(text.length(), text.length());
                return;
            }
        }
        super.onSelectionChanged(selStart, selEnd);
    }
}
