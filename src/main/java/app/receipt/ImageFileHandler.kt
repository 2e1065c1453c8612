package app.receipt

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import receipt.image.ReceiptImageFileHandler
import storage.ReceiptStorage

/**
 * Decodes, orients and saves receipt images. Setters return this for chaining, and status is
 * reported through the listener as string tags with a payload.
 */
class ImageFileHandler(
    val context: Context,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    private var callback: StatusListener? = null
    private var directoryName : String? = null
    private var fileName : String? = null
    private val useExternal = false

    init {
        // Starts as the storage directory's absolute path, or null when none is returned;
        // setDirectoryName overrides it.
        this.directoryName = ReceiptStorage.getStorageDirectory(context)?.absolutePath
    }

    /**
     * Set the status listener to receive status updates.
     * @param callback The listener to receive status updates.
     * @return The ImageFileHandler instance.
     */
    fun setCallback(callback: StatusListener) : ImageFileHandler {
        this.callback = callback
        return this
    }


    fun setDirectoryName(directoryName: String) : ImageFileHandler {
        this.directoryName = directoryName
        return this
    }


    fun setFileName(fileName: String) : ImageFileHandler {
        this.fileName = fileName
        return this
    }

    /**
     * Emit a status update to the listener.
     * @param status The status message.
     * @param data Data associated with the status.
     */
    private fun <T> emit(status: String, data: T?) {
        callback?.onStatusChanged(status, data)
    }

    /**
     * Create a destination file for a single offline image.
     *
     * @return Destination file for saving.
     */
    private fun createPoolFile(): File {
        val handler = ReceiptImageFileHandler()
        val poolDir = ReceiptStorage.getPoolDirectory(
            context,
            useExternal,
            directoryName ?: "receipt-pool-unprocessed"
        )
        return handler.getImageFile(
            context,
            useExternal,
            poolDir,
            fileName ?: ReceiptImageFileHandler().getImageFileName()
        )
    }

    /**
     * Infer the output [Bitmap.CompressFormat] from an image [Uri]'s MIME type.
     *
     * @param uri Image [Uri] to sniff.
     * @return The resolved compress format, falling back to the platform default
     *         for unsupported MIME types.
     */
    private fun resolveFormat(uri: Uri): Bitmap.CompressFormat {
        // Only JPEG and PNG map directly; any other or unknown MIME type gets the platform
        // default.
        return when (ReceiptStorage.getMimeType(context, uri)) {
            "image/jpeg" -> Bitmap.CompressFormat.JPEG
            "image/png" -> Bitmap.CompressFormat.PNG
            else -> defaultFormat()
        }
    }

    /**
     * Platform default image format used when the source format is unknown.
     *
     * @return `WEBP_LOSSLESS` on Android 11 (API 30)+, otherwise `PNG`.
     */
    private fun defaultFormat(): Bitmap.CompressFormat {
        // Both fallbacks are lossless, so an unknown source loses no quality; WEBP_LOSSLESS only
        // exists from API 30.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bitmap.CompressFormat.WEBP_LOSSLESS
        } else {
            Bitmap.CompressFormat.PNG
        }
    }

    /**
     * Decode a [Bitmap] from a [Uri] using the version-appropriate platform API.
     *
     * @param uri Image [Uri] to decode.
     * @return The decoded [Bitmap].
     */
    private fun decodeUri(uri: Uri): Bitmap {
        // ImageDecoder is available from API 28; earlier versions use the MediaStore call.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source = ImageDecoder.createSource(context.contentResolver, uri)
            ImageDecoder.decodeBitmap(source)
        } else {
            @Suppress("DEPRECATION")
            MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
        }
    }

    /**
     * Decode a [Bitmap] from a [ParcelFileDescriptor] and normalize its
     * orientation according to the EXIF tag.
     *
     * @param fileDescriptor Descriptor of the image to decode.
     * @return The decoded, rotation-corrected [Bitmap].
     */
    private fun decodeRotated(
        fileDescriptor: ParcelFileDescriptor,
        imageUri: Uri
    ): Bitmap {
        // A null result here makes the width access throw; the caller catches that and skips the
        // image.
        val original = BitmapFactory.decodeFileDescriptor(fileDescriptor.fileDescriptor)
        val exif = ExifInterface(fileDescriptor.fileDescriptor)
        // A missing orientation tag reads as NORMAL, leaving the matrix as the identity.
        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )

        val matrix = Matrix()
        // Only pure rotations are applied; mirrored or transposed orientations keep the identity
        // matrix.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
        }

        // For 90 or 270 degrees the result has width and height swapped, e.g. 3000x4000 becomes
        // 4000x3000.
        return Bitmap.createBitmap(
            original,
            0,
            0,
            original.width,
            original.height,
            matrix,
            true
        )
    }

    /**
     * Choose the final compress format: always JPEG if requested, otherwise
     * infer from the [Uri] MIME type (with a fallback).
     *
     * @param uri Image [Uri] to sniff when JPEG is not forced.
     * @param convertIntoJpeg Whether to force JPEG output.
     * @return The compress format to save with.
     */
    private fun pickFormat(uri: Uri, convertIntoJpeg: Boolean): Bitmap.CompressFormat {
        // Forcing JPEG overrides the source MIME type.
        return if (convertIntoJpeg) Bitmap.CompressFormat.JPEG else resolveFormat(uri)
    }

    /**
     * Decode, rotate and save images read from file descriptors; the Uri at the
     * same index is used to pick the output format.
     */
    fun saveDescriptors(convertIntoJpeg: Boolean, descriptors: ArrayList<ParcelFileDescriptor>, imageUris: List<Uri>) {
        emit("Image-Received", descriptors.toString())

        // An empty list emits Error at once and launches no work.
        if (descriptors.isEmpty()) {
            emit("Error", Throwable("Image file paths are empty"))
            return
        }
        // Each call gets a new scope that this class never cancels.
        val scope = CoroutineScope(dispatcher)

        scope.launch {
            val savedFiles = mutableListOf<File>()

            // Uris are matched by position. If imageUris is shorter, the lookup inside the try
            // throws and that descriptor is skipped.
            for ((index, fileDescriptor) in descriptors.withIndex()) {
                // A failed decode is dropped without a per-image Error. Only the final summary
                // reports failure.
                val processedBitmap = try {
                    decodeRotated(fileDescriptor,  imageUris[index])
                } catch (e: Exception) {
                    null
                }

                if (processedBitmap != null) {
                    val format: Bitmap.CompressFormat = pickFormat(imageUris[index], convertIntoJpeg)
                    emit("Image-Converting", imageUris[index].toString())
                    // The destination comes from getImageFile(context), not from directoryName or
                    // fileName.
                    saveWithCallbacks(
                        processedBitmap,
                        format,
                        destFile = ReceiptImageFileHandler().getImageFile(context),
                        onSuccess = { file -> savedFiles.add(file) },
                        onError = { /* Optional: collect errors */ }
                    )
                }
            }

            // One summary status per batch: success if at least one file was saved.
            if (savedFiles.isNotEmpty()) {
                emit("Image-Saved-Successfully", savedFiles)
            } else {
                // The count is imageUris.size, which can differ from the number of descriptors.
                emit("Error", Throwable("Failed to save ${imageUris.size} images"))
            }
        }
    }

    /**
     * Convert and save the image to the destination file.
     * @param bitmap The received image bitmap.
     * @param bitmapFormat The format to save the image.
     */
    fun save(bitmap: Bitmap?, bitmapFormat: Bitmap.CompressFormat, destFile: File) {
        if (bitmap == null) {
            emit("Error", Throwable("Image is corrupted"))
            return
        }else{
            ImageConverter().convert(
                bitmap,
                bitmapFormat,
                destFile,
                { file -> emit("Image-Saved-Successfully", file ?: destFile) },
                { error -> emit("Error", Throwable(error)) }
            )
        }

    }

    /**
     * Same as save, but reports through the given lambdas instead of the listener.
     */
    fun saveWithCallbacks(bitmap: Bitmap?, bitmapFormat: Bitmap.CompressFormat, destFile: File, onSuccess: (File) -> Unit, onError: (Throwable) -> Unit) {
        if (bitmap == null) {
            onError.invoke(Throwable("Image is corrupted"))
            return
        }else{
            ImageConverter().convert(
                bitmap,
                bitmapFormat,
                destFile,
                { file -> onSuccess.invoke(file ?: destFile) },
                { error -> onError.invoke(error) }
            )
        }
    }

    /**
     * Save bitmaps next to each other in the pool directory; every image after
     * the first gets its index appended to the file name.
     */
    fun saveBitmaps(bitmaps: List<Bitmap?>, bitmapFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG) {
        emit("Image-Converting", bitmaps.size)
        val scope = CoroutineScope(dispatcher)

        scope.launch {
            // Here directoryName is treated as a parent path. The pool directory is created only
            // when it is null.
            val parentDir = File(directoryName ?: ReceiptStorage.getPoolDirectory(context, useExternal, "receipt-pool-unprocessed").absolutePath)
            val file = ReceiptStorage.file(parentDir, fileName ?: ReceiptImageFileHandler().getAuthority())
            val savedFiles = mutableListOf<File?>()

            for ((index, bitmap) in bitmaps.withIndex()) {
                // With base "r" and JPEG: index 0 gives "r.jpeg", index 1 "r-1.jpeg", index 2 "r-2.jpeg".
                val extension = when (bitmapFormat) {
                    Bitmap.CompressFormat.JPEG -> "jpeg"
                    Bitmap.CompressFormat.PNG -> "png"
                    else -> "webp"
                }
                val fileName = if (index > 0) {
                    "$file-${index}.$extension"
                } else {
                    "$file.$extension"
                }

                // Null entries are skipped but keep their index, leaving a gap in the numbering.
                if (bitmap != null) {
                    ImageConverter().convert(
                        bitmap,
                        bitmapFormat,
                        File(fileName),
                        { savedFile -> savedFiles.add(savedFile) },
                        { /* Optional: collect errors */ }
                    )
                }

            }

            if (savedFiles.isNotEmpty()) {
                emit("Image-Saved-Successfully", savedFiles)
            } else {
                // The count includes null entries.
                emit("Error", Throwable("Failed to save ${bitmaps.size} images"))
            }
        }
    }

    /**
     * Decode and save a single image located by a [Uri] into an offline pool file.
     *
     * @param convertIntoJpeg Whether to force JPEG output.
     * @param imageUri Source image location.
     */
    fun saveUri(convertIntoJpeg: Boolean, imageUri: Uri) {
        // Unlike the batch methods, this runs on the calling thread, and decode exceptions reach
        // the caller.
        emit("Image-Received", imageUri.toString())
        val processedBitmap = decodeUri(imageUri)
        val format: Bitmap.CompressFormat = pickFormat(imageUri, convertIntoJpeg)
        emit("Image-Converting", imageUri.toString())
        // The result is reported per file through the listener; the name comes from fileName or a
        // generated one.
        save(processedBitmap, format, createPoolFile())
    }

    /**
     * Decode and save multiple images located by [Uri] values into offline pool files.
     *
     * @param convertIntoJpeg Whether to force JPEG output.
     * @param imageUris Source image locations.
     */
    fun saveUris(convertIntoJpeg: Boolean, imageUris: List<Uri>) {
        // The received status is sent before the empty check, so an empty list yields
        // Image-Received followed by Error.
        emit("Image-Received", imageUris.toString())

        if (imageUris.isEmpty()) {
            emit("Error", Throwable("Image file paths are empty"))
            return
        }

        val scope = CoroutineScope(dispatcher)

        scope.launch {
            val savedFiles = mutableListOf<File>()

            for (imageUri in imageUris) {
                val processedBitmap = try {
                    decodeUri(imageUri)
                } catch (e: Exception) {
                    null
                }

                if (processedBitmap != null) {
                    val format: Bitmap.CompressFormat = pickFormat(imageUri, convertIntoJpeg)
                    emit("Image-Converting", imageUri.toString())
                    saveWithCallbacks(
                        processedBitmap,
                        format,
                        destFile = ReceiptImageFileHandler().getImageFile(context),
                        onSuccess = { file -> savedFiles.add(file) },
                        onError = { /* Optional: collect errors */ }
                    )
                }
            }

            if (savedFiles.isNotEmpty()) {
                emit("Image-Saved-Successfully", savedFiles)
            } else {
                emit("Error", Throwable("Failed to save ${imageUris.size} images"))
            }
        }
    }
}
