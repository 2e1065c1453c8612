package storage

import android.content.Context
import android.net.Uri
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Where imported receipt images live: one pool directory per name under the app's files (or
 * external files) directory. Each image is named after the moment it was stored,
 * yyyyMMdd'T'HHmmssSSS, which readReceiptDate gives back.
 */
object ReceiptStorage {

    fun getPoolDirectory(context: Context, externalStorageDirectory: Boolean, name: String): File {
        val base = if (externalStorageDirectory) context.getExternalFilesDir(null) ?: context.filesDir else context.filesDir
        return File(base, name).apply { mkdirs() }
    }

    /**
     * The name of the unprocessed pool directory.
     */
    fun getBasePath(): String = "receipt-pool-unprocessed"

    fun getStorageDirectory(context: Context): File? =
        getPoolDirectory(context, false, "receipt-pool-unprocessed")

    fun authority(): String = SimpleDateFormat("yyyyMMdd'T'HHmmssSSS", Locale.US).format(Date())

    fun file(directory: File, fileName: String): File = File(directory, fileName)

    fun getMimeType(context: Context, uri: Uri): String? = context.contentResolver.getType(uri)

    fun readReceiptDate(file: File): String = file.nameWithoutExtension

    fun deleteFile(file: File): Boolean = file.delete()
}
