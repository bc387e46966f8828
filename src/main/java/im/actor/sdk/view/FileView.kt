/*
 * Shows one conversation message either as a photo or video tile or as a document row, found by
 * its id through the messenger's conversation engine. setDocument picks the layout from the
 * message content, and setPhoto or setFile fill it. For a remote source they bind a download view
 * model, and for a local source an upload view model. Each callback posts its UI changes to
 * Dispatchers.Main. currentId records the bound message, and unBind runs before a new id is bound:
 * it detaches both view models, drops any download click listener, resets currentId to 0 and hides
 * the view.
 */
package im.actor.sdk.view

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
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
import im.actor.sdk.databinding.FileViewBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.FileTypes
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.images.ops.ImageLoading
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The three constructors repeat the same setup. Only the two that receive an AttributeSet call
 * init, so a view built from code alone never applies the actualImageScaleType mapping.
 */
class FileView : ConstraintLayout {
    /**
     * Download view model for the bound remote file, kept so unBind can detach it before another
     * message is shown.
     */
    private var fileVM: FileVM? = null
    /**
     * Upload view model for a bound local file, detached by unBind in the same way.
     */
    private var uploadFileVM: UploadFileVM? = null
    /**
     * Set only when setFile installs a download click listener on the whole view, so unBind
     * removes a listener only if this class added it.
     */
    private var downloadClickSet = false
    /**
     * Id of the message currently shown, with 0 meaning nothing is bound. setPhoto and setFile
     * return early when asked for the id already bound, and the background thumbnail job in
     * setFile compares against it to drop stale results.
     */
    var currentId: Long = 0

    /**
     * Inflated and attached in each constructor. It holds both the photo root and the file root,
     * which are switched by visibility.
     */
    private val binding: FileViewBinding

    val name: TextView
        get() = binding.name
    val sign: AppCompatImageView
        get() = binding.sign
    val sizeAndDate: TextView
        get() = binding.sizeAndDate
    val photoName: AppCompatTextView
        get() = binding.fileViewPhotoNameTV
    val photoSizeAndDate: TextView
        get() = binding.sizeAndDate

    /**
     * Gives the drawee view a Fresco hierarchy with a 10 ms fade and 4dp corners. BITMAP_ONLY
     * rounds the decoded bitmap itself instead of drawing an overlay.
     */
    constructor(context: Context) : super(context) {
        binding = FileViewBinding.inflate(LayoutInflater.from(context), this, true)

        binding.fileViewPhotoImageDV.setHierarchy(
                GenericDraweeHierarchyBuilder(resources)
                        .setFadeDuration(10)
                        .setRoundingParams(RoundingParams()
                                .setCornersRadius(Screen.dp(4f).toFloat())
                                .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY))
                        .build()
        )
        // Both progress indicators run from 0 to 100, so a callback's progress fraction times 100
        // maps straight onto them.
        binding.progressBar.max = 100
        binding.progressBar.progress = 0
        binding.fileViewPhotoProgressCV.maxValue = 100
        binding.fileViewPhotoProgressCV.value = 0
        binding.fileViewPhotoProgressCV.useRotation = true
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = FileViewBinding.inflate(LayoutInflater.from(context), this, true)

        binding.fileViewPhotoImageDV.setHierarchy(
                GenericDraweeHierarchyBuilder(resources)
                        .setFadeDuration(10)
                        .setRoundingParams(RoundingParams()
                                .setCornersRadius(Screen.dp(4f).toFloat())
                                .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY))
                        .build()
        )
        binding.progressBar.max = 100
        binding.progressBar.progress = 0
        binding.fileViewPhotoProgressCV.maxValue = 100
        binding.fileViewPhotoProgressCV.value = 0
        binding.fileViewPhotoProgressCV.useRotation = true

        // Applies the actualImageScaleType XML attribute on top of the hierarchy built above.
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        binding = FileViewBinding.inflate(LayoutInflater.from(context), this, true)

        binding.fileViewPhotoImageDV.setHierarchy(
                GenericDraweeHierarchyBuilder(resources)
                        .setFadeDuration(10)
                        .setRoundingParams(RoundingParams()
                                .setCornersRadius(Screen.dp(4f).toFloat())
                                .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY))
                        .build()
        )
        binding.progressBar.max = 100
        binding.progressBar.progress = 0
        binding.fileViewPhotoProgressCV.maxValue = 100
        binding.fileViewPhotoProgressCV.value = 0
        binding.fileViewPhotoProgressCV.useRotation = true

        init(attrs)
    }

    /**
     * Turns the actualImageScaleType enum value into a pair: the ImageView scale type of the
     * drawee view and the Fresco scale type of its hierarchy. The attribute defaults to 2, which
     * is FIT_CENTER, and any unknown value also falls back to FIT_CENTER.
     */
    fun init(attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(
                attrs,
                R.styleable.FileView)

        val binding = this.binding
        val hierarchy = binding.fileViewPhotoImageDV.hierarchy

        var scaleTypeOverlay: ScalingUtils.ScaleType?
        val scale = array.getInt(R.styleable.FileView_actualImageScaleType, 2)
        when (scale) {
            -1 -> {
                // -1 clears the scale type on the hierarchy; the view keeps its own, since
                // ImageView does not accept a null scale type.
                scaleTypeOverlay = null
            }
            0 -> {
                binding.fileViewPhotoImageDV.scaleType = ImageView.ScaleType.FIT_XY
                scaleTypeOverlay = ScalingUtils.ScaleType.FIT_XY
            }
            1 -> {
                binding.fileViewPhotoImageDV.scaleType = ImageView.ScaleType.FIT_START
                scaleTypeOverlay = ScalingUtils.ScaleType.FIT_START
            }
            2 -> {
                binding.fileViewPhotoImageDV.scaleType = ImageView.ScaleType.FIT_CENTER
                scaleTypeOverlay = ScalingUtils.ScaleType.FIT_CENTER
            }
            3 -> {
                binding.fileViewPhotoImageDV.scaleType = ImageView.ScaleType.FIT_END
                scaleTypeOverlay = ScalingUtils.ScaleType.FIT_END
            }
            4 -> {
                binding.fileViewPhotoImageDV.scaleType = ImageView.ScaleType.CENTER
                scaleTypeOverlay = ScalingUtils.ScaleType.CENTER
            }
            5 -> {
                binding.fileViewPhotoImageDV.scaleType = ImageView.ScaleType.CENTER_INSIDE
                scaleTypeOverlay = ScalingUtils.ScaleType.CENTER_INSIDE
            }
            6 -> {
                binding.fileViewPhotoImageDV.scaleType = ImageView.ScaleType.CENTER_CROP
                scaleTypeOverlay = ScalingUtils.ScaleType.CENTER_CROP
            }
            // ImageView.ScaleType has no FOCUS_CROP, so the view gets CENTER_CROP while the
            // hierarchy gets FOCUS_CROP. Case 8 likewise pairs the view's FIT_START with
            // FIT_BOTTOM_START.
            7 -> {
                binding.fileViewPhotoImageDV.scaleType = ImageView.ScaleType.CENTER_CROP
                scaleTypeOverlay = ScalingUtils.ScaleType.FOCUS_CROP
            }
            8 -> {
                binding.fileViewPhotoImageDV.scaleType = ImageView.ScaleType.FIT_START
                scaleTypeOverlay = ScalingUtils.ScaleType.FIT_BOTTOM_START
            }
            else -> {
                binding.fileViewPhotoImageDV.scaleType = ImageView.ScaleType.FIT_CENTER
                scaleTypeOverlay = ScalingUtils.ScaleType.FIT_CENTER
            }
        }
        // Written once after the switch, so every branch, including -1 with its null value,
        // reaches the hierarchy.
        hierarchy.actualImageScaleType = scaleTypeOverlay

        // The TypedArray has been fully read by this point and must be recycled after use.
        array.recycle()
    }

    /**
     * Chooses the layout for a message. Nothing happens when fileId equals the bound id; otherwise
     * the old binding is released first. A null or 0 id leaves the view hidden. So does a missing
     * message, or content that is neither photo, video nor document.
     */
    fun setDocument(peer: Peer, fileId: Long?, deletable: Boolean, pickMode: Boolean = false) {
        if (fileId == null || fileId != currentId) {
            // unBind sets currentId to 0, so the setPhoto or setFile call below never hits its
            // same-id early return.
            unBind()
            if (fileId == null || fileId == 0L) {
                currentId = 0
                return
            }

            val message: Message? = (messenger()).moduleContext.messagesModule.getConversationEngine(peer).getValue(fileId)
            // Photo and video are tested before DocumentContent, so media content reaches setPhoto
            // and only other document content goes to setFile.
            if (message?.content is PhotoContent || message?.content is VideoContent) {
                setPhoto(peer, fileId, deletable, pickMode)
            } else if (message?.content is DocumentContent) {
                setFile(peer, fileId, deletable, pickMode)
            }
        }
    }

    /**
     * Fills the photo or video tile. It returns early for the id already bound. For a null or 0
     * id, a missing message or non-document content, it leaves currentId at 0 and the view hidden
     * by unBind. Only after those checks does it make the view visible.
     */
    fun setPhoto(peer: Peer, fileId: Long?, deletable: Boolean, pickMode: Boolean = false) {
        val binding = this.binding
        if (fileId != null) {
            if (fileId == currentId) {
                return
            }
        }
        this.unBind()
        if (fileId == null || fileId == 0L) {
            this.currentId = 0L
            return
        }
        // Recorded before the lookup. Each failure path below puts it back to 0.
        this.currentId = fileId

        val message = (messenger()).moduleContext.messagesModule.getConversationEngine(peer).getValue(fileId)
        if (message == null) {
            this.currentId = 0L
            return
        }

        val doc = message.content as? DocumentContent
        if (doc == null) {
            this.currentId = 0L
            return
        }

        this.visibility = View.VISIBLE

        binding.fileViewPhotoRootCL.visibility = VISIBLE
        binding.fileViewFileRootCL.visibility = GONE

        // The caption reads "<date> (<size>)", built from the message date and the source size,
        // then passed through LayoutUtil.formatNumber.
        photoSizeAndDate.text = LayoutUtil.formatNumber(
                (messenger()).formatter.formatGenericDateAndTime(message.date) +
                        " (" + (messenger()).formatter.formatFileSize(doc.source.size) + ")")
        photoName.text = doc.source.fileName

        // Clears the previous message's image before the callbacks set a thumbnail or the real
        // file.
        binding.fileViewPhotoImageDV.setImageURI(null as String?)

        // The duration badge shows only for video and is hidden for photos.
        if (doc is VideoContent) {
            binding.fileViewPhotoVideoDurationRootCV.visibility = VISIBLE
            binding.fileViewPhotoVideoDurationTV.text =
                    LayoutUtil.formatNumber(messenger().formatter.formatDuration(doc.duration))
        } else if (doc is PhotoContent) {
            binding.fileViewPhotoVideoDurationRootCV.visibility = GONE
        }

        val source = doc.source

        // Remote files go through bindFile. Its second argument is the messenger's auto-download
        // setting for this document.
        if (source is FileRemoteSource) {
            fileVM = messenger().bindFile(source.fileReference,
                    messenger().isFileAutoDownloadEnabled(doc),
                    object : FileVMCallback {
                        // The file is not on disk yet. The download action is shown over the
                        // blurred fast thumb, and tapping the center action, not the whole view,
                        // starts the download.
                        override fun onNotDownloaded() {
                            GlobalScope.launch(Dispatchers.Main) {
                                binding.fileViewPhotoCenterActionFL.visibility = VISIBLE
                                binding.fileViewPhotoCenterActionIV.setImageResource(R.drawable.ic_download)
                                binding.fileViewPhotoProgressCV.visibility = INVISIBLE
                                showThumbnail(doc.fastThumb)
                                binding.fileViewPhotoCenterActionFL.setOnClickListener {
                                    messenger().startDownloading(source.fileReference)
                                }
                            }
                        }

                        override fun onDownloading(progress: Float) {
                            GlobalScope.launch(Dispatchers.Main) {
                                binding.fileViewPhotoProgressCV.visibility = VISIBLE
                                // Converts the fraction to a percent for the 0..100 ring. For
                                // example, 0.375 becomes 37, because toInt truncates.
                                binding.fileViewPhotoProgressCV.value = (progress * 100).toInt()
                                showThumbnail(doc.fastThumb)
                            }
                        }

                        // Once the file is on disk, the full image from the reference's descriptor
                        // path replaces the thumbnail.
                        override fun onDownloaded(reference: FileSystemReference) {
                            GlobalScope.launch(Dispatchers.Main) {
                                binding.fileViewPhotoCenterActionFL.visibility = GONE
                                binding.fileViewPhotoProgressCV.visibility = INVISIBLE
                                bindImage(reference.descriptor)
                            }
                        }
                    })
        } else if (source is FileLocalSource) {
            // A local source is being sent. The upload view model is keyed by the message id,
            // every state shows the local file itself, and only the progress ring changes.
            uploadFileVM = messenger().bindUpload(fileId,
                    object : UploadFileVMCallback {
                        override fun onNotUploaded() {
                            GlobalScope.launch(Dispatchers.Main) {
                                binding.fileViewPhotoProgressCV.visibility = INVISIBLE
                                bindImage(source.fileDescriptor)
                            }
                        }

                        override fun onUploading(progress: Float) {
                            GlobalScope.launch(Dispatchers.Main) {
                                binding.fileViewPhotoProgressCV.visibility = VISIBLE
                                binding.fileViewPhotoProgressCV.value = (progress * 100).toInt()
                                bindImage(source.fileDescriptor)
                            }
                        }

                        override fun onUploaded() {
                            GlobalScope.launch(Dispatchers.Main) {
                                binding.fileViewPhotoProgressCV.visibility = INVISIBLE
                                bindImage(source.fileDescriptor)
                            }
                        }
                    })
        }
    }

    /**
     * Decodes the fast thumb's image bytes and shows them blurred through FastThumbLoader.blur
     * with 3f. A null thumb or a decode exception leaves the current image as it was. It is called
     * on the main thread from the download callbacks.
     */
    internal fun showThumbnail(fastThumb: FastThumb?) {
        if (fastThumb != null) {
            val origin: Bitmap
            try {
                origin = ImageLoading.loadBitmap(fastThumb.image)
            } catch (e: Exception) {
                return
            }

            binding.fileViewPhotoImageDV.setImageBitmap(FastThumbLoader.blur(origin, 3f))
        }
    }

    /**
     * The descriptor is used as a local file path and loaded through a file Uri built by
     * Uri.fromFile.
     */
    internal fun bindImage(descriptor: String) {
        val uri = Uri.fromFile(File(descriptor))
        binding.fileViewPhotoImageDV.setImageURI(uri, null)
    }

    /**
     * Fills the document row with the same early returns and failure handling as setPhoto. The
     * thumbnail is prepared in the background, and the sign icon and the linear progress bar show
     * the download or upload state.
     */
    fun setFile(peer: Peer, fileId: Long?, deletable: Boolean, pickMode: Boolean = false) {
        val binding = this.binding
        if (fileId != null) {
            if (fileId == currentId) {
                return
            }
        }
        this.unBind()
        if (fileId == null || fileId == 0L) {
            this.currentId = 0L
            return
        }
        this.currentId = fileId

        val message = (messenger()).moduleContext.messagesModule.getConversationEngine(peer).getValue(fileId)
        if (message == null) {
            this.currentId = 0L
            return
        }

        val doc = message.content as? DocumentContent
        if (doc == null) {
            this.currentId = 0L
            return
        }

        this.visibility = View.VISIBLE

        binding.fileViewPhotoRootCL.visibility = GONE
        binding.fileViewFileRootCL.visibility = VISIBLE

        binding.sizeAndDate.text = LayoutUtil.formatNumber(
                (messenger()).formatter.formatGenericDateAndTime(message.date) +
                        " (" + (messenger()).formatter.formatFileSize(doc.source.size) + ")")
        binding.name.text = doc.source.fileName

        // The type from the extension decides in setFileThumb whether a decoded preview may
        // replace the generic icon.
        val type = FileTypes.getType(doc.ext)
        // Decode and blur the fast thumb off the main thread, then apply it on the main thread
        GlobalScope.launch {
            // Stays null when there is no fast thumb or when decoding or blurring throws, and
            // setFileThumb then falls back to the type icon.
            var bitmap: Bitmap? = null
            if (doc.fastThumb != null) {
                try {
                    bitmap = ImageLoading.loadBitmap(doc.fastThumb.image)
                    bitmap = FastThumbLoader.blur(bitmap, 3f)
                } catch (_: Exception) {}
            }
            GlobalScope.launch(Dispatchers.Main) {
                // The view may have been rebound or unbound while the job ran. Applying the result
                // only while currentId still matches keeps an older message's thumbnail off the
                // new one.
                if (currentId == fileId) {
                    setFileThumb(bitmap, type)
                }
            }
        }

        val source = doc.source

        if (source is FileRemoteSource) {
            fileVM = messenger().bindFile(
                    source.fileReference,
                    messenger().isFileAutoDownloadEnabled(doc),
                    object : FileVMCallback {
                        // Here the whole view becomes the download button, except in pickMode,
                        // where no listener is installed. The flag lets unBind remove the listener
                        // later. onDownloaded does not clear it, so it stays until the next
                        // unBind.
                        override fun onNotDownloaded() {
                            GlobalScope.launch(Dispatchers.Main) {
                                binding.sign.visibility = View.VISIBLE
                                binding.sign.setImageResource(R.drawable.ic_download)
                                binding.progressBar.visibility = View.INVISIBLE
                                if (!pickMode) {
                                    downloadClickSet = true
                                    this@FileView.setOnClickListener {
                                        (messenger()).startDownloading(source.fileReference)
                                    }
                                }
                            }
                        }

                        override fun onDownloading(progress: Float) {
                            GlobalScope.launch(Dispatchers.Main) {
                                binding.sign.visibility = View.GONE
                                binding.progressBar.visibility = View.VISIBLE
                                binding.progressBar.progress = (progress * 100).toInt()
                            }
                        }

                        override fun onDownloaded(reference: FileSystemReference) {
                            GlobalScope.launch(Dispatchers.Main) {
                                binding.sign.visibility = View.GONE
                                binding.progressBar.visibility = View.INVISIBLE
                            }
                        }
                    }
            )
        } else if (source is FileLocalSource) {
            uploadFileVM = messenger().bindUpload(fileId,
                    object : UploadFileVMCallback {
                        // Upload states only toggle the progress bar. The download sign stays gone
                        // for a local source.
                        override fun onNotUploaded() {
                            GlobalScope.launch(Dispatchers.Main) {
                                binding.sign.visibility = View.GONE
                                binding.progressBar.visibility = View.INVISIBLE
                            }
                        }

                        override fun onUploading(progress: Float) {
                            GlobalScope.launch(Dispatchers.Main) {
                                binding.sign.visibility = View.GONE
                                binding.progressBar.visibility = View.VISIBLE
                                binding.progressBar.progress = (progress * 100).toInt()
                            }
                        }

                        override fun onUploaded() {
                            GlobalScope.launch(Dispatchers.Main) {
                                binding.sign.visibility = View.GONE
                                binding.progressBar.visibility = View.INVISIBLE
                            }
                        }
                    }
            )
        }
    }

    /**
     * A decoded preview is shown only when type is -2 and the bitmap is not null: 72dp,
     * center-cropped, with 4dp card corners. Every other case shows
     * LayoutUtil.formatFileThumb(type) at 48dp with square corners. Width and height are changed
     * on the existing layout params, so requestLayout is needed for the new size to apply.
     */
    internal fun setFileThumb(bitmap: Bitmap?, type: Int) {
        val binding = this.binding

        if (type == -2) {
            if (bitmap != null) {
                binding.fileImageCV.radius = Screen.dp(4f).toFloat()
                binding.fileImage.setImageBitmap(bitmap)
                binding.fileImage.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.fileImage.layoutParams.width = Screen.dp(72f)
                binding.fileImage.layoutParams.height = Screen.dp(72f)
                binding.fileImage.requestLayout()
            } else {
                binding.fileImageCV.radius = Screen.dp(0f).toFloat()
                binding.fileImage.setImageResource(LayoutUtil.formatFileThumb(type))
                binding.fileImage.layoutParams.width = Screen.dp(48f)
                binding.fileImage.layoutParams.height = Screen.dp(48f)
                binding.fileImage.requestLayout()
            }
        } else {
            binding.fileImageCV.radius = Screen.dp(0f).toFloat()
            binding.fileImage.setImageResource(LayoutUtil.formatFileThumb(type))
            binding.fileImage.layoutParams.width = Screen.dp(48f)
            binding.fileImage.layoutParams.height = Screen.dp(48f)
            binding.fileImage.requestLayout()
        }
    }

    /**
     * Releases what belongs to the bound message. It detaches both view models and drops their
     * references, removes a listener added by setFile, hides the photo download action, resets
     * currentId to 0 and hides the whole view. setPhoto or setFile make the view visible again
     * once binding succeeds.
     */
    private fun unBind() {
        if (fileVM != null) {
            fileVM!!.detach()
        }
        fileVM = null
        if (uploadFileVM != null) {
            uploadFileVM!!.detach()
        }
        uploadFileVM = null
        if (downloadClickSet) {
            // setOnClickListener turned clickable on, and clearing the listener does not turn it
            // off, so clickable is reset here explicitly.
            this.setOnClickListener(null)
            this.isClickable = false
            downloadClickSet = false
        }
        binding.fileViewPhotoCenterActionFL.visibility = GONE
        currentId = 0

        this.visibility = View.GONE
    }
}
