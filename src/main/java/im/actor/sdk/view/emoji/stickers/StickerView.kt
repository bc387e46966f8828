/*
 * Shows a sticker picture for a FileReference. bind asks the messenger to bind the file with a
 * callback; once the file is downloaded, the callback decodes it scaled near the requested side
 * and posts the bitmap to the view. The reference field is the shared state. bind skips a repeat
 * of the same reference. A posted bitmap is set only if the view still holds the reference it was
 * decoded for, so a view rebound to another sticker keeps the newer picture. unbind detaches the
 * binding and clears the picture, and bind calls it before each new binding.
 */
package im.actor.sdk.view.emoji.stickers

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import im.actor.core.entity.FileReference
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A sticker's picture: downloads the file and shows it once there.
 */
class StickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /**
     * The binding returned by bindFile, kept so unbind can detach it.
     */
    private var fileVM: FileVM? = null
    private var reference: FileReference? = null

    /** size is the side the picture is decoded at (128, 256, 512). */
    fun bind(ref: FileReference, size: Int) {
        // The same reference keeps the current binding and picture, with no reload or flicker.
        if (ref == reference) return
        unbind()
        reference = ref
        // The not-downloaded and progress callbacks do nothing, so the view stays empty after
        // unbind until the file is there.
        fileVM = ActorSDKMessenger.messenger().bindFile(ref, true, object : FileVMCallback {
            override fun onNotDownloaded() {}

            override fun onDownloading(progress: Float) {}

            override fun onDownloaded(file: FileSystemReference) {
                val options = BitmapFactory.Options()
                // This first pass only fills outWidth and outHeight; it decodes no pixels.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(file.descriptor, options)
                // Example: a 512x400 file at size 128 gives 512 / 128 = 4. A file smaller than
                // size divides to 0, which is raised to 1. The decoder rounds the value down to a
                // power of two, so 3 acts as 2.
                options.inSampleSize = maxOf(1, maxOf(options.outWidth, options.outHeight) / size)
                options.inJustDecodeBounds = false
                val bitmap = BitmapFactory.decodeFile(file.descriptor, options)
                // ref is the reference this callback was made for, so a late download for an older
                // binding is dropped here.
                post { if (reference == ref) setImageBitmap(bitmap) }
            }
        })
    }

    /**
     * Clearing reference also makes any bitmap still posted from the old binding skip itself at
     * the check above.
     */
    fun unbind() {
        fileVM?.detach()
        fileVM = null
        reference = null
        setImageDrawable(null)
    }
}
