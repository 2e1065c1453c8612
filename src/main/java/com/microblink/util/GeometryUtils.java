package com.microblink.util;

import android.content.Context;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * Helper class for transforming coordinates and clamping them.
 */
public final class GeometryUtils {

    /**
     * Rotate coordinates according to device orientation
     *
     * @param xy          coordinates to be rotated
     * @param orientation device orientation
     * @param w           the width
     * @param h           the height
     */
    public static final void rotateCoords(float[] xy, int orientation, float w, float h) {
        // Rotation is done in place on xy[0] and xy[1]; orientations other than 1, 8 and 9 leave
        // the point unchanged.
        float _x;
        switch (orientation) {
            // With w=100, point (10, 20) becomes (80, 10).
            case 1:
                _x = w - xy[1];
                xy[1] = xy[0];
                xy[0] = _x;
                break;
            // Mirrors both axes, so this case is its own inverse.
            case 8:
                xy[0] = w - xy[0];
                xy[1] = h - xy[1];
                break;
            case 9:
                _x = xy[0];
                xy[0] = xy[1];
                xy[1] = h - _x;
                break;
            default:
                break;
        }
    }

    /**
     * Unrotate coordinates according to device orientation
     *
     * @param xy          coordinates to be rotated
     * @param orientation device orientation
     * @param w           the width
     * @param h           the height
     */
    public static final void unrotateCoords(float[] xy, int orientation, float w, float h) {
        // Each case undoes the same case in rotateCoords; with w=100, (80, 10) returns to (10, 20)
        // under orientation 1.
        float _x;
        switch (orientation) {
            case 1:
                _x = xy[0];
                xy[0] = xy[1];
                xy[1] = w - _x;
                break;
            case 8:
                xy[0] = w - xy[0];
                xy[1] = h - xy[1];
                break;
            case 9:
                _x = xy[0];
                xy[0] = h - xy[1];
                xy[1] = _x;
                break;
            default:
                break;
        }
    }

    /**
     * Scales coordinates with given scaling parameters
     *
     * @param xy      coordinates to be scaled
     * @param scaleX  x axis scaling
     * @param scaleY  y axis scaling
     */
    public static final void scaleCoords(float[] xy, float scaleX, float scaleY) {
        xy[0] *= scaleX;
        xy[1] *= scaleY;
    }

    /**
     * Unscales coordinates with given scaling parameters
     *
     * @param xy      coordinates to be unscaled
     * @param scaleX  x axis scaling
     * @param scaleY  y axis scaling
     */
    public static final void unscaleCoords(float[] xy, float scaleX, float scaleY) {
        // Undoes scaleCoords for non-zero factors; a zero factor gives infinity or NaN, not an
        // exception.
        xy[0] /= scaleX;
        xy[1] /= scaleY;
    }

    /**
     * Clamps the rectangle to the unit rect, so every value should be inside the [0, 1] range
     *
     * @param rect rectangle to be clamped
     */
    public static final void clampToUnitRect(RectF rect) {
        // Each edge is clamped on its own and edges are not swapped, so left may still exceed
        // right; NaN values fail every comparison and pass through unchanged.
        if (rect.left < 0.0f) {
            rect.left = 0.0f;
        }
        if (rect.left > 1.0f) {
            rect.left = 1.0f;
        }
        if (rect.top < 0.0f) {
            rect.top = 0.0f;
        }
        if (rect.top > 1.0f) {
            rect.top = 1.0f;
        }
        if (rect.right < 0.0f) {
            rect.right = 0.0f;
        }
        if (rect.right > 1.0f) {
            rect.right = 1.0f;
        }
        if (rect.bottom < 0.0f) {
            rect.bottom = 0.0f;
        }
        if (rect.bottom > 1.0f) {
            rect.bottom = 1.0f;
        }
    }

    /**
     * A square display, with equal width and height, counts as not portrait.
     */
    public static boolean isPortrait(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels < dm.heightPixels;
    }
}
