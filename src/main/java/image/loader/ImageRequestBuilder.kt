/*
 * Builds ImageParams for a request backed by a file. build starts the load at once, so calling it
 * does more than return the params.
 */
package image.loader

import android.content.Context
import android.widget.ImageView
import java.io.File

class ImageRequestBuilder(context: Context, imageFile: File) {
    private val params = ImageParams()

    init {
        params.context = context
        params.imageFile = imageFile
    }

    /**
     * Takes height before width. ImageLoader later passes them to Picasso in width, height order.
     */
    fun resize(height: Int, width: Int): ImageRequestBuilder {
        params.height = height
        params.width = width
        return this
    }

    /**
     * Accepts Any, but ImageLoader applies only Picasso Transformation instances.
     */
    fun transform(transformation: Any): ImageRequestBuilder {
        params.transformation = transformation
        return this
    }

    /**
     * Without a view, ImageLoader shuts down the per-call Picasso and starts no request.
     */
    fun into(imageView: ImageView): ImageRequestBuilder {
        params.imageView = imageView
        return this
    }

    fun build(): ImageParams {
        ImageLoader.load(params)
        return params
    }
}
