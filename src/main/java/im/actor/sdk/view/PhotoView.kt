/*
 * An image view shows a message's document image, as a blurred fast thumbnail until the file is
 * downloaded and as the local file afterwards, and it can also load drawables, resources and local
 * files through Coil. bind looks up the message in a peer's conversation and subscribes to its
 * remote file through a FileVM. bindedFile and currentId record that subscription, and bind,
 * bindRaw and unbind each detach it before changing the image. currentId also lets a repeated bind
 * with the same id return without reloading.
 */
package im.actor.sdk.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import coil.Coil
import coil.request.ImageRequest
import com.facebook.drawee.view.SimpleDraweeView
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.controllers.conversation.view.FastThumbLoader
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.images.ops.ImageLoading
import java.io.File

class PhotoView : SimpleDraweeView {

    constructor(context: Context) : super(context) {
        // Fresco fade duration is in milliseconds, so swapping from thumbnail to full image is
        // close to instant.
        hierarchy.setFadeDuration(10)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        hierarchy.setFadeDuration(10)
    }

    constructor(context: Context, attrs: AttributeSet , defStyle: Int) : super(context, attrs, defStyle) {
        hierarchy.setFadeDuration(10)
    }

    private var bindedFile: FileVM? = null
    /**
     * Zero means no message is bound through bind.
     */
    private var currentId: Long = 0

    fun bind(peer: Peer, bannerId: Long) {
        // The check uses the id only, so the same id under a different peer is ignored, and
        // bind(peer, 0) while nothing is bound returns without clearing the image.
        if (bannerId == currentId) return

        this.bindedFile?.let {
            it.detach()
            this.bindedFile = null
        }
        // Clearing first keeps the previous message's image from showing while the new file
        // resolves.
        setImageURI(null as String?)

        // An id of 0 acts as a request to clear the view only.
        if (bannerId == 0L) {
            currentId = 0
            return
        }
        currentId = bannerId

        // If the message is missing or has no remote document, the view stays empty, yet currentId
        // is already set, so binding the same id again does not retry.
        var message: Message? = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(bannerId)
        if (message != null) {
            var docContent = message.content as? DocumentContent
            var remoteFile = docContent?.source as? FileRemoteSource
            if (remoteFile != null) {
                bindedFile = ActorSDKMessenger.messenger().bindFile(remoteFile.fileReference, true, object : FileVMCallback {
                    override fun onNotDownloaded() {
                        showThumbnail(docContent?.getFastThumb())
                    }

                    // Every progress update decodes and blurs the thumbnail again.
                    override fun onDownloading(progress: Float) {
                        showThumbnail(docContent?.getFastThumb())
                    }

                    override fun onDownloaded(reference: FileSystemReference) {
                        // The reference's descriptor is used as a local file path.
                        setImageURI(Uri.fromFile(File(reference.descriptor)), null)
                    }
                })
            }
        }
    }

    private fun showThumbnail(fastThumb: FastThumb?) {
        if (fastThumb != null) {
            val bitmap: Bitmap?
            try {
                bitmap = ImageLoading.loadBitmap(fastThumb.image)
            } catch (e: Exception) {
                // A thumbnail that fails to decode leaves the current image unchanged.
                return
            }
            setImageBitmap(FastThumbLoader.blur(bitmap, 3f))
        }
    }

    fun setImageDrawable(drawable: Drawable, hardware: Boolean) {
        Coil.imageLoader(context).enqueue(
            ImageRequest.Builder(context)
                .data(drawable)
                .target(this)
                .apply {
                    // Passing false lets Coil keep the bitmap in software memory instead of a
                    // hardware bitmap.
                    allowHardware(hardware)
                }.build()
        )
    }

    fun setActualImageResource(res: Int, hardware: Boolean) {
        Coil.imageLoader(context).enqueue(
            ImageRequest.Builder(context)
                .data(res)
                .target(this)
                .apply {
                    allowHardware(hardware)
                }.build()
        )
    }

    fun bindRaw(fileName: String, hardware: Boolean = false) {
        this.bindedFile?.let {
            it.detach()
            this.bindedFile = null
        }
        // Resetting the id means a later bind with any nonzero id loads again instead of being
        // skipped.
        currentId = 0

        Coil.imageLoader(context).enqueue(
            ImageRequest.Builder(context)
                .data(File(fileName))
                .target(this)
                .apply {
                    allowHardware(hardware)
                }.build()
        )
    }

    /**
     * Returns the view to its initial empty state, with no subscription, an id of 0 and no image.
     */
    fun unbind() {
        this.bindedFile?.let {
            it.detach()
            this.bindedFile = null
        }
        currentId = 0L
        setImageURI(null as String?)
    }
}
