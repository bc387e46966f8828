/*
 * Feeds a banner slider with images taken from document messages in one conversation. Each slide's
 * bannerId is looked up as a message in the peer's conversation engine. Its remote file is bound
 * through the messenger, whose callback sets the image once the download finishes. The fileVMs map
 * ties each ImageView to its current file binding, so a reused view is detached from its previous
 * slide before it is bound again.
 */
package im.actor.core.modules.showcase.view.adapter

import android.net.Uri
import android.widget.ImageView

import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.modules.showcase.storage.SlideModel
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.Runtime
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.util.ActorSDKMessenger

import ss.com.bannerslider.adapters.SliderAdapter
import ss.com.bannerslider.viewholder.ImageSlideViewHolder

class SlidesAdapter(
    private val peer: Peer,
    private val banners: List<SlideModel>
) : SliderAdapter() {

    private val fileVMs = mutableMapOf<ImageView, FileVM>()

    override fun getItemCount(): Int {
        return banners.size
    }

    override fun onBindImageSlide(position: Int, imageSlideViewHolder: ImageSlideViewHolder?) {
        if (imageSlideViewHolder == null) {
            return
        }
        val imageView = imageSlideViewHolder.imageView
        bindImage(imageView, peer, banners[position].bannerId)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private fun bindImage(
        imageView: ImageView,
        peer: Peer,
        bannerId: Long = 0
    ) {
        // Detaching first stops an earlier slide's download callback from later overwriting this
        // view with the wrong image.
        fileVMs.remove(imageView)?.detach()
        val messenger = ActorSDKMessenger.messenger()
        val message = messenger.moduleContext.messagesModule
            .getConversationEngine(peer).getValue(bannerId)
        if (message != null) {
            // The message content must be a DocumentContent, and any other type makes this cast
            // throw.
            val content = message.content as DocumentContent
            val fileSource = content.source
            if (fileSource is FileRemoteSource) {
                // Only remote sources get a binding, and for a missing message or another source
                // the view keeps whatever image it showed before.
                fileVMs[imageView] = ActorSDKMessenger.messenger().bindFile(
                    fileSource.fileReference, true,
                    object : FileVMCallback {
                        override fun onNotDownloaded() {
                        }

                        override fun onDownloading(progress: Float) {
                        }

                        override fun onDownloaded(reference: FileSystemReference) {
                            // The image is set on the main thread, as Android requires for view
                            // changes.
                            Runtime.postToMainThread {
                                imageView.setImageURI(Uri.parse(reference.descriptor))
                            }
                        }
                    })
            }
        }
    }
}
