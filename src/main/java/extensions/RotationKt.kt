/*
 * Maps a Surface rotation constant to degrees; any other value maps to 0.
 */
package extensions

import android.view.Surface

val Int.degrees: Int
    get() = when (this) {
        Surface.ROTATION_90 -> 90
        Surface.ROTATION_180 -> 180
        Surface.ROTATION_270 -> 270
        else -> 0
    }
