/*
 * Loads images into views through Picasso and sets up Picasso's shared instance. initPicasso
 * builds the app-wide singleton with a listener that logs errors. load builds a fresh Picasso for
 * each request, picks the image source from ImageParams, applies scaling, resizing, caching and
 * transformation to one RequestCreator in turn, then starts the request. Failures on that per-call
 * instance log at debug level and fall back to a placeholder drawable.
 */
package image.loader

import android.net.Uri
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Transformation
import com.squareup.picasso.MemoryPolicy
import timber.log.Timber

object ImageLoader {

    // -------------------------
    // Public API
    // -------------------------

    fun initPicasso(imageConfig: ImageConfig) {

        // The application context keeps the singleton from holding an activity.
        val picasso = Picasso.Builder(imageConfig.context.applicationContext)
            .loggingEnabled(imageConfig.logEnabled)
            .listener(::logLoadError)
            .build()

        // Picasso throws if its singleton is already set, so a repeated call is logged instead of
        // crashing.
        try {
            Picasso.setSingletonInstance(picasso)
        } catch (e: Exception) {
            Timber.tag("image").e(e.message.toString())
        }
    }

    fun load(imageParams: ImageParams) {

        // A separate instance per call lets its failure listener capture this request's
        // ImageParams; applyInto shuts it down.
        val builder = Picasso.Builder(imageParams.context)

        attachErrorListener(builder, imageParams)

        val picasso = builder.build()

        // Sources are taken in this order: file, then Uri, then the resource when the URL is null
        // or empty and imageRes is not -1, else the URL. Through ImageRequestBuilder the file is
        // always set, so the first branch wins.
        var requestCreator = when {
            imageParams.imageFile != null ->
                picasso.load(imageParams.imageFile!!)

            imageParams.imageUri != null ->
                picasso.load(imageParams.imageUri)

            imageParams.imageUrl.isNullOrEmpty() && imageParams.imageRes != -1 ->
                picasso.load(imageParams.imageRes)

            else ->
                picasso.load(imageParams.imageUrl)
        }

        // Each step changes the same RequestCreator in place; applyInto must come last because it
        // starts the request.
        applyScaleType(requestCreator, imageParams)
        applyResize(requestCreator, imageParams)
        applyCacheControl(requestCreator, imageParams)
        applyTransformation(requestCreator, imageParams)
        applyInto(requestCreator, imageParams, picasso)
    }

    // -------------------------
    // Picasso Configuration
    // -------------------------

    private fun attachErrorListener(
        builder: Picasso.Builder,
        imageParams: ImageParams
    ) {
        builder.listener { picasso, uri, exception ->
            onLoadFailed(imageParams, picasso, uri, exception)
        }
    }

    private fun applyScaleType(
        creator: RequestCreator,
        imageParams: ImageParams
    ) {
        // With a null scale type, neither fit nor crop is applied.
        val scaleType = imageParams.scaleType ?: return

        // Only CENTER_INSIDE and FIT_XY have their own mapping; every other type, CENTER for
        // example, becomes centerCrop.
        when (scaleType) {
            ImageView.ScaleType.CENTER_INSIDE -> creator.centerInside()
            ImageView.ScaleType.FIT_XY -> creator.fit()
            else -> creator.centerCrop()
        }
    }

    private fun applyResize(
        creator: RequestCreator,
        imageParams: ImageParams
    ) {
        // Resizing happens when either side is non-zero. With height 200 and width 0, this calls
        // resize(0, 200).
        if (imageParams.width != 0 || imageParams.height != 0) {
            creator.resize(imageParams.width, imageParams.height)
        }
    }

    private fun applyCacheControl(
        creator: RequestCreator,
        imageParams: ImageParams
    ) {
        // NO_CACHE makes Picasso skip the memory-cache lookup for this request.
        if (!imageParams.cacheEnabled) {
            creator.memoryPolicy(MemoryPolicy.NO_CACHE)
        }
    }

    private fun applyTransformation(
        creator: RequestCreator,
        imageParams: ImageParams
    ) {
        val transformation = imageParams.transformation ?: return

        // Because transformation is typed Any, a value that is not a Picasso Transformation is
        // ignored without error.
        if (transformation !is Transformation) return

        creator.transform(transformation)
    }

    private fun applyInto(
        creator: RequestCreator,
        imageParams: ImageParams,
        picasso: Picasso
    ) {
        // The per-call Picasso is shut down once its request finishes, or at once if none starts.
        if (imageParams.imageView == null) {
            picasso.shutdown()
            return
        }
        creator.into(imageParams.imageView, object : Callback {
            override fun onSuccess() = picasso.shutdown()
            override fun onError(e: Exception) = picasso.shutdown()
        })
    }

    // -------------------------
    // Error Handling
    // -------------------------

    private fun onLoadFailed(
        imageParams: ImageParams,
        picasso: Picasso,
        uri: Uri,
        exception: Exception
    ) {
        // Logged at debug level, whereas the singleton's logLoadError logs at error level.
        Timber.tag("image").d("Failed to load image: ${exception.message}")
        applyPlaceholder(imageParams)
    }

    private fun applyPlaceholder(imageParams: ImageParams) {

        if (imageParams.imageView == null)
            return

        // Both -1 and 0 mean no placeholder, so an empty resource id never reaches getDrawable.
        if (imageParams.placeholderRes != -1 && imageParams.placeholderRes != 0) {
            imageParams.imageView?.setImageDrawable(
                ContextCompat.getDrawable(imageParams.context, imageParams.placeholderRes)
            )
        }
    }

    private fun logLoadError(
        picasso: Picasso,
        uri: Uri,
        exception: Exception
    ) {
        // uri.path can be null for some Uris, and the string template then prints "null".
        Timber.tag("image").e(
            "Failed to load image: ${uri.path} because of ${exception.message}"
        )
    }
}
