/*
 * Shows one audio document from a chat message as a player row, following its download or upload
 * state and handing playback to a bound AudioPlayerService. setMusic is the entry point: it looks
 * up the message by id, resets the row, subscribes to MusicPlay bus events and binds a FileVM or
 * UploadFileVM whose callbacks redraw the row on the main thread. A tap on play calls playAudio,
 * which binds the service and, once connected, starts a playlist of one file or one built by
 * loadAudio. A MusicPlay event matching peer and currentId binds or reuses the service and routes
 * to chat mode (when showSeekBar is set) or list mode, which register UpdateUi callbacks under
 * parentName to keep the seek bar, timer and icon in step. currentId, peer, the service connection
 * fields and the seek bar handler are shared by all these paths; unBind, onDetachedFromWindow and
 * onAttachedToWindow release and restore them.
 */
package im.actor.sdk.controllers.media.view

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.IBinder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.widget.ImageViewCompat
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.VoiceContent
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.core.viewmodel.UploadFileVM
import im.actor.core.viewmodel.UploadFileVMCallback
import im.actor.runtime.eventbus.BusSubscriber
import im.actor.runtime.eventbus.Event
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.media.player.audio.controller.AudioPlayerService
import im.actor.sdk.controllers.media.player.audio.controller.UpdateUi
import im.actor.sdk.controllers.media.player.audio.entity.AudioModel
import im.actor.sdk.controllers.media.player.audio.entity.BaseAudioModel
import im.actor.sdk.databinding.AudioViewBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.FileTypes
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getDownloadedPath
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Every constructor inflates the binding into this view and sets parentName to the chat holder
 * key. Only the constructors that take attributes call init, so a view built from code alone keeps
 * showSeekBar false.
 */
class AudioView : ConstraintLayout {
    val binding: AudioViewBinding
    /**
     * Reports the flag that the touch listener set in setDefaultUi raises on down or move and
     * clears on up or cancel.
     */
    fun getSeekBarIsTouching(): Boolean {
        return isSeekBarTouching
    }

    /**
     * Connection for the current bind to AudioPlayerService. playAudio, BusEvent and
     * onAttachedToWindow replace it; unbindService and releaseServiceConnection clear it.
     */
    var serviceConnection: ServiceConnection? = null
    /**
     * Set true in playAudio's onServiceConnected and false on disconnect or release. unbindService
     * only unbinds while this is true.
     */
    var isServiceBounded = false
    /**
     * Service reference taken from the LocalBinder in playAudio. unbindService and
     * releaseServiceConnection drop it, so every use must handle null.
     */
    var serviceInstance: AudioPlayerService? = null
    /**
     * Periodic seek bar refresh, posted with a 250 ms delay when playback starts or resumes and
     * removed on pause, stop, error or detach.
     */
    var updateSeekBarTask: Runnable? = null
    var updateSeekBarHandler: Handler? = null
    /**
     * Peer of the bound message, set by setMusic and playAudio and cleared by unBind. BusEvent
     * ignores every event while it is null.
     */
    var peer: Peer? = null
    private var fileVM: FileVM? = null
    private var uploadFileVM: UploadFileVM? = null
    /**
     * When true, no click listener is put on the whole view, so only the action icon reacts.
     */
    internal var pickMode = false
    /**
     * Makes playAudio build a one-entry playlist from the current message instead of calling
     * loadAudio.
     */
    private var isSingleMode = false
    /**
     * Key under which this view registers and removes its UpdateUi with the service and passes to
     * playNewMusic.
     */
    var parentName: String?
    var currentId: Long = 0
    /**
     * Chooses chat mode over list mode in BusEvent, and whether setDefaultUi hides the timer as
     * INVISIBLE (keeping its space) or GONE.
     */
    internal var showSeekBar = false
    private var eventSubscriber: BusEvent? = null
    private var isSeekBarTouching = false

    constructor(context: Context) : super(context) {
        binding = AudioViewBinding.inflate(LayoutInflater.from(getContext()), this, true)
        binding.musicProgressBar.setColor(Color.WHITE)
        parentName = "im.actor.sdk.controllers.media.controller.CHAT_VIEW_HOLDER"
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = AudioViewBinding.inflate(LayoutInflater.from(getContext()), this, true)
        binding.musicProgressBar.setColor(Color.WHITE)
        parentName = "im.actor.sdk.controllers.media.controller.CHAT_VIEW_HOLDER"
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        binding = AudioViewBinding.inflate(LayoutInflater.from(getContext()), this, true)
        binding.musicProgressBar.setColor(Color.WHITE)
        parentName = "im.actor.sdk.controllers.media.controller.CHAT_VIEW_HOLDER"
        init(attrs)
    }

    /**
     * Reads showSeekBar, which defaults to true when the attribute is absent. The TypedArray is
     * recycled once the value is read.
     */
    fun init(attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.AudioView)
        showSeekBar = array.getBoolean(R.styleable.AudioView_showSeekBar, true)
        array.recycle()
    }

    /**
     * A null parentName returns at once, so neither parentName nor the bound music changes.
     */
    fun setMusic(
        peer: Peer,
        fileId: Long?,
        pickMode: Boolean = false,
        parentName: String?,
        isSingleMode: Boolean = false
    ) {
        if (parentName == null) return
        this.parentName = parentName
        setMusic(peer, fileId, pickMode, isSingleMode)
    }

    /**
     * Does nothing when a non-null fileId equals currentId, so repeated binds of the same message
     * keep their VMs. For example, with currentId 42 a call with 42 returns at once, while a call
     * with 43 first unbinds 42.
     */
    fun setMusic(
        peer: Peer,
        fileId: Long?,
        pickMode: Boolean = false,
        isSingleMode: Boolean = false
    ) {
        if (fileId == null || fileId != currentId) {
            unBind()
            // A null or zero id leaves the view unbound, with currentId 0 meaning no message.
            if (fileId == null || fileId == 0L) {
                currentId = 0
                return
            }
            currentId = fileId
            // Reads the message from the conversation engine of this peer by its id.
            val message = messenger()
                .moduleContext.messagesModule.getConversationEngine(peer)
                .getValue(fileId) as Message?
            if (message == null) {
                // Resetting to 0 when the message is missing lets a later call with the same id
                // try again instead of hitting the same-id early return.
                currentId = 0
                return
            }
            val content: AbsContent = message.content
            var doc: DocumentContent? = null
            if (content is DocumentContent) {
                doc = content
            }
            // Only document content goes on; any other content resets currentId and leaves the row
            // unbound.
            if (doc == null) {
                currentId = 0
                return
            }
            // unBind above dropped any earlier subscriber, so exactly one BusEvent listens for
            // MusicPlay events once this runs.
            eventSubscriber = BusEvent()
            messenger().events.subscribe(eventSubscriber, MusicPlay.EVENT)
            this.peer = peer
            this.pickMode = pickMode
            this.isSingleMode = isSingleMode
            visibility = VISIBLE
            setDefaultUi(doc)
            // A remote source is tracked by download state through bindFile, and a local source by
            // upload state through bindUpload. Any other source type binds no VM.
            val remote = doc.source
            if (remote is FileRemoteSource) {
                fileVM = messenger().bindFile(remote.fileReference, messenger()
                    .isFileAutoDownloadEnabled(doc), object : FileVMCallback {
                    override fun onNotDownloaded() {
                        // UI work is launched on Dispatchers.Main so it runs on the UI thread
                        // whatever thread the callback arrives on.
                        GlobalScope.launch(Dispatchers.Main) {
                            setDefaultUi(doc)
                            binding.musicActionIV.setImageResource(R.drawable.ic_download)
                            binding.musicActionIV.visibility = VISIBLE
                            binding.musicActionIV.setOnClickListener {
                                messenger().startDownloading(
                                    remote.fileReference
                                )
                            }
                            // Outside pick mode, tapping anywhere on the row also starts the
                            // download.
                            if (!pickMode) {
                                setOnClickListener { messenger().startDownloading(remote.fileReference) }
                            }
                        }
                    }

                    override fun onDownloading(progress: Float) {
                        GlobalScope.launch(Dispatchers.Main) {
                            showDownloadingUi(this@AudioView, progress, pickMode, remote)
                        }
                    }

                    override fun onDownloaded(reference: FileSystemReference) {
                        GlobalScope.launch(Dispatchers.Main) {
                            showDownloadedUi(this@AudioView)
                        }
                        // The downloaded UI is shown either way, but playback setup is skipped
                        // when the reference has no descriptor.
                        if (reference.descriptor == null) {
                            return
                        }
                        // Launched on the default dispatcher, not Main, unlike the other callbacks
                        // here.
                        GlobalScope.launch {
                            startDownloadedPlayback(
                                this@AudioView,
                                peer,
                                message,
                                pickMode,
                                doc
                            )
                        }
                    }
                })
            } else if (remote is FileLocalSource) {
                // Upload state is looked up by the message id passed to setMusic.
                uploadFileVM = messenger().bindUpload(fileId, object : UploadFileVMCallback {
                    override fun onNotUploaded() {
                        GlobalScope.launch(Dispatchers.Main) {
                            showNotUploadedUi(this@AudioView, pickMode)
                        }
                    }

                    override fun onUploading(progress: Float) {
                        GlobalScope.launch(Dispatchers.Main) {
                            showUploadingUi(this@AudioView, progress, peer, message)
                        }
                    }

                    override fun onUploaded() {
                        GlobalScope.launch(Dispatchers.Main) {
                            showUploadedUi(this@AudioView, peer, fileId, pickMode, isSingleMode)
                        }
                    }
                })
            }
        }
    }

    /**
     * Setting this makes the view visible, tints the rounded background and picks a contrasting
     * palette from isColorDark. On a dark color the title, seek bar and cover go white and the
     * action icon and progress bar take the primary color; on a light color these are swapped.
     * invalidate then redraws with the new colors.
     */
    var staticBackgroundColor = 0
        set(color) {
            field = color
            visible(this)
            background = ActorStyle.tintDrawable(R.drawable.rounded_4dp_bg, color, context)

            val blackColor = ActorStyle.getPrimaryColor(context)
            val greyColor = ActorStyle.getDarkGreyColor(context)
            val lightGrey = ContextCompat.getColor(context, R.color.light_grey_dash)
            if (ActorStyle.isColorDark(color)) {
                binding.musicName.setTextColor(Color.WHITE)
                binding.singerName.setTextColor(greyColor)
                binding.musicTimer.setTextColor(greyColor)
                ImageViewCompat.setImageTintList(
                    binding.musicActionIV,
                    ColorStateList.valueOf(blackColor)
                )
                ImageViewCompat.setImageTintList(
                    binding.musicCover,
                    ColorStateList.valueOf(Color.WHITE)
                )
                binding.musicSB.progressDrawable.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        Color.WHITE,
                        BlendModeCompat.SRC_IN
                    )
                )
                binding.musicSB.thumb.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        Color.WHITE,
                        BlendModeCompat.SRC_IN
                    )
                )
                binding.musicProgressBar.setColor(blackColor)
            } else {
                binding.musicName.setTextColor(blackColor)
                binding.singerName.setTextColor(lightGrey)
                binding.musicTimer.setTextColor(lightGrey)
                ImageViewCompat.setImageTintList(
                    binding.musicActionIV,
                    ColorStateList.valueOf(Color.WHITE)
                )
                ImageViewCompat.setImageTintList(
                    binding.musicCover,
                    ColorStateList.valueOf(blackColor)
                )
                binding.musicSB.progressDrawable.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        blackColor,
                        BlendModeCompat.SRC_IN
                    )
                )
                binding.musicSB.thumb.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        blackColor,
                        BlendModeCompat.SRC_IN
                    )
                )
                binding.musicProgressBar.setColor(Color.WHITE)
            }
            invalidate()
        }


    /**
     * Drops the service reference at once through unbindService, then posts the reset to the main
     * thread. The name loses its last extension: "song.live.mp3" gives "song.live", "README" stays
     * whole and ".mp3" gives an empty name.
     */
    internal fun setDefaultUi(doc: DocumentContent) {
        unbindService()
        GlobalScope.launch(Dispatchers.Main) {
            binding.musicCover.setImageResource(R.drawable.audio_play_background)
            binding.musicProgressBar.visibility = GONE
            val at = doc.name.lastIndexOf('.')
            // strip the file extension, if any
            val name = if (at >= 0) doc.name.substring(0, at) else doc.name
            binding.musicName.text = name
            binding.singerName.text =
                LayoutUtil.formatNumber(messenger().formatter.formatFileSize(doc.source.size))
            binding.singerName.visibility = VISIBLE
            binding.musicSB.visibility = GONE
            // Returning false leaves the event to the seek bar, so dragging still works while
            // isSeekBarTouching is tracked.
            binding.musicSB.setOnTouchListener { v: View?, me: MotionEvent ->
                if (me.action == MotionEvent.ACTION_MOVE || me.action == MotionEvent.ACTION_DOWN) {
                    isSeekBarTouching = true
                } else if (me.action == MotionEvent.ACTION_UP || me.action == MotionEvent.ACTION_CANCEL) {
                    isSeekBarTouching = false
                }
                false
            }
            if (showSeekBar) binding.musicTimer.visibility = INVISIBLE else binding.musicTimer.visibility =
                GONE
            // Clears the action icon; callers such as setDefaultMusicAction set it afterwards.
            binding.musicActionIV.setImageURI(null)
        }
    }

    /**
     * A null service or a service playing another message falls back to the play action. With no
     * current audio model it returns without touching the row. Otherwise it syncs the row to the
     * service on the main thread and registers UpdateUi callbacks under parentName.
     */
    fun bindToServiceForChatMode(
        serviceInstance: AudioPlayerService?,
        pickMode: Boolean,
        peer: Peer,
        doc: DocumentContent
    ) {
        if (serviceInstance == null) {
            setDefaultMusicAction(peer, currentId, pickMode)
            return
        }
        val currentAudioModel = serviceInstance.currentAudioModel
            ?: return
        if (currentAudioModel.messageId != currentId) {
            setDefaultMusicAction(peer, currentId, pickMode)
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            binding.musicActionIV.let {
                if (serviceInstance.isPlaying) {
                    it.setImageResource(R.drawable.ic_pause_music)
                } else {
                    it.setImageResource(R.drawable.ic_play_music)
                }

                it.setOnClickListener {
                    // Pause or resume is only sent through startService while the service reports
                    // it is running; otherwise the tap does nothing.
                    if (serviceInstance.isServiceRunning) {
                        val intent = Intent(
                            binding.musicActionIV.context,
                            AudioPlayerService::class.java
                        )
                        if (serviceInstance.isPlaying) {
                            intent.action = "im.actor.sdk.controllers.media.controller.ACTION_PAUSE"
                        } else intent.action = "im.actor.sdk.controllers.media.controller.ACTION_RESUME"
                        binding.musicActionIV.context.startService(intent)
                    }
                }
                binding.musicActionIV.visibility = VISIBLE
                binding.musicName.text = currentAudioModel.title
                if (!pickMode) {
                    // Replaces the row-wide playAudio listener from setDefaultMusicAction, so
                    // tapping the row does not start the track again.
                    setOnClickListener {
                        // clears the play action set by setDefaultMusicAction
                    }
                }

                // The no-argument Handler uses the current thread's looper, which is the main one
                // inside this Dispatchers.Main launch.
                updateSeekBarHandler = Handler()
                updateSeekBarTask = SeekBarUpdateTask(serviceInstance, this@AudioView)
                // Every callback first checks the audio's messageId against currentId, so events
                // for other tracks leave this row alone.
                serviceInstance.setUpdater(parentName, object : UpdateUi {
                    override fun onPlayNewMusic(currentAudio: AudioModel?) {
                        if (currentAudio == null || currentAudio.messageId != currentId) return

                        binding.singerName.visibility = GONE
                        val duration = currentAudio.duration
                        binding.musicSB.visibility = VISIBLE
                        // A zero duration shows the not-computed text instead of "00:00 / 00:00".
                        if (duration != 0) {
                            binding.musicTimer.text =
                                LayoutUtil.formatNumber("00:00 / " + messenger().formatter.formatDuration(duration))
                        } else {
                            binding.musicTimer.text = context.getString(R.string.media_not_compute)
                        }
                        binding.musicTimer.visibility = VISIBLE
                        if (updateSeekBarHandler != null && updateSeekBarTask != null) updateSeekBarHandler!!.postDelayed(
                            updateSeekBarTask!!, 250
                        )
                        binding.musicActionIV.setImageResource(R.drawable.ic_pause_music)
                    }

                    // Unlike onStopMusic and onError, this keeps the updater registration and the
                    // service binding and only resets the row.
                    override fun onStopService(currentAudio: AudioModel?) {
                        if (currentAudio == null || currentAudio.messageId != currentId) return
                        if (updateSeekBarHandler != null && updateSeekBarTask != null) updateSeekBarHandler!!.removeCallbacks(
                            updateSeekBarTask!!
                        )
                        updateSeekBarHandler = null
                        updateSeekBarTask = null
                        setDefaultUi(doc)
                        setDefaultMusicAction(peer, currentId, pickMode)
                    }

                    // Removes its own updater and unbinds before resetting, so later service
                    // callbacks no longer reach this view.
                    override fun onStopMusic(currentAudio: AudioModel?) {
                        if (currentAudio == null || currentAudio.messageId != currentId) return
                        serviceInstance.removeUpdater(parentName)
                        if (updateSeekBarHandler != null && updateSeekBarTask != null) updateSeekBarHandler!!.removeCallbacks(
                            updateSeekBarTask!!
                        )
                        updateSeekBarHandler = null
                        updateSeekBarTask = null
                        unbindService()
                        setDefaultUi(doc)
                        setDefaultMusicAction(peer, currentId, pickMode)
                    }

                    // Only removes pending ticks and keeps handler and task, so onResumeMusic can
                    // post them again.
                    override fun onPauseMusic(currentAudio: AudioModel?) {
                        if (currentAudio == null || currentAudio.messageId != currentId) return
                        binding.musicActionIV.setImageResource(R.drawable.ic_play_music)
                        if (updateSeekBarHandler != null && updateSeekBarTask != null) updateSeekBarHandler!!.removeCallbacks(
                            updateSeekBarTask!!
                        )
                    }

                    override fun onResumeMusic(currentAudio: AudioModel?) {
                        if (currentAudio == null || currentAudio.messageId != currentId) return
                        binding.musicActionIV.setImageResource(R.drawable.ic_pause_music)
                        if (updateSeekBarHandler != null && updateSeekBarTask != null) updateSeekBarHandler!!.postDelayed(
                            updateSeekBarTask!!,
                            250
                        )
                    }

                    // Cleans up like onStopMusic, then shows a short error toast.
                    override fun onError(currentAudio: AudioModel?) {
                        if (currentAudio == null || currentAudio.messageId != currentId) return
                        serviceInstance.removeUpdater(parentName)
                        if (updateSeekBarHandler != null && updateSeekBarTask != null) updateSeekBarHandler!!.removeCallbacks(
                            updateSeekBarTask!!
                        )
                        updateSeekBarHandler = null
                        updateSeekBarTask = null
                        unbindService()
                        setDefaultUi(doc)
                        setDefaultMusicAction(peer, currentId, pickMode)
                        if (context != null) Toast.makeText(
                            context,
                            R.string.error_play_audio,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
                val duration = currentAudioModel.duration
                // The seek bar works in thousandths of the duration unit, and progress / 1000
                // converts back for the timer. For example, duration 185 gives max 185000, and
                // seek 61000 shows formatDuration(61) / formatDuration(185).
                binding.musicSB.max = duration * 1000
                binding.musicSB.progress = serviceInstance.seek
                binding.musicSB.visibility = VISIBLE
                binding.musicTimer.text =
                    LayoutUtil.formatNumber(messenger().formatter.formatDuration(binding.musicSB.progress / 1000) + " / " + messenger().formatter.formatDuration(
                        duration
                    ))
                binding.musicTimer.visibility = VISIBLE
                binding.singerName.visibility = GONE
                // Ticks only start when the service is playing this very message; a paused track
                // shows a static position.
                if (serviceInstance.isPlaying && currentAudioModel.messageId == currentId) if (updateSeekBarHandler != null && updateSeekBarTask != null) updateSeekBarHandler!!.postDelayed(
                    updateSeekBarTask!!, 250
                )
                binding.musicSB.setOnSeekBarChangeListener(SeekChangeListener(this@AudioView, duration, currentAudioModel, serviceInstance))
            }
            return@launch
        }
    }


    /**
     * Applies the same guards as chat mode, then leaves the list-mode layout to
     * bindListModeCoroutine on the main thread.
     */
    fun bindToServiceForListMode(
        serviceInstance: AudioPlayerService?,
        pickMode: Boolean,
        peer: Peer,
        doc: DocumentContent
    ) {
        if (serviceInstance == null) {
            setDefaultMusicAction(peer, currentId, pickMode)
            return
        }
        val currentAudioModel = serviceInstance.currentAudioModel
            ?: return
        if (currentAudioModel.messageId != currentId) {
            setDefaultMusicAction(peer, currentId, pickMode)
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            bindListModeCoroutine(serviceInstance, this@AudioView, pickMode, currentAudioModel, doc, peer)
        }
    }

    /**
     * Restores the subscriber if detach dropped it, keeps an existing peer, and releases any
     * previous connection so at most one bind from this view is open. Playback starts only once
     * the service connects.
     */
    private fun playAudio(peer: Peer, currentId: Long) {
        if (eventSubscriber == null) {
            eventSubscriber = BusEvent()
            messenger().events.subscribe(eventSubscriber, MusicPlay.EVENT)
        }
        if (this.peer == null) {
            this.peer = peer
        }
        if (currentId != this.currentId) this.currentId = currentId
        if (context == null) return
        releaseServiceConnection()
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
                isServiceBounded = true
                // A binder of another type gives null, and the callback then stops without
                // playing.
                val serviceBinder = iBinder as? AudioPlayerService.LocalBinder
                serviceInstance = serviceBinder?.service
                if (serviceInstance == null) return
                // Starts the service with an explicit intent if binding alone has not put it into
                // the running state.
                if (!serviceInstance!!.isServiceRunning) {
                    val intent = Intent(context, AudioPlayerService::class.java)
                    intent.action = "im.actor.sdk.controllers.media.controller.ACTION_START_SERVICE"
                    if (context != null) context.startService(intent)
                }
                val soundLibrary: Pair<List<BaseAudioModel>, Int>
                // Single mode gives position 0 with at most one entry: the current message, and
                // only if its remote file has a downloaded path.
                if (isSingleMode) {
                    val songsList = mutableListOf<BaseAudioModel>()
                    val message = messenger().moduleContext.messagesModule
                        .getConversationEngine(peer)
                        .getValue(currentId) as Message
                    val content = message.content
                    val doc = (content as DocumentContent)
                    val source = doc.source
                    if (source is FileRemoteSource) {
                        val audioModel: BaseAudioModel
                        val path = getDownloadedPath(source.fileReference)
                        if (path != null) {
                            audioModel = BaseAudioModel(source.fileReference.fileName, path, message.rid)
                            songsList.add(audioModel)
                        }
                    }
                    val receiveSongs =
                        Pair<List<BaseAudioModel>, Int>(songsList, 0)
                    soundLibrary = receiveSongs
                } else {
                    soundLibrary = loadAudio(peer, currentId)
                }
                val songsList = soundLibrary.first
                val position = soundLibrary.second

                // -1 comes from loadAudio when the current message is not among the downloaded
                // entries, and then nothing is played.
                if (position != -1) {
                    serviceInstance!!.playNewMusic(
                        songsList,
                        position,
                        isSingleMode,
                        peer,
                        parentName,
                        AudioUpdateUi(this@AudioView)
                    )
                }
            }

            override fun onServiceDisconnected(name: ComponentName) {
                isServiceBounded = false
            }
        }
        val musicPlayerIntent = Intent(context, AudioPlayerService::class.java)
        // Binds with flag 1, as BusEvent does; onAttachedToWindow uses 0.
        context.bindService(musicPlayerIntent, (serviceConnection)!!, 1)
    }

    /**
     * Builds the playlist from the conversation's document messages that are not voice notes and
     * for which FileTypes.getType returns -1, in engine order. Only remote files with a downloaded
     * path become entries, so position counts downloaded entries. For example, A downloaded, B not
     * and C current and downloaded gives [A, C] and position 1. If C were not downloaded, position
     * stays -1.
     */
    private fun loadAudio(
        peer: Peer,
        currentId: Long
    ): Pair<List<BaseAudioModel>, Int> {
        var position = -1
        val songsList = mutableListOf<BaseAudioModel>()
        val docMessages: MutableList<Message> = mutableListOf()
        val engine = messenger()
            .moduleContext.messagesModule
            .getConversationEngine(peer)

        val items = engine.items.filter {
            val content = it.content
            if (content is DocumentContent && content !is VoiceContent) {
                return@filter FileTypes.getType(content.ext) == -1
            }
            return@filter false
        }.toList()
        docMessages.addAll(items)

        // index of the current message among the downloaded entries of songsList
        var index = 0
        for (i in docMessages.indices) {
            val message = docMessages[i]
            val content = message.content
            val doc = (content as DocumentContent)
            val source = doc.source
            if (source is FileRemoteSource) {
                val audioModel: BaseAudioModel
                val path = getDownloadedPath(source.fileReference)
                if (path != null) {
                    audioModel = BaseAudioModel(source.fileReference.fileName, path, message.rid)
                    songsList.add(audioModel)
                    if (currentId == message.rid) position = index
                    index++
                }
            }
        }
        return Pair<List<BaseAudioModel>, Int>(songsList, position)
    }

    /**
     * Puts the play icon back and wires it to playAudio for this message; outside pick mode the
     * whole row does the same.
     */
    internal fun setDefaultMusicAction(peer: Peer, messageId: Long, pickMode: Boolean) {
        binding.musicActionIV.setImageResource(R.drawable.ic_play_music)
        binding.musicActionIV.visibility = VISIBLE
        binding.musicActionIV.setOnClickListener { playAudio(peer, messageId) }
        if (!pickMode) {
            setOnClickListener { playAudio(peer, messageId) }
        }
    }

    /**
     * Detaching both VMs stops callbacks for the previous file from redrawing this view. The bus
     * subscriber and service binding are dropped too, before setMusic binds a new id.
     */
    fun unBind() {
        binding.musicCover.setImageURI(null)
        binding.musicActionIV.setImageURI(null)
        if (fileVM != null) fileVM!!.detach()
        fileVM = null
        if (uploadFileVM != null) uploadFileVM!!.detach()
        uploadFileVM = null
        peer = null
        if (eventSubscriber != null) {
            messenger().events.unsubscribe(eventSubscriber)
            eventSubscriber = null
        }
        unbindService()
    }

    /**
     * Unlike releaseServiceConnection, this unbinds only while isServiceBounded is true. A
     * connection whose onServiceConnected has not yet run stays stored; only serviceInstance is
     * cleared.
     */
    fun unbindService() {
        serviceInstance = null
        if (isServiceBounded) {
            if (serviceConnection != null) {
                context.unbindService(serviceConnection!!)
                serviceConnection = null
                isServiceBounded = false
            }
        }
    }

    /**
     * Stops bus events and seek ticks and records whether a connection existed, so
     * onAttachedToWindow can bind again after the view is recycled or reattached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (eventSubscriber != null) {
            messenger().events.unsubscribe(eventSubscriber)
            eventSubscriber = null
        }
        if (updateSeekBarHandler != null && updateSeekBarTask != null) updateSeekBarHandler!!.removeCallbacks(
            updateSeekBarTask!!
        )
        rebindOnAttach = serviceConnection != null
        releaseServiceConnection()
    }

    /**
     * Set on detach when a service connection was open and consumed by the next attach that
     * rebinds.
     */
    private var rebindOnAttach = false

    private fun releaseServiceConnection() {
        if (serviceConnection != null) {
            context.unbindService(serviceConnection!!)
            serviceConnection = null
        }
        isServiceBounded = false
        serviceInstance = null
    }

    /**
     * Always restores the bus subscriber. The service is rebound only when detach left a
     * connection, none exists now and a message is still bound (peer set, currentId non-zero).
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (eventSubscriber == null) {
            eventSubscriber = BusEvent()
            messenger().events.subscribe(eventSubscriber, MusicPlay.EVENT)
        }
        if (rebindOnAttach && serviceConnection == null && peer != null && currentId != 0L) {
            rebindOnAttach = false
            // The connection carries a MusicPlay for the current peer and message, as a bus event
            // would.
            serviceConnection = EventServiceConnection(this, MusicPlay(peer!!.uniqueId, currentId))
            val playIntent = Intent(context, AudioPlayerService::class.java)
            context.bindService(playIntent, (serviceConnection)!!, 0)
        }
    }

    /**
     * Reacts only to MusicPlay for this view's peer uniqueId and currentId. A bound service
     * playing another message causes an unbind. When it plays this message, the row is synced in
     * chat or list mode. When no service is bound, a new EventServiceConnection carrying the event
     * is bound in place of any old one.
     */
    inner class BusEvent : BusSubscriber {
        override fun onBusEvent(event: Event?) {
            if (event == null || peer == null) return
            if (event is MusicPlay) {
                val play = event
                if (play.peerId == peer!!.uniqueId && play.messageId == currentId) {
                    if (isServiceBounded && serviceInstance != null) {
                        val currentAudioModel = serviceInstance?.currentAudioModel
                        if (currentAudioModel == null || currentAudioModel.messageId != currentId) {
                            unbindService()
                            return
                        }

                        // Reloads the message so the mode binders get its DocumentContent; any
                        // other content ends handling here.
                        val abs = messenger().moduleContext.messagesModule.getConversationEngine(
                            peer
                        ).getValue(play.messageId) as Message
                        val content: AbsContent = abs.content
                        var doc: DocumentContent? = null
                        if (content is DocumentContent) {
                            doc = content
                        }
                        if (doc == null) return
                        if (showSeekBar) {
                            bindToServiceForChatMode(
                                serviceInstance,
                                pickMode,
                                peer!!,
                                doc
                            )
                        } else {
                            bindToServiceForListMode(
                                serviceInstance,
                                pickMode,
                                peer!!,
                                doc
                            )
                        }
                    } else {
                        releaseServiceConnection()
                        serviceConnection = EventServiceConnection(this@AudioView, event)
                        if (serviceConnection != null) {
                            val playIntent = Intent(context, AudioPlayerService::class.java)
                            context.bindService(playIntent, (serviceConnection)!!, 1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Bus event naming a conversation by peer uniqueId and a message id. getType returns EVENT,
     * the key this view subscribes with.
     */
    class MusicPlay(val peerId: Long, val messageId: Long) : Event() {
        override fun getType(): String = EVENT

        companion object {
            const val EVENT = "music_play"
        }
    }
}
