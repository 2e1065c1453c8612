/*
 * Holds the context and the logging flag that initPicasso reads to build Picasso's shared
 * instance.
 */
package image.loader

import android.content.Context

class ImageConfig {
    lateinit var context: Context
    private var connectTimeoutMillis: Long = 10000
    private var readTimeoutMillis: Long = 20000
    var logEnabled: Boolean = true
}
