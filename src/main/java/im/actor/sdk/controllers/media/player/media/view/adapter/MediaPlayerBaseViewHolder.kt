/*
 * Base for the photo and video pages. bind takes a message's document content and, for a remote
 * file, subscribes to its download state through a FileVM. Each state is shown in the progress
 * ring and the center action button, and is reported to the subclass hooks and then to the parent
 * callback. While the file is missing or downloading, a blurred fast thumbnail is built on a
 * background thread. It is shown on the main thread unless the download has already finished.
 * unbind resets all flags and detaches the FileVM, and it must run before the holder is rebound.
 */
package im.actor.sdk.controllers.media.player.media.view.adapter

import android.content.res.Configuration
import android.graphics.Bitmap
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.droidkit.progress.CircularView
import im.actor.core.entity.Message
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.Runtime
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.view.FastThumbLoader
import im.actor.sdk.controllers.media.player.media.controller.MediaPlayerCallBack
import im.actor.sdk.controllers.media.player.media.controller.MediaPlayerFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.util.images.ops.ImageLoading
import kotlin.concurrent.thread

abstract class MediaPlayerBaseViewHolder<T : ViewBinding>(protected val binding: T, protected val parentCallBack: MediaPlayerCallBack) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Null while unbound. It also acts as an identity token that tells a finished thumbnail job
     * whether this holder still shows the same item.
     */
    var content: DocumentContent? = null

    private var fileVM: FileVM? = null

    /**
     * Together with isThumbnailProcessing, this limits thumbnail building to one run per binding,
     * even though progress callbacks call it repeatedly.
     */
    private var isThumbnailProcessed: Boolean = false
    private var isThumbnailProcessing: Boolean = false
    /**
     * Set true only when onDownloaded gets a non-null reference; a thumbnail that arrives late is
     * then not shown.
     */
    var isDownloaded: Boolean = false
    private var isDownloading: Boolean = false

    open fun bind(message: Message) {
        content = message.content as DocumentContent
        // For a non-remote source nothing is bound: fileVM stays null and no state callbacks
        // arrive.
        if (content!!.source is FileRemoteSource) {
            val remoteSource = content!!.source as FileRemoteSource
            // The subclass decides through isAutoStartDownload whether binding starts the download
            // at once.
            fileVM = ActorSDKMessenger.messenger().bindFile(remoteSource.fileReference,
                    isAutoStartDownload(), object : FileVMCallback {
                override fun onNotDownloaded() {
                    isDownloaded = false
                    isDownloading = false
                    this@MediaPlayerBaseViewHolder.onNotDownloaded()
                    parentCallBack.onNotDownloaded(this@MediaPlayerBaseViewHolder)
                    processThumbnailIfNeeded(content!!.fastThumb)
                    progressbar.gone()
                    // For a video the button shows the play icon and no listener is set here. For
                    // a photo it becomes a download button that starts the download of this file.
                    centerActionBtn.let { v ->
                        when (mediaType) {
                            MediaPlayerFragment.Companion.MediaType.VIDEO -> {
                                v.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_play_music))
                            }
                            MediaPlayerFragment.Companion.MediaType.PHOTO -> {
                                v.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_download))
                                v.setOnClickListener {
                                    ActorSDKMessenger.messenger().startDownloading(remoteSource.fileReference)
                                }
                            }
                        }
                    }
                    centerActionContainer.visible()

                }

                override fun onDownloading(progress: Float) {
                    isDownloaded = false
                    isDownloading = true
                    this@MediaPlayerBaseViewHolder.onDownloading(progress)
                    parentCallBack.onDownloading(this@MediaPlayerBaseViewHolder)
                    processThumbnailIfNeeded(content!!.fastThumb)
                    centerActionBtn.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_cross))
                    // The cancel listener is set again on every progress update and cancels by
                    // file id.
                    centerActionBtn.setOnClickListener {
                        ActorSDKMessenger.messenger().cancelDownloading(remoteSource.fileReference.fileId)
                    }
                    // Example: progress 0.5 gives 50, 0 gives 0 and 1.0 gives 100.
                    progressbar.setValue((100 * progress).toInt())
                    progressbar.visible()
                    centerActionContainer.visible()
                }

                override fun onDownloaded(reference: FileSystemReference?) {
                    // A null reference only clears the flags; no hooks run and the UI is not
                    // changed.
                    if (reference != null) {
                        isDownloaded = true
                        isDownloading = false
                        this@MediaPlayerBaseViewHolder.onDownloaded(reference)
                        parentCallBack.onDownloaded(this@MediaPlayerBaseViewHolder)
                        progressbar.gone()
                    } else {
                        isDownloaded = false
                        isDownloading = false
                    }
                }

            })
        }
    }

    abstract val mediaType: MediaPlayerFragment.Companion.MediaType

    open fun unbind() {
        isThumbnailProcessed = false
        isThumbnailProcessing = false
        isDownloaded = false
        isDownloading = false
        fileVM?.detach()
        fileVM = null
        content = null
    }

    open fun onAttach() {}

    open fun onDetach() {}

    abstract fun isAutoStartDownload(): Boolean

    open fun onNotDownloaded() {}

    open fun onDownloading(progress: Float) {}

    open fun onDownloaded(reference: FileSystemReference) {}

    abstract val progressbar: CircularView

    abstract val centerActionBtn: AppCompatImageView

    abstract val centerActionContainer: FrameLayout

    abstract fun showThumbnail(bitmap: Bitmap?)

    open fun setCenterActionsContainerVisibility(isVisible: Boolean, isSlow: Boolean) {
        // While a download runs, hide requests are ignored so the progress ring stays visible;
        // show requests always go through.
        if (isDownloading && !isVisible) return
        val centerActionsContainer = centerActionContainer
        if (isVisible) ViewUtils.showView(centerActionsContainer, isSlow, isSlow)
        else ViewUtils.goneView(centerActionsContainer, isSlow, isSlow)
    }

    private fun processThumbnailIfNeeded(fastThumb: FastThumb?) {
        if (!isThumbnailProcessed && !isThumbnailProcessing) {
            isThumbnailProcessing = true
            // The content is captured so the main-thread step can detect that the holder was
            // unbound or rebound meanwhile.
            val boundContent = content
            thread {
                var img: Bitmap? = null
                try {
                    if (fastThumb != null) {
                        img = ImageLoading.loadBitmap(fastThumb.image)
                        img = FastThumbLoader.blur(img, 7f)
                        // The smaller ratio makes the image fit the screen while keeping its
                        // aspect. For example, a 1080x1920 screen and a 90x60 thumbnail give
                        // min(12, 32) = 12, so the result is 1080x720.
                        val percent = (Screen.getWidth().toDouble() / img.width).coerceAtMost(Screen.getHeight().toDouble() / img.height)
                        img = Bitmap.createScaledBitmap(img, (img.width * percent).toInt(), (img.height * percent).toInt(), true)
                    }
                } catch (_: Exception) {
                }

                // If a step threw, img holds the last bitmap assigned before the failure, or null.
                // A null fastThumb also gives null, which is still passed to showThumbnail.
                val image = img

                Runtime.postToMainThread {
                    // If the holder was rebound, the result is dropped and the flags are left as
                    // unbind reset them.
                    if (content === boundContent) {
                        // Skipped once the download has completed, so the blurred thumbnail does
                        // not cover the full media.
                        if (!isDownloaded) {
                            showThumbnail(image)
                        }
                        isThumbnailProcessing = false
                        isThumbnailProcessed = true
                    }
                }
            }
        }
    }

    open fun onConfigurationChanged(newConfig: Configuration) {}
}
