package html

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * Loads the pictures of a message's <img> tags with Picasso. Each tag first gets an empty drawable;
 * once its picture is loaded the drawable takes it and the text view's text is set again so it is
 * laid out with the picture.
 */
class MessageImageGetter(private val textView: TextView, private val context: Context) : Html.ImageGetter {

    override fun getDrawable(source: String?): Drawable {
        val holder = ImageHolder()
        if (!source.isNullOrEmpty()) {
            Picasso.get().load(source).into(holder)
        }
        return holder
    }

    /**
     * Kept by the returned span, which also keeps this Picasso target alive (Picasso holds targets
     * only weakly).
     */
    private inner class ImageHolder : Drawable(), Target {
        private var picture: Drawable? = null

        override fun draw(canvas: Canvas) {
            picture?.draw(canvas)
        }

        override fun setAlpha(alpha: Int) {}

        override fun setColorFilter(colorFilter: ColorFilter?) {}

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            val loaded = BitmapDrawable(context.resources, bitmap)
            // Scaled down to the text width when wider, keeping the aspect ratio.
            val maxWidth = textView.width - textView.paddingLeft - textView.paddingRight
            var width = loaded.intrinsicWidth
            var height = loaded.intrinsicHeight
            if (maxWidth in 1 until width) {
                height = height * maxWidth / width
                width = maxWidth
            }
            loaded.setBounds(0, 0, width, height)
            setBounds(0, 0, width, height)
            picture = loaded
            textView.text = textView.text
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }
}
