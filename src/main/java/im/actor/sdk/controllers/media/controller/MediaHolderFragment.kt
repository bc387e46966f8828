/*
 * Shows a single photo or video message and switches its views between a blurred fast thumbnail,
 * download or cancel controls, and the downloaded file. onCreate resolves the message from the
 * peer id in the activity intent and the message id argument. onResume binds the file to a FileVM
 * whose three callbacks drive the UI state, and onPause detaches that binding and stops the video.
 * The callbacks post their view changes to the main dispatcher through GlobalScope.
 * currentFragmentCallback and downloadCompletedCallback tell the host which holder is visible and
 * when its file finished, the latter identified by currentPosition.
 */
package im.actor.sdk.controllers.media.controller

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.droidkit.progress.CircularView
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.Log
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.conversation.view.FastThumbLoader
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.images.ops.ImageLoading
import im.actor.sdk.util.launchMain
import java.io.File
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MediaHolderFragment : BaseFragment() {

    /**
     * Assigned only in onCreate when arguments exist. onResume casts its content to
     * DocumentContent, so it must be set before the fragment resumes.
     */
    lateinit var message: Message

    private lateinit var peer: Peer
    lateinit var photoView: SubsamplingScaleImageView

    lateinit var videoView: VideoView

    lateinit var centerActionView: View

    lateinit var downloadBtn: AppCompatImageView
    lateinit var downloadProgress: CircularView
    lateinit var playBtn: ImageView
    /**
     * Passed back unchanged through downloadCompletedCallback so the host can tell which holder
     * finished; it stays 0 unless the owner sets it.
     */
    var currentPosition: Int = 0
    /**
     * Invoked on every onResume, and again by resetScaleAndCenter, with this fragment as the
     * argument.
     */
    var currentFragmentCallback: ((MediaHolderFragment) -> Unit)? = null

    var downloadCompletedCallback: ((Int) -> Unit)? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Read from the hosting activity's intent, falling back to 0 when the extra is missing;
        // the message lookup below depends on this peer.
        peer = Peer.fromUniqueId(requireActivity().intent.getLongExtra("chat_peer", 0))
        val receivedArguments = arguments
        if (receivedArguments != null) {
            // Looked up by id in the peer's conversation engine and cast to Message, so the engine
            // must hold a message for that id.
            message = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
                    .getValue(receivedArguments.getLong("message_id", 0)) as Message
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_media_holder, container, false)

        photoView = view.findViewById(R.id.mediaHolderFragmentImageView)

        videoView = view.findViewById(R.id.mediaHolderFragmentVideoView)

        centerActionView = view.findViewById(R.id.mediaHolderFragmentCenterActions)
        downloadBtn = view.findViewById(R.id.mediaHolderFragmentDownloadBtn)
        downloadProgress = view.findViewById(R.id.mediaHolderFragmentProgressBar)
        playBtn = view.findViewById(R.id.mediaHolderFragmentPlayBtn)

        return view
    }

    /**
     * Kept so onPause and resetScaleAndCenter can detach it. It is null while paused or when the
     * document's source is not a FileRemoteSource.
     */
    private var bindedFile: FileVM? = null

    override fun onResume() {
        super.onResume()
        currentFragmentCallback?.invoke(this)
        val document = message.content as DocumentContent
        // Only remote sources are bound; for any other source no view state is set here.
        if (document.source is FileRemoteSource) {
            val location = (document.source as FileRemoteSource).fileReference
            // The second argument is true only for photos. Each callback posts its view changes to
            // Dispatchers.Main rather than touching the views directly.
            bindedFile = ActorSDKMessenger.messenger().bindFile(location, document is PhotoContent, object : FileVMCallback {

                override fun onNotDownloaded() {
                    showThumbnail(document.fastThumb)
                    GlobalScope.launch(Dispatchers.Main) {
                        photoView.isZoomEnabled = false
                        centerActionView.visibility = View.VISIBLE
                        downloadBtn.setImageResource(R.drawable.ic_download)
                        downloadBtn.visibility = View.VISIBLE
                        playBtn.visibility = View.GONE
                        downloadProgress.visibility = View.GONE
                        // The click listener is replaced in each state, so the same button starts
                        // a download here and cancels it in onDownloading.
                        downloadBtn.setOnClickListener {
                            // Downloading starts only when write-storage permission is granted;
                            // otherwise only a toast is shown.
                            if (ContextCompat.checkSelfPermission(
                                            requireContext(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                ActorSDKMessenger.messenger().startDownloading(location)
                            } else {
                                Toast.makeText(
                                        context,
                                        R.string.no_storage_permission,
                                        Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                }

                override fun onDownloading(progress: Float) {
                    showThumbnail(document.fastThumb)
                    GlobalScope.launch(Dispatchers.Main) {
                        photoView.isZoomEnabled = false
                        centerActionView.visibility = View.VISIBLE
                        downloadBtn.setImageResource(R.drawable.ic_cross)
                        downloadBtn.visibility = View.VISIBLE
                        playBtn.visibility = View.GONE
                        downloadBtn.setOnClickListener {
                            ActorSDKMessenger.messenger().cancelDownloading(location.fileId)
                        }
                        downloadProgress.visibility = View.VISIBLE
                        // A progress of 0.5 gives 0.5 * 100 = 50.0, truncated to 50, so the view
                        // shows 50.
                        downloadProgress.value = (progress * 100).toInt()
                    }
                }

                override fun onDownloaded(reference: FileSystemReference) {
                    GlobalScope.launch(Dispatchers.Main) {
                        // For a photo, the controls are hidden and the full file replaces the
                        // thumbnail, with zoom enabled.
                        if (document is PhotoContent) {
                            centerActionView.visibility = View.GONE
                            photoView.visibility = View.VISIBLE
                            photoView.isZoomEnabled = true
                            videoView.visibility = View.GONE
                            val imageUri = Uri.fromFile(File(reference.descriptor))
                            photoView.setImage(ImageSource.uri(imageUri))
                            downloadCompletedCallback?.invoke(currentPosition)
                        } else if (document is VideoContent) {
                            val videoUri = Uri.fromFile(File(reference.descriptor))
                            videoView.setVideoURI(videoUri)
                            photoView.setImage(ImageSource.uri(videoUri))
                            showFirstFrameOfVideo(videoUri)
                            centerActionView.visibility = View.VISIBLE
                            playBtn.visibility = View.VISIBLE
                            downloadProgress.visibility = View.GONE
                            downloadBtn.visibility = View.GONE
                            videoView.visibility = View.VISIBLE
                            photoView.visibility = View.VISIBLE
                            photoView.bringToFront()
                            photoView.isZoomEnabled = false
                            centerActionView.bringToFront()
                            downloadCompletedCallback?.invoke(currentPosition)
                        }
                    }
                }
            })

        }
    }

    /**
     * Decodes the fast thumb, blurs it with radius 7 and scales it on a background coroutine, then
     * sets it on the main thread. For example, a 90x60 thumb in a 1080x1920 view gives scaleWidth
     * 12 and scaleHeight 32; the minimum, 12, yields 1080x720, which fits inside the view and
     * keeps the aspect ratio.
     */
    fun showThumbnail(fastThumb: FastThumb?) {
        GlobalScope.launch {
            if (fastThumb != null) {
                var preview: Bitmap
                try {
                    preview = ImageLoading.loadBitmap(fastThumb.image)

                    preview = FastThumbLoader.blur(requireContext(), preview, 7f)
                    // Before layout the view's size is 0, so scaling is skipped and the blurred
                    // thumb keeps its own size.
                    if (photoView.width > 0 && photoView.height > 0) {
                        val scaleWidth = photoView.width / preview.width.toDouble()
                        val scaleHeight = photoView.height / preview.height.toDouble()
                        val scale = min(scaleWidth, scaleHeight)
                        preview = Bitmap.createScaledBitmap(
                                preview,
                                (preview.width * scale).toInt(),
                                (preview.height * scale).toInt(),
                                true
                        )
                    }
                } catch (e: Exception) {
                    // Any failure while decoding, blurring or scaling abandons the thumbnail. This
                    // includes requireContext throwing after the fragment is detached.
                    return@launch
                }
                try {
                    GlobalScope.launchMain {
                        photoView.setImage(ImageSource.bitmap(preview))
                    }
                } catch (e: Exception) {
                    // Ignore
                }
            }
        }
    }

    /**
     * Runs on the calling thread; here it is called from the main-dispatcher coroutine in
     * onDownloaded. It reads the frame at time 0 from the file path. On failure it only logs,
     * leaving photoView with the image set just before the call, and the retriever is released in
     * every case.
     */
    fun showFirstFrameOfVideo(uri: Uri){
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(uri.path)
            val bitmap = mediaMetadataRetriever.getFrameAtTime(0)
            if (bitmap != null) {
                photoView.setImage(ImageSource.bitmap(bitmap))
            }
        }catch (e: Exception){
            Log.e(MediaHolderFragment::class.java.name,e)
        } finally {
            mediaMetadataRetriever.release()
        }
    }

    override fun onPause() {
        super.onPause()
        // Detaching before clearing the field stops further callbacks from updating these views;
        // the next onResume binds again.
        bindedFile?.detach()
        bindedFile = null
        // Playback is stopped and photoView shown so the holder comes back showing the still
        // image, not the video surface.
        videoView.stopPlayback()
        videoView.visibility = View.GONE
        photoView.visibility = View.VISIBLE
    }

    /**
     * Rebinds from scratch by detaching and calling onResume directly, which also fires
     * currentFragmentCallback again, then resets zoom. Any exception is printed and ignored, such
     * as lateinit views not yet assigned when this runs before onCreateView.
     */
    fun resetScaleAndCenter() {
        try {
            bindedFile?.detach()
            bindedFile = null
            onResume()
            photoView.resetScaleAndCenter()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
