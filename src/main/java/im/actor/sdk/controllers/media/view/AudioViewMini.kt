/*
 * Compact row that shows a file, voice or video attachment and drives its download, upload and
 * play controls. setMusic looks up the message in the peer's conversation engine. It then binds a
 * download view model for a remote source or an upload view model for a local one. Their callbacks
 * repaint the icon, progress bar and click handlers on the main thread. currentId and the bound
 * models are shared state: unBind detaches the models before each rebind, and a finished upload
 * re-enters setMusic.
 */
package im.actor.sdk.controllers.media.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.VoiceContent
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.core.viewmodel.UploadFileVM
import im.actor.core.viewmodel.UploadFileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.AudioViewMiniBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.FileTypes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AudioViewMini : ConstraintLayout {
    private var peer: Peer? = null
    private var fileVM: FileVM? = null
    private var uploadFileVM: UploadFileVM? = null
    /**
     * True for voice notes and for extensions FileTypes recognises (getType not -1); selects the
     * file icon and label over the audio ones.
     */
    private var isFile = false
    private var isSingleMode = false
    /**
     * Invoked from both the action icon and the whole row once the file is available.
     */
    var playListener: (() -> Unit)? = null
    private var isVideo = false
    /**
     * Key of the currently bound message, where 0 means nothing is bound; setMusic compares
     * against it to skip rebinding the same message.
     */
    var currentId = 0L

    /**
     * Inflated and attached during construction, before the init block below colours its progress
     * bar.
     */
    val binding = AudioViewMiniBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.musicProgressBar.setColor(ActorStyle.getPrimaryColor(context))
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Clears any previous binding and goes straight to the playable state, since no file model is
     * bound for video.
     */
    fun setVideo() {
        unBind()
        isVideo = true
        setVisibility(View.VISIBLE)
        setDefaultUi()
        setDownloadedUI()
    }

    fun setMusic(
        peer: Peer,
        fileId: Long?,
        pickMode: Boolean = false,
        isSingleMode: Boolean = false,
    ) {
        // A null fileId never matches here because currentId is a non-null Long, so it falls
        // through to the reset below.
        if (fileId == currentId) {
            return
        }
        unBind()
        if (fileId == null || fileId == 0L) {
            currentId = 0L
            return
        }
        currentId = fileId
        // The message is found using fileId as its key; if it is missing or not a document,
        // currentId returns to 0 so a later call with the same id retries instead of returning
        // early.
        val messageState: Message = messenger().moduleContext.messagesModule.getConversationEngine(peer)
            .getValue(fileId) as Message? ?: run {
            currentId = 0L
            return
        }
        val documentContent = messageState.content as? DocumentContent ?: run {
            currentId = 0L
            return
        }
        this.isFile = documentContent is VoiceContent ||
                FileTypes.getType(documentContent.ext) != -1
        this.peer = peer
        this.isSingleMode = isSingleMode
        setVisibility(View.VISIBLE)
        setDefaultUi()
        val source = documentContent.source
        // Download autostart follows the messenger's auto-download setting for this document.
        if (source is FileRemoteSource) {
            fileVM = messenger().bindFile(
                source.fileReference, messenger().isFileAutoDownloadEnabled(documentContent),
                object : FileVMCallback {
                    override fun onNotDownloaded() {
                        GlobalScope.launch(Dispatchers.Main) {
                            setDefaultUi()
                            binding.musicActionIV.setImageResource(R.drawable.ic_download)
                            binding.musicActionIV.visibility = View.VISIBLE
                            binding.musicActionIV.setOnClickListener {
                                messenger().startDownloading(source.fileReference)
                            }
                            // In pickMode the row's own click listener is left alone and only the
                            // icon starts the download.
                            if (!pickMode) {
                                setOnClickListener {
                                    messenger().startDownloading(source.fileReference)
                                }
                            }
                        }
                    }

                    override fun onDownloading(progress: Float) {
                        GlobalScope.launch(Dispatchers.Main) {
                            binding.musicProgressBar.visibility = View.VISIBLE
                            binding.musicActionIV.visibility = View.GONE
                            if (!pickMode) {
                                // While downloading, a row tap cancels the download by file id.
                                setOnClickListener {
                                    messenger().cancelDownloading(source.fileReference.fileId)
                                }
                            }
                        }
                    }

                    override fun onDownloaded(reference: FileSystemReference) {
                        GlobalScope.launch(Dispatchers.Main) {
                            setDownloadedUI()
                        }
                    }
                })
        } else if (source is FileLocalSource) {
            // The upload model is keyed by fileId, the same key used for the message lookup.
            uploadFileVM = messenger().bindUpload(fileId, object : UploadFileVMCallback {
                override fun onNotUploaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        setDefaultUi()
                        binding.musicActionIV.visibility = View.GONE
                        if (!pickMode) {
                            setOnClickListener(null)
                        }
                    }
                }

                override fun onUploading(progress: Float) {
                    GlobalScope.launch(Dispatchers.Main) {
                        binding.musicProgressBar.visibility = View.VISIBLE
                        binding.musicActionIV.visibility = View.GONE
                        // Tapping during upload deletes the message by its rid; unlike the
                        // download callbacks, this is set regardless of pickMode.
                        setOnClickListener {
                            messenger().deleteMessages(peer, longArrayOf(messageState.rid))
                        }
                    }
                }

                override fun onUploaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        // Drops the callback if the row has been rebound to another message
                        // meanwhile.
                        if (currentId != fileId) return@launch
                        // Rebind so the uploaded file is shown through its remote source
                        currentId = 0L
                        // Because currentId was cleared just above, the early-return check in
                        // setMusic lets this rebind through.
                        setMusic(peer, fileId, pickMode, this@AudioViewMini.isSingleMode)
                    }
                }
            })
        }
    }

    /**
     * Hides progress, shows the file or play icon, and routes taps on both icon and row to
     * playListener.
     */
    internal fun setDownloadedUI() {
        binding.musicProgressBar.visibility = View.GONE

        binding.musicActionIV.setImageResource(if (isFile) R.drawable.ic_file else R.drawable.ic_play_music)
        binding.musicActionIV.visibility = View.VISIBLE
        binding.musicActionIV.setOnClickListener {
            playListener?.invoke()
        }
        setOnClickListener {
            playListener?.invoke()
        }
    }

    internal fun setDefaultUi() {
        // Posted as a main-thread task, so it runs after the synchronous code following the call;
        // the label reads isFile and isVideo when the task runs.
        GlobalScope.launch(Dispatchers.Main) {
            binding.musicProgressBar.visibility = View.GONE

            binding.musicActionIV.setImageURI(null)
            binding.mediaTypeTV.text = context.getString(
                if (isFile) R.string.showcase_link_file
                else if (isVideo) R.string.showcase_link_video
                else R.string.showcase_link_audio
            )
        }
    }

    /**
     * Detaching both models stops callbacks from the previous binding; currentId is left for
     * setMusic to manage.
     */
    fun unBind() {
        binding.musicActionIV.setImageURI(null)

        fileVM?.detach()
        fileVM = null
        uploadFileVM?.detach()
        uploadFileVM = null
        peer = null
        isFile = false
        isVideo = false
    }

}
