/*
 * MediaView shows one photo or video preview, either for a chat message or for a single item
 * inside an album message, and keeps it in step with that file's download or upload state. Each
 * setPhoto overload first calls unBind to drop the previous binding, records what it now shows,
 * then binds a FileVM for a remote source or an UploadFileVM for a local one. Their callbacks
 * switch onto the main dispatcher and update the image, the center action button, the progress
 * ring and the click handling. Until a remote file is present, showThumbnail draws a blurred fast
 * thumbnail, and bindImage later loads the real file. When an upload finishes, the current marker
 * is cleared and setPhoto runs again so the binding starts afresh.
 */
package im.actor.sdk.controllers.media.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView.ScaleType
import androidx.constraintlayout.widget.ConstraintLayout
import coil.load
import coil.request.Disposable
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.request.videoFrameMillis
import coil.transform.RoundedCornersTransformation
import coil.util.CoilUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.AlbumContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.core.viewmodel.UploadFileVM
import im.actor.core.viewmodel.UploadFileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.R
import im.actor.sdk.controllers.media.util.BlurTransformation
import im.actor.sdk.databinding.MediaViewBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MediaView : ConstraintLayout {

    /**
     * Album item shown by the rid/fileId overload of setPhoto, compared against the next request
     * so the same item is not rebound; unBind resets it to null.
     */
    internal var currentContent: DocumentContent? = null
    /**
     * Message shown by the message overload of setPhoto, used the same way as currentContent for
     * the early return and for the stale-callback guard in onUploaded.
     */
    internal var currentMessage: ChatItemModel.MessageModel? = null

    /**
     * Held only so unBind can detach it; a remote source sets this one, a local source sets
     * uploadFileVM.
     */
    private var fileVM: FileVM? = null
    private var uploadFileVM: UploadFileVM? = null

    /**
     * Handle to the pending fast-thumbnail request, disposed before a new thumbnail starts and
     * again in unBind.
     */
    private var fastThumbDisposable: Disposable? = null
    /**
     * Set when a thumbnail request starts and reset on its error, on its cancellation and in
     * unBind, so showThumbnail knows whether to try again.
     */
    private var isFastThumbLoaded = false

    /**
     * Default of 4 dp, replaced by the cornerRadius attribute in init; both bindImage and
     * showThumbnail round corners with it.
     */
    private var cornerRadius = Screen.dp(4f).toFloat()
    /**
     * Inflated with this view as parent and attached; property initializers run before the
     * constructor bodies, so binding already exists when they configure the progress view.
     */
    internal val binding = MediaViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The progress ring is given a 0 to 100 scale to match the percentages the callbacks compute;
     * this constructor has no attributes, so the default radius and the layout's scale type stay.
     */
    constructor(context: Context) : super(context) {
        binding.mediaViewProgressCV.setMaxValue(100)
        binding.mediaViewProgressCV.value = 0
        binding.mediaViewProgressCV.setUseRotation(true)
    }

    /**
     * Same progress setup as the plain constructor, then reads the XML attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding.mediaViewProgressCV.setMaxValue(100)
        binding.mediaViewProgressCV.value = 0
        binding.mediaViewProgressCV.setUseRotation(true)
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        binding.mediaViewProgressCV.setMaxValue(100)
        binding.mediaViewProgressCV.value = 0
        binding.mediaViewProgressCV.setUseRotation(true)
        init(attrs)
    }

    /**
     * Reads the corner radius and the image scale type from the MediaView styleable.
     */
    fun init(attrs: AttributeSet) {
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.MediaView)
        cornerRadius = array.getDimension(R.styleable.MediaView_cornerRadius, Screen.dp(4f).toFloat()
        )
        // When the attribute is absent, 2 (FIT_CENTER) is used. Any value outside the listed ones
        // also falls back to FIT_CENTER, and -1 keeps the layout's scale type.
        when (array.getInt(R.styleable.MediaView_actualImageScaleType, 2)) {
            0 -> binding.mediaViewImageIV.setScaleType(ScaleType.FIT_XY)
            1 -> binding.mediaViewImageIV.setScaleType(ScaleType.FIT_START)
            2 -> binding.mediaViewImageIV.setScaleType(ScaleType.FIT_CENTER)
            3 -> binding.mediaViewImageIV.setScaleType(ScaleType.FIT_END)
            4 -> binding.mediaViewImageIV.setScaleType(ScaleType.CENTER)
            5 -> binding.mediaViewImageIV.setScaleType(ScaleType.CENTER_INSIDE)
            6 -> binding.mediaViewImageIV.setScaleType(ScaleType.CENTER_CROP)
            7 -> binding.mediaViewImageIV.setScaleType(ScaleType.CENTER_CROP)
            8 -> binding.mediaViewImageIV.setScaleType(ScaleType.FIT_START)
            -1 -> Unit
            else -> binding.mediaViewImageIV.setScaleType(ScaleType.FIT_CENTER)
        }
        // Recycling returns the TypedArray to the system, so it must come after the last read.
        array.recycle()
    }

    /**
     * Finds the message by rid in the peer's conversation engine and picks the album item keyed by
     * fileId. If the message, its album content or the item is missing, or the item equals
     * currentContent, nothing changes and the view keeps its previous state.
     */
    fun setPhoto(peer: Peer, rid: Long, fileId: Long, onDownloadedMediaClicked: ((DocumentContent) -> Unit)?) {
        val message = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(rid) as Message?
        val messageContent = message?.content
        val albumContent = messageContent as? AlbumContent
        val albumItem = albumContent?.albumItems?.get(fileId)
        if (albumItem != null && albumItem != currentContent) {
            // unBind hides the view and clears currentContent, so the new item is stored and the
            // view made visible only after it.
            unBind()
            currentContent = albumItem
            visible()
            // Cancels any running Coil request on the image and clears it so the previous item's
            // picture does not linger; an empty drawable also lets showThumbnail load.
            CoilUtils.dispose(binding.mediaViewImageIV)
            binding.mediaViewImageIV.setImageDrawable(null)
            // Videos show their formatted duration and photos hide the label; any other
            // DocumentContent leaves the label as it was.
            if (albumItem is VideoContent) {
                binding.mediaViewVideoDurationTV.text = LayoutUtil.formatNumber(
                    ActorSDKMessenger.messenger().formatter.formatDuration(albumItem.duration)
                )
                binding.mediaViewVideoDurationTV.visible()
            } else if (albumItem is PhotoContent) {
                binding.mediaViewVideoDurationTV.gone()
            }
            // Only remote and local sources are handled; for any other source no view model is
            // bound and the view stays blank apart from the duration label.
            when (val source = albumItem.source) {
                is FileRemoteSource -> {
                    // The second argument decides, per item, whether the download starts on its
                    // own. The callbacks relaunch on Dispatchers.Main because they touch views.
                    fileVM = ActorSDKMessenger.messenger().bindFile(
                        source.fileReference,
                        ActorSDKMessenger.messenger().isAutoStartMediaDownload(albumItem),
                        object : FileVMCallback {
                            // Shows the download icon and the blurred thumbnail; tapping the
                            // center button starts the download. The whole view opens a video
                            // before download, while a photo has its listener removed.
                            override fun onNotDownloaded() {
                                GlobalScope.launch(Dispatchers.Main) {
                                    binding.mediaViewCenterActionFL.visible()
                                    binding.mediaViewCenterActionIV.setImageResource(R.drawable.ic_download)
                                    binding.mediaViewProgressCV.invisible()
                                    showThumbnail(albumItem.fastThumb)
                                    binding.mediaViewCenterActionFL.setOnClickListener {
                                        ActorSDKMessenger.messenger().startDownloading((source).fileReference)
                                    }
                                    if (albumItem is VideoContent) {
                                        setOnClickListener { onDownloadedMediaClicked?.invoke(albumItem) }
                                    } else {
                                        setOnClickListener(null)
                                    }
                                }
                            }

                            // Same layout as the not-downloaded state but with a cross icon and
                            // the ring visible; tapping the center button cancels by file id.
                            override fun onDownloading(progress: Float) {
                                GlobalScope.launch(Dispatchers.Main) {
                                    binding.mediaViewCenterActionFL.visible()
                                    binding.mediaViewCenterActionIV.setImageResource(R.drawable.ic_cross)
                                    binding.mediaViewProgressCV.visible()
                                    // The progress fraction becomes a percentage on the progress
                                    // view's scale. For example, 0.0 gives 0 and 0.5 gives 50.
                                    binding.mediaViewProgressCV.value = (progress * 100).toInt()
                                    showThumbnail(albumItem.fastThumb)
                                    binding.mediaViewCenterActionFL.setOnClickListener {
                                        ActorSDKMessenger.messenger().cancelDownloading(source.fileReference.fileId)
                                    }
                                }
                            }

                            // Hides the center button, loads the downloaded file from its
                            // descriptor and lets the whole view open the item.
                            override fun onDownloaded(reference: FileSystemReference) {
                                GlobalScope.launch(Dispatchers.Main) {
                                    binding.mediaViewCenterActionFL.gone()
                                    bindImage(reference.descriptor)
                                    setOnClickListener { onDownloadedMediaClicked?.invoke(albumItem) }
                                }
                            }
                        }
                    )
                }
                is FileLocalSource -> {
                    // Upload state is looked up by both the message rid and the album item's
                    // fileId.
                    uploadFileVM = ActorSDKMessenger.messenger().bindUpload(
                        rid, fileId,
                        object : UploadFileVMCallback {
                            // Shows the local file at once with an upload icon; the empty listener
                            // makes the view clickable but does nothing.
                            override fun onNotUploaded() {
                                GlobalScope.launch(Dispatchers.Main) {
                                    binding.mediaViewCenterActionFL.visible()
                                    binding.mediaViewCenterActionIV.setImageResource(R.drawable.conv_media_upload)
                                    binding.mediaViewProgressCV.invisible()
                                    bindImage(source.fileDescriptor)
                                    setOnClickListener {}
                                }
                            }

                            // Each progress callback repeats bindImage on the same local
                            // descriptor, and tapping the view asks for confirmation before
                            // stopUpload cancels the message's upload.
                            override fun onUploading(progress: Float) {
                                GlobalScope.launch(Dispatchers.Main) {
                                    binding.mediaViewCenterActionFL.visible()
                                    binding.mediaViewCenterActionIV.setImageResource(R.drawable.ic_cross)
                                    binding.mediaViewProgressCV.visible()
                                    binding.mediaViewProgressCV.value =
                                        (progress * 100).toInt()
                                    bindImage(source.fileDescriptor)
                                    setOnClickListener { v: View? ->
                                        val builder =
                                            MaterialAlertDialogBuilder(v!!.context)
                                                .setTitle(
                                                    v.context
                                                        .getString(R.string.alert_cancel_upload)
                                                )
                                                .setPositiveButton(R.string.dialog_ok) { _, _ ->
                                                    ActorSDKMessenger.messenger()
                                                        .stopUpload(peer, rid)
                                                }
                                                .setNegativeButton(R.string.dialog_cancel, null)
                                        builder.showSafe()
                                    }
                                }
                            }

                            // A callback for an item that is no longer shown is ignored. Clearing
                            // currentContent defeats the equality check in setPhoto, so the call
                            // below rebinds by looking the message up again.
                            override fun onUploaded() {
                                GlobalScope.launch(Dispatchers.Main) {
                                    if (currentContent != albumItem) return@launch
                                    currentContent = null
                                    setClickable(false)
                                    setPhoto(peer, rid, fileId, onDownloadedMediaClicked)
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Binds a whole message; with pickMode set, no tap ever opens the media.
     */
    fun setPhoto(
        peer: Peer,
        message: ChatItemModel.MessageModel,
        pickMode: Boolean = false,
        onDownloadedMediaClicked: ((ChatItemModel.MessageModel) -> Unit)?
    ) {
        // Rebinding the same message is skipped, so repeated calls keep the running binding and
        // its visible state.
        if (message == currentMessage) return
        unBind()
        currentMessage = message
        // Content that is not a DocumentContent clears the marker and returns, leaving the view
        // GONE from unBind.
        val content = message.content as? DocumentContent ?: let {
            currentMessage = null
            return
        }
        visible()
        // Cancels any running Coil request and clears the image, as in the album overload, so the
        // last message's picture does not show.
        CoilUtils.dispose(binding.mediaViewImageIV)
        binding.mediaViewImageIV.setImageDrawable(null)
        if (content is VideoContent) {
            binding.mediaViewVideoDurationTV.text = LayoutUtil.formatNumber(
                ActorSDKMessenger.messenger().formatter.formatDuration(content.duration)
            )
            binding.mediaViewVideoDurationTV.visible()
        } else if (content is PhotoContent) {
            binding.mediaViewVideoDurationTV.gone()
        }
        when (val source = content.source) {
            is FileRemoteSource -> {
                fileVM = ActorSDKMessenger.messenger().bindFile(
                    source.fileReference,
                    ActorSDKMessenger.messenger().isAutoStartMediaDownload(content),
                    object : FileVMCallback {
                        override fun onNotDownloaded() {
                            GlobalScope.launch(Dispatchers.Main) {
                                binding.mediaViewCenterActionFL.visible()
                                binding.mediaViewCenterActionIV.setImageResource(R.drawable.ic_download)
                                binding.mediaViewProgressCV.invisible()
                                showThumbnail(content.fastThumb)
                                binding.mediaViewCenterActionFL.setOnClickListener {
                                    ActorSDKMessenger.messenger().startDownloading((source).fileReference)
                                }
                                // In pick mode even a video cannot be opened before it is
                                // downloaded.
                                if (!pickMode && content is VideoContent) {
                                    setOnClickListener { onDownloadedMediaClicked?.invoke(message) }
                                } else {
                                    setOnClickListener(null)
                                }
                            }
                        }

                        override fun onDownloading(progress: Float) {
                            GlobalScope.launch(Dispatchers.Main) {
                                binding.mediaViewCenterActionFL.visible()
                                binding.mediaViewCenterActionIV.setImageResource(R.drawable.ic_cross)
                                binding.mediaViewProgressCV.visible()
                                binding.mediaViewProgressCV.value = (progress * 100).toInt()
                                showThumbnail(content.fastThumb)
                                binding.mediaViewCenterActionFL.setOnClickListener {
                                    ActorSDKMessenger.messenger().cancelDownloading(source.fileReference.fileId)
                                }
                            }
                        }

                        override fun onDownloaded(reference: FileSystemReference) {
                            GlobalScope.launch(Dispatchers.Main) {
                                binding.mediaViewCenterActionFL.gone()
                                bindImage(reference.descriptor)
                                // In Android, setOnClickListener marks a view clickable even when
                                // given null, so pick mode calls setClickable(false) to leave the
                                // view unclickable.
                                if (!pickMode) {
                                    setOnClickListener { onDownloadedMediaClicked?.invoke(message) }
                                } else {
                                    setClickable(false)
                                }
                            }
                        }
                    }
                )
            }
            is FileLocalSource -> {
                // Unlike the album overload, upload state here is keyed by the message rid alone.
                uploadFileVM = ActorSDKMessenger.messenger().bindUpload(
                    message.rid,
                    object : UploadFileVMCallback {
                        override fun onNotUploaded() {
                            GlobalScope.launch(Dispatchers.Main) {
                                binding.mediaViewCenterActionFL.visible()
                                binding.mediaViewCenterActionIV.setImageResource(R.drawable.conv_media_upload)
                                binding.mediaViewProgressCV.invisible()
                                bindImage(source.fileDescriptor)
                                // In pick mode no listener is set, so the view's clickable state
                                // is left as it was.
                                if (!pickMode) {
                                    setOnClickListener {}
                                }
                            }
                        }

                        override fun onUploading(progress: Float) {
                            GlobalScope.launch(Dispatchers.Main) {
                                binding.mediaViewCenterActionFL.visible()
                                binding.mediaViewCenterActionIV.setImageResource(R.drawable.ic_cross)
                                binding.mediaViewProgressCV.visible()
                                binding.mediaViewProgressCV.value = (progress * 100).toInt()
                                bindImage(source.fileDescriptor)
                                // Tapping during upload asks for confirmation; on OK the upload of
                                // this message's rid is stopped.
                                setOnClickListener { v: View? ->
                                    val builder = MaterialAlertDialogBuilder(v!!.context)
                                        .setTitle(v.context.getString(R.string.alert_cancel_upload))
                                        .setPositiveButton(R.string.dialog_ok) { _, _ ->
                                            ActorSDKMessenger.messenger()
                                                .stopUpload(peer, message.rid)
                                        }
                                        .setNegativeButton(R.string.dialog_cancel, null)
                                    builder.showSafe()
                                }
                            }
                        }

                        // Same guard as the album overload: a callback for a message no longer
                        // shown is ignored, and clearing currentMessage lets the same message pass
                        // the early return and bind again.
                        override fun onUploaded() {
                            GlobalScope.launch(Dispatchers.Main) {
                                if (currentMessage != message) return@launch
                                currentMessage = null
                                setClickable(false)
                                setPhoto(peer, message, pickMode, onDownloadedMediaClicked)
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Loads the full image or the video file through Coil, with hardware bitmaps turned off and
     * corners rounded by cornerRadius.
     */
    private fun bindImage(descriptor: String) {
        binding.mediaViewImageIV.load(descriptor) {
            allowHardware(false)
            videoFrameMillis(0) // set frame to the first frame
            crossfade(true)
            transformations(RoundedCornersTransformation(cornerRadius))
        }
    }

    /**
     * Loads the blurred fast thumbnail unless an image is already drawn and a thumbnail load has
     * already started. Example: the first onDownloading call with an empty image loads it, and
     * later progress calls skip once it is drawn. A null fastThumb loads nothing.
     */
    private fun showThumbnail(fastThumb: FastThumb?) {
        if (binding.mediaViewImageIV.drawable == null || !isFastThumbLoaded) {
            if (fastThumb != null) {
                isFastThumbLoaded = true
                // Any earlier thumbnail request is disposed first so two loads do not race into
                // the same ImageView.
                fastThumbDisposable?.dispose()

                binding.mediaViewImageIV.load(fastThumb.image) {
                    allowHardware(false)
                    crossfade(true)
                    transformations(BlurTransformation(), RoundedCornersTransformation(cornerRadius))
                    listener(object : ImageRequest.Listener {
                        override fun onStart(request: ImageRequest) {
                        }

                        override fun onSuccess(
                            request: ImageRequest,
                            result: SuccessResult
                        ) {
                        }

                        // A failed load resets the flag so the next state callback tries the
                        // thumbnail again.
                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            isFastThumbLoaded = false
                        }

                        // A cancelled load, for example one disposed by unBind or by a newer
                        // request, is likewise treated as not loaded.
                        override fun onCancel(request: ImageRequest) {
                            isFastThumbLoaded = false
                        }
                    })
                }.let { fastThumbDisposable = it }
            }
        }
    }

    /**
     * Disposes the thumbnail request, detaches both view models, clears both markers and the
     * thumbnail flag, and hides the view with GONE. Both setPhoto overloads call it before binding
     * and then call visible() themselves.
     */
    fun unBind() {
        fastThumbDisposable?.dispose()
        if (fileVM != null) {
            fileVM!!.detach()
            fileVM = null
        }
        if (uploadFileVM != null) {
            uploadFileVM!!.detach()
            uploadFileVM = null
        }
        currentMessage = null
        isFastThumbLoaded = false
        visibility = GONE
        currentContent = null
    }
}
