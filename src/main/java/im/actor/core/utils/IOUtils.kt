package im.actor.core.utils

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.InputStream
import java.io.OutputStream

/**
 * Copying streams, files and content uris.
 */
object IOUtils {

    /** Copies the stream into the file and closes the stream. */
    @JvmStatic
    fun copy(input: InputStream?, file: File) {
        input?.use { i -> file.outputStream().use { i.copyTo(it) } }
    }

    /** Copies what the uri names into the file. */
    @JvmStatic
    fun copy(uri: Uri, file: File, context: Context) {
        copy(context.contentResolver.openInputStream(uri), file)
    }

    /** Copies the file at path into the stream (left open). */
    @JvmStatic
    fun copy(path: String, output: OutputStream) {
        File(path).inputStream().use { it.copyTo(output) }
    }

    /** The text after the last dot of the name, or "". */
    @JvmStatic
    fun getFileExtension(path: String): String = path.substringAfterLast('/').substringAfterLast('.', "")
}
