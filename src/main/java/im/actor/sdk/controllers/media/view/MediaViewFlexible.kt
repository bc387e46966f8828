/*
 * A ConstraintLayout that shows one photo or video attachment of a message, with a centre action
 * button, a circular progress view and a duration label. setPhoto looks up the message by id in
 * the peer's conversation engine. It then binds a download view model for a remote file or an
 * upload view model for a local one, and each callback moves onto the main dispatcher before
 * passing this view to a state helper. currentId lets a rebind of the same id be skipped, and it
 * lets results for an earlier id be dropped. bindImage and bindImageWithUri show a picture
 * directly, without any binding.
 */
package im.actor.sdk.controllers.media.view

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import coil.load
import coil.request.videoFrameMillis
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.utils.ImageHelper
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.core.viewmodel.UploadFileVM
import im.actor.core.viewmodel.UploadFileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.view.FastThumbLoader
import im.actor.sdk.databinding.MediaViewFlexibleBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.images.ops.ImageLoading
import im.actor.sdk.util.visible
import java.io.File
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MediaViewFlexible : ConstraintLayout {

    /**
     * Inflated with attachToParent set to true, so the layout's children become children of this
     * view. As a property initializer, it runs before every constructor body, so the constructors
     * can already use binding.
     */
    internal val binding = MediaViewFlexibleBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Id of the bound message, where 0 means nothing is bound. setPhoto compares against it to
     * skip rebinding, and async callbacks compare against it to drop stale results.
     */
    private var currentId: Long = 0
    private var fileVM: FileVM? = null
    private var uploadFileVM: UploadFileVM? = null
    /**
     * Ensures the blurred fast thumbnail is requested at most once per bind. unBind clears it.
     */
    private var isFastThumbLoaded = false

    /**
     * Each constructor sets the progress view to a 0 to 100 range with rotation. Only the
     * constructors that take attributes call init.
     */
    constructor(context: Context) : super(context) {
        binding.mediaViewProgressCV.maxValue = 100
        binding.mediaViewProgressCV.value = 0
        binding.mediaViewProgressCV.useRotation = true
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding.mediaViewProgressCV.maxValue = 100
        binding.mediaViewProgressCV.value = 0
        binding.mediaViewProgressCV.useRotation = true
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        binding.mediaViewProgressCV.maxValue = 100
        binding.mediaViewProgressCV.value = 0
        binding.mediaViewProgressCV.useRotation = true
        init(attrs)
    }

    fun init(attrs: AttributeSet) {
        // Obtains the styled attributes and recycles them at once, without reading any value.
        val array = context.obtainStyledAttributes(attrs, R.styleable.MediaViewFlexible)
        array.recycle()
    }

    /**
     * Applies the size before the currentId check, so the layout params change even when the same
     * id is already bound.
     */
    fun setPhoto(peer: Peer, fileId: Long?, deletable: Boolean, pickMode: Boolean = false, w : Int, h: Int) {
        setMediaViewImageDVLayoutParams(w, h)
        setPhoto(peer, fileId, deletable, pickMode)
    }

    // Fits the image into a box bounded by the screen size, keeping its aspect ratio
    private fun setMediaViewImageDVLayoutParams(w: Int, h: Int) {
        // The scale takes the smaller of the two ratios so both sides fit. For example, with
        // limits of 280 by 360 and a 1000 by 500 image, the ratios are 0.28 and 0.72. It picks
        // 0.28, which gives 280 by 140.
        val maxHeight = min(Screen.dp(360f), context.resources.displayMetrics.heightPixels - Screen.dp(128f))
        val maxWidth = min(Screen.dp(280f), context.resources.displayMetrics.widthPixels - Screen.dp(32f)).toFloat()

        val scale = minOf(maxWidth / w.toFloat(), maxHeight / h.toFloat())

        val scaledWidth = (w * scale).toInt()
        val scaledHeight = (scale * h).toInt()

        binding.mediaViewImageDV.layoutParams = FrameLayout.LayoutParams(scaledWidth, scaledHeight)
    }

    fun setPhoto(peer: Peer, fileId: Long?, deletable: Boolean, pickMode: Boolean = false) {
        // An unchanged non-null id keeps the existing binding and returns. A null id falls
        // through, so the view is unbound.
        if (fileId != null && fileId == currentId) {
            return
        }
        // unBind sets the view to GONE. It becomes visible again only after a message with
        // document content is found, so a failed lookup leaves it hidden with currentId at 0.
        unBind()
        if (fileId == null || fileId == 0L) {
            currentId = 0
            return
        }

        currentId = fileId
        // The file id is used as the message key in the peer's conversation engine.
        val message = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(fileId)
        if (message == null) {
            currentId = 0
            return
        }
        val content = message.content as? DocumentContent
        if (content == null) {
            currentId = 0
            return
        }
        visible(this@MediaViewFlexible)
        binding.mediaViewImageDV.setImageURI(null)
        // For document content that is neither video nor photo, the duration label keeps its
        // current state.
        if (content is VideoContent) {
            binding.mediaViewVideoDurationTV.text = LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatDuration(content.duration))
            visible(binding.mediaViewVideoDurationTV)
        } else if (content is PhotoContent) {
            gone(binding.mediaViewVideoDurationTV)
        }

        val source = content.source
        if (source is FileRemoteSource) {
            // The auto-start flag decides whether the download begins at once. If not,
            // onNotDownloaded shows the download icon, and a click starts the download.
            fileVM = ActorSDKMessenger.messenger().bindFile(source.fileReference,
                ActorSDKMessenger.messenger().isAutoStartMediaDownload(content),
                object : FileVMCallback {
                    override fun onNotDownloaded() {
                        GlobalScope.launch(Dispatchers.Main) {
                            visible(binding.mediaViewCenterActionFL)
                            binding.mediaViewCenterActionIV.setImageResource(im.actor.sdk.R.drawable.ic_download)
                            invisible(binding.mediaViewProgressCV)

                            // While the file is not downloaded, the blurred fast thumbnail fills
                            // the image view.
                            showThumbnail(content.fastThumb)

                            binding.mediaViewCenterActionFL.setOnClickListener {
                                ActorSDKMessenger.messenger().startDownloading((source).fileReference)
                            }
                        }
                    }

                    override fun onDownloading(progress: Float) {
                        GlobalScope.launch(Dispatchers.Main) {
                            onDownloadingProgress(this@MediaViewFlexible, progress, content, source)
                        }
                    }

                    override fun onDownloaded(reference: FileSystemReference) {
                        GlobalScope.launch(Dispatchers.Main) {
                            onDownloadedFile(this@MediaViewFlexible, reference, pickMode, peer, message, deletable)
                        }
                    }
                }
            )
        } else if (source is FileLocalSource) {
            // The upload is tracked by the same id that was used to look up the message.
            uploadFileVM = ActorSDKMessenger.messenger().bindUpload(fileId, object : UploadFileVMCallback {
                override fun onNotUploaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        onNotUploadedState(this@MediaViewFlexible, source, pickMode)
                    }
                }

                override fun onUploading(progress: Float) {
                    GlobalScope.launch(Dispatchers.Main) {
                        onUploadingProgress(this@MediaViewFlexible, progress, source, peer, message)
                    }
                }

                override fun onUploaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        // Ignores the event if the view has since been unbound (currentId 0) or
                        // bound to another id.
                        if (currentId != fileId) return@launch
                        onUploadedState(this@MediaViewFlexible, peer, fileId, deletable, pickMode)
                    }
                }
            })
        }
    }

    fun invisibleIcon() {
        invisible(binding.mediaViewCenterActionFL)

        invisible(binding.mediaViewVideoDurationTV)
    }

    /**
     * Loads a local path with Coil. The videoFrameMillis(0) option takes the first frame when the
     * file is a video, and hardware bitmaps are turned off.
     */
    fun bindImage(descriptor: String) {
        val uri = Uri.fromFile(File(descriptor))

        binding.mediaViewImageDV.load(uri) {
            videoFrameMillis(0)
            allowHardware(false)
        }
    }

    /**
     * When scaleSize is set and the file exists, the file is decoded once just to read its size
     * for the image view's layout. A duration above 0 shows the label, and otherwise the label is
     * hidden.
     */
    fun bindImageWithUri(uri: String, duration: Int = -1, scaleSize: Boolean = false) {
        binding.mediaViewImageDV.setImageURI(null)
        if (scaleSize) {
            val file = File(uri)
            if (file.exists()) {
                val myBitmap: Bitmap? = ImageHelper.loadOptimizedHQ(file.path)
                if (myBitmap != null) setMediaViewImageDVLayoutParams(myBitmap.width, myBitmap.height)
            }
        }
        visible(binding.mediaViewImageDV)
        binding.mediaViewImageDV.load(File(uri)) {
            allowHardware(false)
        }

        gone(binding.mediaViewVideoDurationTV)
        if (duration > 0) {
            binding.mediaViewVideoDurationTV.text = LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatDuration(duration))
            visible(binding.mediaViewVideoDurationTV)
        } else {
            gone(binding.mediaViewVideoDurationTV)
        }
    }

    /**
     * Unlike bindImageWithUri, this does not hide the label when duration is 0 or less, so an
     * earlier label stays visible.
     */
    fun bindImage(bitmap: Bitmap, duration: Int = -1) {
        binding.mediaViewImageDV.setImageBitmap(bitmap)
        if (duration > 0) {
            binding.mediaViewVideoDurationTV.text = LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatDuration(duration))
            visible(binding.mediaViewVideoDurationTV)
        }
    }

    private fun showThumbnail(thumb: FastThumb?) {
        if (!isFastThumbLoaded && thumb != null) {
            isFastThumbLoaded = true
            // The id is captured now, so the blurred bitmap is applied only if the view still
            // shows the same id when the work finishes.
            val boundId = currentId
            // Decoding and blurring run off the main thread. On failure, the stack trace is
            // printed and no thumbnail appears. Because the flag is already true, no retry happens
            // until unBind.
            GlobalScope.launch {
                try {
                    val bitmap = ImageLoading.loadBitmap(thumb.image)
                    val overlayBitmap = FastThumbLoader.blur(bitmap, 3f)

                    GlobalScope.launch(Dispatchers.Main) {
                        if (boundId == currentId) applyBlurredThumbnail(this@MediaViewFlexible, overlayBitmap)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Detaches both view models so their callbacks stop, then clears the id and the thumbnail flag
     * and hides the view. setPhoto calls this before every new bind.
     */
    fun unBind() {
        if (fileVM != null) {
            fileVM!!.detach()
        }
        fileVM = null

        if (uploadFileVM != null) {
            uploadFileVM!!.detach()
        }
        uploadFileVM = null

        currentId = 0

        isFastThumbLoaded = false

        visibility = View.GONE
    }
}
