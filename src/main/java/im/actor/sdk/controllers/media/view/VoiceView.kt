/*
 * Shows one voice message in a chat or list row and ties it to the background voice player
 * service. setVoice looks the message up in the conversation engine, resets the UI, and then
 * follows download or upload state through a file view model. Once the file is local, the view
 * binds to the player service and shows either a seek bar and timer (chat mode) or the list-mode
 * layout. Pressing play binds the service and gives it a playlist built by loadAudio. A bus
 * subscription for VoicePlay events brings this view back in sync when playback of its message
 * starts elsewhere. unBind must run before the view is reused, so that view models, the
 * subscription and the service binding are released.
 */
package im.actor.sdk.controllers.media.view

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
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
import im.actor.sdk.R
import im.actor.sdk.controllers.media.player.voice.controller.VoicePlayerService
import im.actor.sdk.controllers.media.player.voice.controller.VoiceUiUpdater
import im.actor.sdk.controllers.media.player.voice.entity.BaseVoiceModel
import im.actor.sdk.databinding.VoiceViewBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.getDownloadedPath
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VoiceView : ConstraintLayout {
    val binding: VoiceViewBinding
    /**
     * True selects chat mode (seek bar and timer) and false selects list mode (date and sender
     * name); the one-argument constructor never reads attributes, so there it stays false.
     */
    internal var showDiagram: Boolean = false
    internal var peer: Peer? = null
    /**
     * Rid of the shown voice message, or 0 when nothing is shown; the bus filter and every service
     * check compare against it.
     */
    internal var currentId: Long = 0
    private var fileVM: FileVM? = null
    private var uploadFileVM: UploadFileVM? = null
    private var eventSubscriber: BusEvent? = null

    internal var serviceConnection: ServiceConnection? = null
    internal var serviceInstance: VoicePlayerService? = null
    /**
     * The updater this view registered on serviceInstance, kept so it can be removed before a new
     * one is registered or the service is dropped.
     */
    internal var currentCallBack: VoiceUiUpdater? = null
    /**
     * When false, the view-wide click listener is replaced as the state changes; in pick mode it
     * is left to the host.
     */
    internal var pickMode: Boolean = false
    internal var currentMessage: Message? = null
    /**
     * Set only by onServiceConnected; unbindService calls Context.unbindService only while this is
     * true.
     */
    internal var isServiceBounded: Boolean = false
    internal var isTouching: Boolean = false
    /**
     * True when the content has no wave form; every UI path then uses the plain seek bar voiceSB2
     * instead of the waveform bar voiceSB.
     */
    internal var isOldContent = false

    constructor(context: Context) : super(context) {
        binding = VoiceViewBinding.inflate(LayoutInflater.from(this.context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = VoiceViewBinding.inflate(LayoutInflater.from(this.context), this, true)
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = VoiceViewBinding.inflate(LayoutInflater.from(this.context), this, true)
        init(attrs)
    }

    fun init(attrs: AttributeSet) {
        // showDiagram defaults to true when the attribute is absent, and the TypedArray is
        // recycled right after it is read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VoiceView)

        showDiagram = typedArray.getBoolean(R.styleable.VoiceView_showDiagram, true)
        typedArray.recycle()
    }

    /**
     * Entry point for binding a message; fileId is used as the message key in the conversation
     * engine and, for local sources, as the upload key.
     */
    fun setVoice(peer: Peer, fileId: Long?, pickMode: Boolean = false) {

        // If the same non-null id is already shown, the existing bindings and UI are kept rather
        // than reset.
        if (fileId != null && fileId == currentId) return
        // Releases the previous message's view models, subscription and service before anything is
        // looked up for the new one.
        unBind()

        // Null or 0 means there is nothing to show, so the view is left unbound with currentId 0.
        if (fileId == null || fileId == 0L) {
            currentId = 0
            currentMessage = null
            return
        }
        currentId = fileId
        val engine = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
        currentMessage = engine.getValue(currentId) as Message?
        val currentMessage = currentMessage

        // An unknown message, or one without voice content, resets currentId so that later events
        // and service checks match nothing.
        if (currentMessage == null) {
            currentId = 0
            return
        }

        val content = currentMessage.content as? VoiceContent

        if (content == null) {
            currentId = 0
            this.currentMessage = null
            return
        }

        isOldContent = content.waveForm == null

        // A fresh subscriber is safe to add here because unBind has just removed any earlier one.
        eventSubscriber = BusEvent()
        ActorSDKMessenger.messenger().events.subscribe(eventSubscriber, VoicePlay.EVENT)

        this.peer = peer
        this.pickMode = pickMode

        visible()
        setDefaultUi(content)
        val source = content.source
        if (source is FileRemoteSource) {

            // The auto-download flag decides whether the download starts by itself or waits for a
            // tap in onNotDownloaded.
            fileVM = ActorSDKMessenger.messenger().bindFile(source.fileReference, ActorSDKMessenger.messenger().isAudioAutoDownloadEnabled(),
                    object : FileVMCallback {
                        override fun onNotDownloaded() {
                            GlobalScope.launch(Dispatchers.Main) {
                                setDefaultUi(content)
                                binding.voiceActionBTN.apply {
                                    setImageResource(R.drawable.ic_download)
                                    visible()
                                    setOnClickListener {
                                        ActorSDKMessenger.messenger().startDownloading(source.fileReference)
                                    }
                                }
                                // Outside pick mode, a tap anywhere on the view also starts the
                                // download, not only a tap on the button.
                                if (!pickMode) {
                                    setOnClickListener {
                                        ActorSDKMessenger.messenger().startDownloading(source.fileReference)
                                    }
                                }
                            }
                        }

                        override fun onDownloading(progress: Float) {
                            GlobalScope.launch(Dispatchers.Main) {
                                binding.voiceActionBTN.gone()
                                binding.voiceProgressBar.visible()
                                // progress is a 0..1 fraction; for example 0.42 becomes 42 on the
                                // progress bar.
                                binding.voiceProgressBar.setValue((progress * 100).toInt())
                            }
                        }

                        override fun onDownloaded(reference: FileSystemReference) {
                            GlobalScope.launch(Dispatchers.Main) {
                                binding.voiceProgressBar.gone()
                            }
                            // With no descriptor, only the play button is offered; pressing it
                            // binds the service through playVoice.
                            if (reference.descriptor == null) {
                                setDefaultVoiceAction(peer, this@VoiceView.currentMessage!!.rid, pickMode)
                                return
                            }
                            // This coroutine has no dispatcher, so it runs off the main thread;
                            // both bind methods post their own UI work to Main.
                            GlobalScope.launch {
                                if (showDiagram) {
                                    // serviceInstance is the field here, so before any play press
                                    // it is null and the bind method falls back to the play
                                    // button.
                                    bindToServiceForChatMode(serviceInstance, pickMode, peer, content)
                                } else {
                                    bindToServiceForListMode(serviceInstance, pickMode, peer, content)
                                }
                            }
                        }
                    })

        } else if (source is FileLocalSource) {
            // A local file needs no download, so both the not-uploaded and the uploaded callbacks
            // end with the play button.
            uploadFileVM = ActorSDKMessenger.messenger().bindUpload(fileId, object : UploadFileVMCallback {
                override fun onNotUploaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        setDefaultUi(content)
                        setDefaultVoiceAction(peer, fileId, pickMode)
                    }
                }

                override fun onUploading(progress: Float) {
                    GlobalScope.launch(Dispatchers.Main) {
                        binding.voiceActionBTN.gone()
                        binding.voiceProgressBar.visible()
                        // Same 0..1 to percent scaling as the download progress.
                        binding.voiceProgressBar.setValue((progress * 100).toInt())
                    }
                }

                override fun onUploaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        binding.voiceProgressBar.gone()
                        setDefaultVoiceAction(peer, fileId, pickMode)
                    }
                }
            })
        }

    }

    /**
     * unbindService runs first and synchronously; only the visual reset is posted to the main
     * thread.
     */
    internal fun setDefaultUi(voice: VoiceContent) = unbindService().also {
        GlobalScope.launch(Dispatchers.Main) {
            binding.voiceProgressBar.gone()
            binding.voiceSB.gone()
            binding.voiceSB2.gone()
            if (showDiagram) {
                binding.voiceDate.gone()
                if (!isOldContent) {
                    binding.voiceSB.progress = 0
                    binding.voiceSB.isEnabled = false
                    // Waveform content shows the decompressed samples in a disabled bar at
                    // position 0 until the service is bound.
                    binding.voiceSB.setSample(deCompress(voice.waveForm))
                    binding.voiceSB.visible()
                } else {
                    binding.voiceSB2.progress = 0
                    binding.voiceSB2.isEnabled = false
                    binding.voiceSB2.visible()
                    // The listener only records whether the user is dragging and returns false, so
                    // the seek bar still handles the touch itself.
                    binding.voiceSB2.setOnTouchListener({ _, event ->
                        when (event.action) {
                            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_DOWN -> {
                                isTouching = true
                            }
                            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                isTouching = false
                            }
                        }
                        return@setOnTouchListener false
                    })
                }
                // The duration is stored in milliseconds; for example 95000 is shown as the
                // formatted length of 95 seconds.
                binding.voiceTimer.text = LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatDuration(voice.duration / 1000))
                binding.voiceTimer.visible()
            } else {
                // In list mode the row shows the message date and the sender name, or a single
                // space when no message is set.
                binding.voiceDate.text = currentMessage?.let { ActorSDKMessenger.messenger().formatter.formatDateFull(it.date) } ?: " "
                binding.voiceDate.visible()
                binding.voiceTimer.text = if (currentMessage != null) ActorSDKMessenger.messenger().formatter.formatPerformerName(currentMessage!!.senderId) else " "
                binding.voiceTimer.visible()
            }
        }
    }

    /**
     * Syncs chat-mode UI with the service, but only when the service is playing this exact
     * message.
     */
    fun bindToServiceForChatMode(serviceInstance: VoicePlayerService?, pickMode: Boolean, peer: Peer, voice: VoiceContent) {
        if (serviceInstance == null) {
            setDefaultVoiceAction(peer, currentId, pickMode)
            return
        } else if (serviceInstance.currentMessage == null) {
            return
        }
        // If the service is playing a different message, this view goes back to the idle play
        // button.
        if (serviceInstance.currentMessage!!.rid != currentId) {
            setDefaultVoiceAction(peer, currentId, pickMode)
            return
        }
        val currentMessage = serviceInstance.currentMessage!!
        GlobalScope.launch(Dispatchers.Main) {
            binding.voiceActionBTN.apply {
                if (serviceInstance.isPlaying()) {
                    setImageResource(R.drawable.ic_pause_music)
                } else {
                    setImageResource(R.drawable.ic_play_music)
                }
                setOnClickListener {
                    // The toggle intent is sent only while the service reports that it is running.
                    if (serviceInstance.isServiceRunning) {
                        Intent(context, VoicePlayerService::class.java).run {
                            action = "im.actor.sdk.controllers.media.controller.ACTION_TOGGLE"
                            context.startService(this)
                        }
                    }
                }
                visible()
            }


            // Outside pick mode the view-wide listener is cleared, so only the button reacts to
            // taps.
            if (pickMode.not()) {
                setOnClickListener(null)
            }
            // The old updater is removed before the new one is registered, so this view has at
            // most one updater on the service.
            serviceInstance.removeCallBack(currentCallBack)
            currentCallBack = ChatModeUiUpdater(this@VoiceView, voice, peer, pickMode, serviceInstance)
            serviceInstance.registerCallBack(currentCallBack)
            val seconds: Int = (currentMessage.content as VoiceContent).duration / 1000
            if (isOldContent) {
                // Maximum 100 makes progress a percentage; with progress 40 and a 90-second
                // message, the timer shows 36 seconds of 90.
                binding.voiceSB2.setMax(100)
                binding.voiceSB2.progress = serviceInstance.getProgress()
                binding.voiceSB2.isEnabled = true
                binding.voiceSB2.visible()
                binding.voiceSB.gone()
                binding.voiceTimer.text = LayoutUtil.formatNumber("${ActorSDKMessenger.messenger().formatter.formatDuration((binding.voiceSB2.progress * seconds) / 100)} / ${ActorSDKMessenger.messenger().formatter.formatDuration(seconds)}")
                // The listener gets the length in seconds, so positions the user drags to can be
                // converted back to time.
                binding.voiceSB2.setOnSeekBarChangeListener(ChatModeSeekListener(this@VoiceView, seconds, currentMessage, serviceInstance))
            } else {
                binding.voiceSB.progress = serviceInstance.getProgress()
                binding.voiceSB.isEnabled = true
                binding.voiceSB.visible()
                binding.voiceSB2.gone()

                // voiceSB progress goes through the same percent-to-seconds conversion as
                // voiceSB2.
                binding.voiceTimer.text = LayoutUtil.formatNumber("${ActorSDKMessenger.messenger().formatter.formatDuration((binding.voiceSB.progress * seconds) / 100)} / ${ActorSDKMessenger.messenger().formatter.formatDuration(seconds)}")
                binding.voiceSB.setOnProgressChanged(ChatModeProgressListener(this@VoiceView, seconds, currentMessage, serviceInstance))
            }
            binding.voiceTimer.visible()
        }
    }

    /**
     * Runs the same three service checks as chat mode, then hands the UI work to the list-mode
     * helper on the main thread.
     */
    fun bindToServiceForListMode(serviceInstance: VoicePlayerService?, pickMode: Boolean, peer: Peer, voice: VoiceContent) {
        if (serviceInstance == null) {
            setDefaultVoiceAction(peer, currentId, pickMode)
            return
        } else if (serviceInstance.currentMessage == null) {
            return
        }

        if (serviceInstance.currentMessage!!.rid != currentId) {
            setDefaultVoiceAction(peer, currentId, pickMode)
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            bindToServiceForListModeUi(serviceInstance, this@VoiceView, pickMode, voice, peer)
        }

    }

    /**
     * Starts playback: it makes sure a subscription exists, records the peer and id, and binds the
     * service fresh.
     */
    private fun playVoice(peer: Peer, currentId: Long) {
        if (eventSubscriber == null) {
            eventSubscriber = BusEvent()
            ActorSDKMessenger.messenger().events.subscribe(eventSubscriber, VoicePlay.EVENT)
        }

        if (this.peer == null) {
            this.peer = peer
        }

        if (currentId != this.currentId) {
            this.currentId = currentId
        }
        if (context == null) return
        // Drops any earlier connection and callback so that two bindings from this view never
        // coexist.
        unbindService()
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
                isServiceBounded = true
                // Any other kind of binder leaves serviceInstance null, and then nothing is
                // played.
                serviceInstance = (iBinder as? VoicePlayerService.VoiceBinder)?.getService()
                if (serviceInstance == null) return
                // The playlist is built when the connection is made, from the peer and id this
                // call captured.
                val items = loadAudio(peer, currentId)
                serviceInstance!!.playNewPlayList(peer, items)
            }

            override fun onServiceDisconnected(componentName: ComponentName) {
                isServiceBounded = false
            }
        }

        // BIND_AUTO_CREATE creates the service if it is not already running.
        context.bindService(Intent(context, VoicePlayerService::class.java), serviceConnection!!, Context.BIND_AUTO_CREATE)

    }

    // Builds a playlist starting at the given voice message, followed by directly adjacent
    // downloaded voice messages of the same sender.
    private fun loadAudio(peer: Peer, currentId: Long): MutableList<BaseVoiceModel> {
        var startMode = false
        var lastIndex = -5
        var nextMessage: Message? = null
        val itemsList = mutableListOf<BaseVoiceModel>()

        var items: MutableList<Message> = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).items!!

        if (items.size > 1) {
            // The list is sorted in place with LoadAudioComparator, so the index adjacency checks
            // below follow that order.
            items.sortWith(LoadAudioComparator())
        }

        items.forEachIndexed { index, message ->
            if (message.content is VoiceContent) {
                // A second pass over the current message after the playlist has started is
                // ignored.
                if (message.rid == currentId) {
                    if (startMode) {
                        return@forEachIndexed
                    }
                    val source = (message.content as VoiceContent).source
                    if (source is FileRemoteSource) {
                        val path = getDownloadedPath(source.fileReference)
                        // Only a downloaded file starts the playlist; if it is not downloaded,
                        // startMode stays false and the result is empty.
                        if (path != null) {
                            itemsList.clear()
                            itemsList.add(BaseVoiceModel(message, path))
                            nextMessage = message
                            startMode = true
                            lastIndex = index
                        }
                    }
                } else {
                    if (startMode) {
                        // Collection stops at the first gap, or at a change of sender. Example:
                        // current at 3 and the same sender's voice at 4 gives [3, 4]; a voice at 6
                        // after a text at 5 is never added. Skipped or undownloaded items also
                        // leave lastIndex behind, which ends the run.
                        if (lastIndex + 1 != index || nextMessage == null || message.senderId != nextMessage?.senderId) {
                            return itemsList
                        } else {
                            val source = (message.content as VoiceContent).source
                            if (source is FileRemoteSource) {
                                val path = getDownloadedPath(source.fileReference)
                                if (path != null) {
                                    itemsList.add(BaseVoiceModel(message, path))
                                    lastIndex = index
                                }
                            }
                        }
                    }
                }

            }
        }

        return itemsList
    }


    /**
     * Idle state: a play button that starts playVoice for messageId.
     */
    internal fun setDefaultVoiceAction(peer: Peer, messageId: Long, pickMode: Boolean) {
        GlobalScope.launch(Dispatchers.Main) {
            binding.voiceActionBTN.apply {
                setImageResource(R.drawable.ic_play_music)
                visible()
                setOnClickListener {
                    playVoice(peer, messageId)
                }
            }
            if (!pickMode) {
                // Outside pick mode, this replaces any download listener left on the whole view
                // with one that does nothing.
                setOnClickListener {

                }
            }
        }
    }

    /**
     * Releases per-message resources; currentId is left unchanged, because setVoice sets it right
     * after.
     */
    fun unBind() {
        // Clears the button image before the next bind sets a new one.
        binding.voiceActionBTN.setImageURI(null)
        fileVM?.detach()
        fileVM = null
        uploadFileVM?.detach()
        uploadFileVM = null
        peer = null
        if (eventSubscriber != null) {
            ActorSDKMessenger.messenger().events.unsubscribe(eventSubscriber)
            eventSubscriber = null
        }
        unbindService()
    }

    /**
     * Read-only view of isTouching, which is updated only by the voiceSB2 touch listener.
     */
    val seekBarIsTouching: Boolean get() = isTouching

    /**
     * Removes this view's updater from the service and forgets the instance; the system binding is
     * released only if a connection actually completed.
     */
    internal fun unbindService() {
        serviceInstance?.removeCallBack(currentCallBack)
        currentCallBack = null
        serviceInstance = null
        if (isServiceBounded && serviceConnection != null) {
            context.unbindService(serviceConnection!!)
            serviceConnection = null
            isServiceBounded = false
        }
    }

    /**
     * The bus subscription follows the window: it is dropped on detach and restored on attach if
     * it is missing.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (eventSubscriber != null) {
            ActorSDKMessenger.messenger().events.unsubscribe(eventSubscriber)
            eventSubscriber = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The null check keeps a subscriber created by setVoice from being registered twice.
        if (eventSubscriber == null) {
            eventSubscriber = BusEvent()
            ActorSDKMessenger.messenger().events.subscribe(eventSubscriber, VoicePlay.EVENT)
        }
    }

    // The last byte holds the scale used when the wave form was compressed.
    private fun deCompress(array: ByteArray?): IntArray? {
        if (array == null) return null
        if (array.isEmpty()) return null
        val result = IntArray(array.size - 1)

        // The last byte is the scale times 100. Example: bytes [50, 100, 25, 50] give scale 0.5
        // and samples [100, 200, 50]; the scale byte is not part of the output.
        val x2 = array[array.size - 1].toDouble() / 100
        for (i in 0 until result.size) {
            result[i] = (array[i].toDouble() / x2).toInt()
        }
        return result
    }


    internal fun onError(currentMessage: Message) {

    }

    /**
     * Reacts to VoicePlay events for this view's peer and message by binding to, or rebinding
     * with, the player service.
     */
    inner class BusEvent : BusSubscriber {
        override fun onBusEvent(arg: Event?) {
            if (arg == null) return
            if (peer == null) {
                return
            }
            val event = arg as? VoicePlay ?: return

            // Events for other peers (matched by uniqueId) or other messages are ignored.
            if (event.peerId != peer!!.uniqueId || event.messageId != currentId) return

            GlobalScope.launch(Dispatchers.Main) {
                if (isServiceBounded && serviceInstance != null) {
                    val serviceInstance = serviceInstance
                    if (serviceInstance == null) {
                        unbindService()
                        return@launch
                    }
                    // If the service is playing something else, this view lets go of it instead of
                    // mirroring it.
                    if (serviceInstance.currentMessage == null || serviceInstance.currentMessage!!.rid != currentId) {
                        unbindService()
                        return@launch
                    }

                    val engine = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
                    // Reloads the message, so the rebinding uses the current content from the
                    // engine.
                    val message = engine.getValue(event.messageId) as Message

                    val content = message.content as? VoiceContent ?: return@launch
                    if (showDiagram) {
                        bindToServiceForChatMode(serviceInstance, pickMode, peer!!, content)
                    } else {
                        bindToServiceForListMode(serviceInstance, pickMode, peer!!, content)
                    }
                } else {
                    // If not yet bound, a dedicated connection receives the event and performs the
                    // bind.
                    serviceConnection = PlayServiceConnection(this@VoiceView, arg)
                    if (serviceConnection != null) context.bindService(Intent(context, VoicePlayerService::class.java), serviceConnection!!, Context.BIND_AUTO_CREATE)
                }
            }


        }
    }

    /**
     * Bus event naming the peer uniqueId and message rid whose playback should be shown.
     */
    open class VoicePlay(val peerId: Long, val messageId: Long) : Event() {

        /**
         * Returns EVENT, the type key that VoiceView subscribes with.
         */
        override fun getType(): String {
            return EVENT
        }


        companion object {
            const val EVENT = "voice_play"
        }
    }
}
