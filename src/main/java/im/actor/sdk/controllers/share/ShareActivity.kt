/*
 * Receives share intents and hosts ShareFragment, passing it the intent extras plus the intent
 * type and action. Stream URIs from two listed media providers are first copied into the app cache
 * and replaced by a file URI, so the fragment works on a local copy. handleWhatsappContent picks
 * the cache file name from the intent's text and MIME type, and isInsideDirectory keeps that file
 * inside the cache directory.
 */
package im.actor.sdk.controllers.share

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.webkit.MimeTypeMap

import androidx.appcompat.widget.Toolbar

import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.runBlocking

class ShareActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_root_layout)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        // This runs only on first creation; after recreation the fragment manager restores the
        // existing fragment with its arguments.
        if (savedInstanceState == null) {
            val shareFragment = ShareFragment()

            val extras = intent.extras ?: Bundle()

            extras.getParcelable<Parcelable>(Intent.EXTRA_STREAM)?.let {
                val urlString = it.toString()
                // Only URIs from these two provider authorities are copied; other streams pass
                // through unchanged.
                if (urlString.startsWith("content://com.whatsapp.provider.media") ||
                    urlString.startsWith("content://com.whatsapp.w4b.provider.media")
                ) {
                    try {
                        val uri = handleWhatsappContent(intent)
                        // A null result means the intent has no stream URI, so an error is shown
                        // and onCreate ends without adding the fragment.
                        if (uri == null) {
                            toast(R.string.error)
                            return
                        }
                        extras.putParcelable(Intent.EXTRA_STREAM, uri)

                    } catch (e: Exception) {
                        // A failed copy shows an error but keeps the original stream URI, so the
                        // fragment is still added.
                        toast(R.string.error)
                        e.printStackTrace()
                    }
                }
            }
            extras.putString("intent_type", intent.type)
            extras.putString("intent_action", intent.action)
            shareFragment.arguments = extras
            supportFragmentManager.beginTransaction().add(R.id.root, shareFragment).commit()
        }
    }

    internal fun handleWhatsappContent(intent: Intent): Uri? {
        val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: return null

        var fileName = intent.getStringExtra(Intent.EXTRA_TEXT) ?: ""
        // Parameters after ';' are dropped, e.g. "image/jpeg; charset=x" becomes "image/jpeg".
        val mime = intent.type?.substringBefore(';') ?: ""

        var ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime) ?: ""
        // For an unknown MIME type the subtype after '/' is used, e.g. "x/abc" gives "abc". A
        // dotted subtype such as "vnd.a.b" is replaced by the extension of the resolver's type for
        // the URI.
        if (ext.isBlank()) {
            val split = mime.split('/')
            if (split.size > 1)
                ext = split[1]

            if (ext.contains('.')) {
                val resolverMime = contentResolver.getType(uri)
                ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolverMime)
                    ?: ""
            }
        }

        // The sender's text is kept as the name only when it already ends with ".ext". Otherwise a
        // millisecond timestamp plus the extension is used, e.g. "<millis>.jpg".
        fileName = if (ext.isNotEmpty() && fileName.endsWith(".${ext}")) {
            fileName
        } else {
            "${System.currentTimeMillis()}.${ext}"
        }

        var targetFile = File(cacheDir, fileName)
        // A name such as "../x.jpg" resolves outside cacheDir, so it is swapped for a timestamp
        // name.
        if (!isInsideDirectory(cacheDir, targetFile)) {
            targetFile = File(cacheDir, "${System.currentTimeMillis()}.${ext}")
        }

        // The copy completes before the file URI is returned.
        runBlocking {
            val inputStream = contentResolver.openInputStream(uri)
            try {
                FileOutputStream(targetFile).use { fileOutputStream ->
                    val buffer = ByteArray(4 * 1024)
                    while (true) {
                        // read returns -1 at end of stream; up to 4 KiB is copied per pass.
                        val byteCount = inputStream!!.read(buffer)
                        if (byteCount == -1) break
                        fileOutputStream.write(buffer, 0, byteCount)
                    }
                    fileOutputStream.flush()
                }
            } finally {
                // The input stream is closed even when the copy throws; use already closes the
                // output stream.
                inputStream!!.close()
            }
        }

        return Uri.fromFile(targetFile)
    }

    private fun isInsideDirectory(directory: File, file: File): Boolean {
        // The trailing separator stops a sibling path such as "/data/cache2/f" from matching a
        // base of "/data/cache".
        val basePath = directory.canonicalPath + File.separator
        return file.canonicalPath.startsWith(basePath)
    }
}
