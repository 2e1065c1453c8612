/*
 * Entry point that starts an ImageConfigBuilder for the given context.
 */
package image.loader

import android.content.Context

object ImageConfigFactory {

    fun create(context: Context): ImageConfigBuilder {
        return ImageConfigBuilder(context)
    }
}
