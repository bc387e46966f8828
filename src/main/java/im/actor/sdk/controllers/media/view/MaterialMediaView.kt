/*
 * Displays a photo or video message as a media tile and tracks its file through either a download
 * or an upload state model. setPhoto first calls unBind to clear the previous binding, then looks
 * the message up by id. If the content's source is remote it binds a FileVM, and if it is local it
 * binds an UploadFileVM. Each callback switches to the main thread and hands this view to a show
 * helper. setPhoto, showThumbnail and unBind share currentId, the two models and
 * isFastThumbLoaded, so a new binding must always begin with unBind.
 */
package im.actor.sdk.controllers.media.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.core.viewmodel.UploadFileVM
import im.actor.core.viewmodel.UploadFileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.view.FastThumbLoader
import im.actor.sdk.databinding.MediaViewMaterialBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.images.ops.ImageLoading
import im.actor.sdk.util.visible
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MaterialMediaView : ConstraintLayout {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * layout.
     */
    internal val binding: MediaViewMaterialBinding

    /**
     * At most one of these two models is set after setPhoto, depending on whether the source is
     * remote or local.
     */
    private var fileVM: FileVM? = null
    private var uploadFileVM: UploadFileVM? = null

    /**
     * Makes the blurred thumbnail decode at most once per binding, and unBind resets it.
     */
    private var isFastThumbLoaded = false

    /**
     * Id of the message currently shown; 0 means nothing is bound.
     */
    internal var currentId: Long = 0L

    constructor(context: Context) : super(context) {
        binding = MediaViewMaterialBinding.inflate(LayoutInflater.from(context), this, true)
        // Progress uses a 0 to 100 scale, starting empty.
        binding.mediaViewProgressCV.setMaxValue(100)
        binding.mediaViewProgressCV.setValue(0)
        binding.mediaViewProgressCV.setUseRotation(true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = MediaViewMaterialBinding.inflate(LayoutInflater.from(context), this, true)
        binding.mediaViewProgressCV.setMaxValue(100)
        binding.mediaViewProgressCV.setValue(0)
        binding.mediaViewProgressCV.setUseRotation(true)
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.MaterialMediaView)
        // Scale type is stored as the ordinal of ImageView.ScaleType
        val outputOpt =
            a.getInt(
                R.styleable.MediaView_actualImageScaleType,
                2
            )
        // The attribute value indexes ImageView.ScaleType.values() by ordinal, so a value outside
        // that range throws here.
        binding.mediaViewImageIV.scaleType = ImageView.ScaleType.values()[outputOpt]
        // The TypedArray must not be read after it is recycled.
        a.recycle()
    }

    /**
     * Same setup as the two-argument constructor, with the default style attribute passed to the
     * superclass.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = MediaViewMaterialBinding.inflate(LayoutInflater.from(context), this, true)
        binding.mediaViewProgressCV.setMaxValue(100)
        binding.mediaViewProgressCV.setValue(0)
        binding.mediaViewProgressCV.setUseRotation(true)
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.MaterialMediaView)
        // Scale type is stored as the ordinal of ImageView.ScaleType
        val outputOpt =
            a.getInt(
                R.styleable.MediaView_actualImageScaleType,
                2
            )
        binding.mediaViewImageIV.scaleType = ImageView.ScaleType.values()[outputOpt]
        a.recycle()
    }

    /**
     * Binds the view to the media of the message with id fileId in peer's conversation. The view
     * stays hidden unless a DocumentContent message is found. The click callback receives the
     * message once the file is available locally.
     */
    fun setPhoto(
        peer: Peer, fileId: Long?, pickMode: Boolean = false,
        onDownloadedMediaClicked: (message: Message) -> Unit
    ) {

        // Already bound to this file
        if (fileId == currentId && fileId != null) {
            // Keeps the existing callbacks; a null fileId never takes this path.
            return
        }

        // Detaches old callbacks and sets the view to GONE, so every early return below leaves it
        // hidden.
        unBind()

        // Null and 0 both mean no media.
        if (fileId == null || fileId == 0L) {
            currentId = 0
            return
        }

        currentId = fileId
        // A missing message resets currentId, so a later call with the same id tries the lookup
        // again.
        val message =
            messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(fileId) as Message?
                ?: run {
                    currentId = 0
                    return
                }
        // Only DocumentContent subclasses go on to be shown.
        val content = message.content as? DocumentContent ?: run {
            currentId = 0
            return
        }
        // Undoes the GONE set by unBind.
        visible()

        // Clears the previous file's image before the new state arrives.
        binding.mediaViewImageIV.setImageDrawable(null)

        // For other DocumentContent types the duration label keeps whatever visibility it had
        // before.
        when (content) {
            is VideoContent -> {
                binding.mediaViewVideoDurationTV.text = LayoutUtil.formatNumber(
                    messenger().formatter.formatDuration(content.duration)
                )
                binding.mediaViewVideoDurationTV.visible()
            }
            is PhotoContent -> binding.mediaViewVideoDurationTV.gone()
        }

        val source = content.source
        // Any source other than these two leaves both models null and shows only the cleared
        // image.
        if (source is FileRemoteSource) {
            fileVM = messenger().bindFile(
                (source as FileRemoteSource).fileReference,
                messenger().isAutoStartMediaDownload(content),
                object : FileVMCallback {
                    override fun onNotDownloaded() {
                        // The views are touched only from the main thread, so each callback posts
                        // its work there.
                        GlobalScope.launch(Dispatchers.Main) {
                            binding.mediaViewCenterActionFL.visible()
                            binding.mediaViewCenterActionIV.setImageResource(R.drawable.ic_download)
                            binding.mediaViewProgressCV.invisible()
                            showThumbnail(content.fastThumb)

                            // Tapping starts downloading the same remote reference whose state
                            // this model reports.
                            binding.mediaViewCenterActionFL.setOnClickListener {
                                messenger().startDownloading(
                                    (source as FileRemoteSource).fileReference
                                )
                            }
                        }
                    }

                    override fun onDownloading(progress: Float) {
                        GlobalScope.launch(Dispatchers.Main) {
                            showDownloading(this@MaterialMediaView, progress, content, source)
                        }
                    }

                    override fun onDownloaded(reference: FileSystemReference) {
                        GlobalScope.launch(Dispatchers.Main) {
                            showDownloaded(
                                this@MaterialMediaView,
                                reference,
                                pickMode,
                                onDownloadedMediaClicked, message
                            )
                        }
                    }
                })
        } else if (source is FileLocalSource) {
            // The upload is tracked by the message id, not by a file reference.
            uploadFileVM = messenger().bindUpload(fileId, object : UploadFileVMCallback {
                override fun onNotUploaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        showNotUploaded(this@MaterialMediaView, source as FileLocalSource, pickMode)
                    }
                }

                override fun onUploading(progress: Float) {
                    GlobalScope.launch(Dispatchers.Main) {
                        showUploading(
                            this@MaterialMediaView,
                            progress,
                            source as FileLocalSource,
                            peer,
                            message
                        )
                    }
                }

                override fun onUploaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        // showUploaded receives the peer and id instead of the message captured
                        // above.
                        showUploaded(this@MaterialMediaView, peer, fileId, pickMode, onDownloadedMediaClicked)
                    }
                }
            })
        }
    }

    internal fun bindImage(descriptor: String) {
        // The descriptor is treated as a local filesystem path.
        val imageUri = Uri.fromFile(File(descriptor))
        binding.mediaViewImageIV.setImageURI(imageUri)
    }

    /**
     * Decodes and blurs the fast thumbnail off the main thread, then shows it on the main thread.
     * It is ignored when fastThumb is null or a thumbnail was already requested for this binding.
     */
    internal fun showThumbnail(fastThumb: FastThumb?) {
        if (!isFastThumbLoaded && fastThumb != null) {
            isFastThumbLoaded = true
            // With no dispatcher given, GlobalScope.launch runs on Dispatchers.Default, which
            // keeps decoding and blurring off the main thread.
            GlobalScope.launch {
                try {
                    var blurred = ImageLoading.loadBitmap(fastThumb.image)
                    // Blurs with a radius of 3f before display.
                    blurred = FastThumbLoader.blur(blurred, 3f)
                    val finalBlurred = blurred
                    GlobalScope.launch(Dispatchers.Main) {
                        showBlurredThumbnail(
                            this@MaterialMediaView,
                            finalBlurred
                        )
                    }
                } catch (e: Exception) {
                    // The flag stays true after a failure, so no retry happens until unBind.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Detaches both models, resets the binding state and hides the view. setPhoto calls it before
     * every new binding.
     */
    fun unBind() {
        fileVM?.detach()
        fileVM = null
        uploadFileVM?.detach()
        uploadFileVM = null
        currentId = 0
        isFastThumbLoaded = false
        // Stays hidden until setPhoto finds showable content and calls visible().
        visibility = View.GONE
    }
}
