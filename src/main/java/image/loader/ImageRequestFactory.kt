/*
 * Starts an ImageRequestBuilder that will load the given file using the given context.
 */
package image.loader

import android.content.Context
import java.io.File

object ImageRequestFactory {

    fun create(context: Context, imageFile: File): ImageRequestBuilder {
        return ImageRequestBuilder(context, imageFile)
    }
}
