package im.actor.core.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.sdk.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Decoding, scaling and saving of pictures; "png" keeps PNG, any other format writes JPEG.
 */
object ImageHelper {

    private const val MAX_SIDE = 1600

    /** The picture at path decoded at most MAX_SIDE on its longer side, or null. */
    fun loadOptimizedHQ(path: String?): Bitmap? {
        if (path == null) return null
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        var sample = 1
        while (maxOf(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    fun getImageType(path: String): String = if (path.lowercase().endsWith(".png")) "png" else "jpg"

    /** Scaled down (never up) to fit maxW x maxH, keeping its shape. */
    fun scaleFit(bitmap: Bitmap, maxW: Int, maxH: Int): Bitmap {
        val k = minOf(1f, minOf(maxW.toFloat() / bitmap.width, maxH.toFloat() / bitmap.height))
        return Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * k).toInt()), maxOf(1, (bitmap.height * k).toInt()), true)
    }

    fun scaleFullWidth(bitmap: Bitmap, width: Int): Bitmap {
        if (width <= 0) return bitmap
        return Bitmap.createScaledBitmap(bitmap, width, maxOf(1, bitmap.height * width / bitmap.width), true)
    }

    private fun format(format: String) = if (format == "png") Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG

    fun save(bitmap: Bitmap, format: String): ByteArray =
        ByteArrayOutputStream().also { bitmap.compress(format(format), 87, it) }.toByteArray()

    fun save(bitmap: Bitmap, path: String, format: String) {
        FileOutputStream(path).use { bitmap.compress(format(format), 87, it) }
    }

    /** Copies the file at descriptor to uri. */
    fun save(context: Context, descriptor: String, format: String, uri: Uri) {
        context.contentResolver.openOutputStream(uri)?.use { out -> File(descriptor).inputStream().use { it.copyTo(out) } }
    }

    /** Copies a downloaded file to the public Pictures, Movies or Download folder. */
    fun saveToSpecificFolder(doc: DocumentContent, descriptor: String, activity: Activity) {
        val dir = Environment.getExternalStoragePublicDirectory(
            when (doc) {
                is PhotoContent -> Environment.DIRECTORY_PICTURES
                is VideoContent -> Environment.DIRECTORY_MOVIES
                else -> Environment.DIRECTORY_DOWNLOADS
            }
        )
        dir.mkdirs()
        File(descriptor).copyTo(File(dir, File(doc.name).name), true)
        Toast.makeText(activity, R.string.menu_saved, Toast.LENGTH_SHORT).show()
    }
}
