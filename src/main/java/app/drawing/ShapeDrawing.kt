/*
 * Draws each Shape variant inside a size-by-size square that starts at the canvas origin. Bands
 * and icons span the full width and are centred vertically. Before an icon's drawable is drawn, it
 * is either tinted with the paint colour or given the paint's alpha.
 */
package app.drawing

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Build
import shape.Shape

/**
 * Draws this [Shape] with the provided [Canvas], [Paint] and [size].
 */
fun Shape.drawShape(canvas: Canvas, paint: Paint, size: Float) {
    val floatSize = size.toFloat()
    when (this) {
        Shape.Rectangle -> {
            canvas.drawRect(0f, 0f, floatSize, floatSize, paint)
        }

        Shape.Oval -> {
            // Reuses the rect stored on Shape.Oval rather than allocating a new one on each draw.
            Shape.Oval.rect.set(
                0f,
                0f,
                floatSize,
                floatSize
            )
            canvas.drawOval(Shape.Oval.rect, paint)
        }

        is Shape.Band -> {
            val bandHeight = heightRatio * floatSize

            // Example: size 100 with heightRatio 0.2 gives a band 20 tall at top 40, so it spans
            // 40 to 60.
            val top = (floatSize - bandHeight) / 2

            canvas.drawRect(
                0f,
                top,
                floatSize,
                top + bandHeight,
                paint
            )
        }

        is Shape.Icon -> {
            // Tinting takes precedence, so the paint alpha is applied only when tinting is off.
            if (tintWithPaintColor) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    drawable.colorFilter = BlendModeColorFilter(paint.color, BlendMode.SRC_IN)
                } else {
                    @Suppress("deprecation")
                    drawable.setColorFilter(paint.color, PorterDuff.Mode.SRC_IN)
                }
            } else if (applyPaintAlpha) {
                drawable.alpha = paint.alpha
            }

            // The result is truncated to Int: size 100 with sizeRatio 0.5 gives iconSize 50 and
            // top 25.
            val iconSize = (sizeRatio * floatSize).toInt()

            val top = ((floatSize - iconSize) / 2).toInt()

            drawable.setBounds(
                0,
                top,
                floatSize.toInt(),
                top + iconSize
            )
            drawable.draw(canvas)
        }
    }
}
