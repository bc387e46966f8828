/*
 * Shows one image slide per RowItemModel in a banner slider. For each slide, bindImage finds the
 * message with the slide's imageId in the peer's conversation engine. If that message's document
 * has a remote source, it binds the file and sets the image once the download finishes.
 * fileBindings keeps one FileVM per ImageView, so a reused view drops its earlier binding before
 * it gets a new one.
 */
package im.actor.core.modules.showcase.view.adapter.view.slider

import android.net.Uri
import android.widget.ImageView
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.util.ActorSDKMessenger
import ss.com.bannerslider.adapters.SliderAdapter
import ss.com.bannerslider.viewholder.ImageSlideViewHolder
import java.io.File

@Suppress("DEPRECATION")
class OldViewSliderPagerAdapter(
    private val peer: Peer,
    private val slides: List<RowItemModel>
) : SliderAdapter() {

    /**
     * Keyed by ImageView, so each view holds at most one active file binding at a time.
     */
    private val fileBindings = mutableMapOf<ImageView, FileVM>()

    override fun getItemCount() = slides.size

    override fun onBindImageSlide(position: Int, imageSlideViewHolder: ImageSlideViewHolder?) {
        imageSlideViewHolder?.let {
            // imageId!! throws if a slide has no image id. imageView and
            // imageSlideViewHolder.imageView are the same view here.
            bindImage(it.imageView, peer, slides[position].imageId!!)
            imageSlideViewHolder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    private fun bindImage(imageView: ImageView, peer: Peer, mid: Long = 0) {
        // Detaching first stops a download that was started for an earlier slide from later
        // setting its image on this reused view.
        fileBindings.remove(imageView)?.detach()
        val engine = ActorSDKMessenger.messenger().getModuleContext().getMessagesModule().getConversationEngine(peer)
        // If no message matches mid, the view keeps whatever it showed before, and it no longer
        // has a binding.
        val m = engine.getValue(mid) ?: return
        // The message content must be a DocumentContent; any other content type fails this cast.
        val document = m.getContent() as DocumentContent
        if (document.getSource() is FileRemoteSource) {
            // Shows the file in the slide once it has been downloaded
            fileBindings[imageView] = ActorSDKMessenger.messenger().bindFile((document.getSource() as FileRemoteSource).getFileReference(), true, object : FileVMCallback {
                override fun onNotDownloaded() {}

                override fun onDownloading(progress: Float) {}

                override fun onDownloaded(reference: FileSystemReference) {
                    // descriptor is the local file path, turned into a file Uri for the ImageView.
                    imageView.setImageURI(Uri.fromFile(File(reference.descriptor)))
                }
            })
        }
    }

}
