/*
 * Extensions on ImageView that load a file into the receiver at a given size, optionally
 * transformed. Each one chains the request builder and ends with build, which starts the load
 * immediately.
 */
package image.loader

import android.content.Context
import android.widget.ImageView
import java.io.File

object ImageViewExtensions {

    fun ImageView.load(context: Context, file: File, height: Int, width: Int) {

        ImageRequestFactory
            .create(context, file)
            .resize(height, width)
            .into(this)
            .build()
    }

    fun ImageView.loadTransformed(
        context: Context,
        file: File,
        transformation: Any,
        height: Int,
        width: Int
    ) {

        ImageRequestFactory
            .create(context, file)
            .resize(height, width)
            .transform(transformation)
            .into(this)
            .build()
    }
}
