/*
 * Fills an ImageConfig from a context and a logging flag. build also installs Picasso's singleton
 * through initPicasso, so a second build only logs the resulting error.
 */
package image.loader

import android.content.Context

class ImageConfigBuilder(context: Context) {

    private val config = ImageConfig()

    init {
        config.context = context
    }

    fun setLogEnabled(enableLog: Boolean): ImageConfigBuilder {
        config.logEnabled = enableLog
        return this
    }

    fun build(): ImageConfig {
        ImageLoader.initPicasso(config)
        return config
    }
}
