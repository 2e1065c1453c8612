/*
 * Scales a Rect given in relative coordinates into an android.graphics.Rect with rounded integer
 * edges.
 */
package extensions

import com.belritra.datacapture.core.common.geometry.Rect
import kotlin.math.roundToInt

fun Rect.toAndroidRect(min: Int, max: Int): android.graphics.Rect {
    val minXF = min.toFloat()
    // Both axes use the same span, max - min: min 0, max 100, origin (0.1, 0.2), size (0.5, 0.3)
    // gives 10, 20, 60, 50.
    val widthF = (max - min).toFloat()
    val rect = android.graphics.Rect(
        (minXF + this.origin.x * widthF).roundToInt(),
        (minXF + this.origin.y * widthF).roundToInt(),
        (minXF + this.origin.x * widthF + this.size.width * widthF).roundToInt(),
        (minXF + this.origin.y * widthF + this.size.height * widthF).roundToInt()
    )
    // Swaps edges so that left <= right and top <= bottom.
    rect.sort()
    return rect
}
