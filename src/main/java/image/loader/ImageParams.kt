/*
 * Holds one request's inputs for ImageLoader.load: the source (file, Uri, URL or resource), target
 * view, size, scale type, cache flag, transformation and placeholder. A value of -1 marks an unset
 * resource id, and width and height both 0 mean no resize.
 */
package image.loader

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import java.io.File

class ImageParams {
    lateinit var context: Context
    var imageUri: Uri? = null
        private set
    var imageUrl: String? = null
        private set
    var imageFile: File? = null
    var height = 0
    var width = 0
    var imageView: ImageView? = null
    var scaleType: ImageView.ScaleType? = null
        private set
    var cacheEnabled = false
        private set
    var transformation: Any? = null
    var imageRes = -1
        private set
    private var errorRes = -1
    var placeholderRes = -1
        private set

}
