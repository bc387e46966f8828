/*
 * Keeps an AudioView in step with its file's transfer state and with the audio player service. The
 * show functions set the progress bar, the icon and the tap for each transfer state. For a
 * downloaded file, startDownloadedPlayback binds the service, and EventServiceConnection passes
 * the pending MusicPlay event to the view once the binding arrives. After that, AudioUpdateUi
 * flips the icon and resets the view on stop. SeekBarUpdateTask and SeekChangeListener carry the
 * position between player, seek bar and timer.
 */
package im.actor.sdk.controllers.media.view

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.view.View
import android.widget.SeekBar
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.runtime.eventbus.Event
import im.actor.sdk.R
import im.actor.sdk.controllers.media.player.audio.controller.AudioPlayerService
import im.actor.sdk.controllers.media.player.audio.controller.UpdateUi
import im.actor.sdk.controllers.media.player.audio.entity.AudioModel
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// The AudioView's file states and its ties to the audio player service.

private fun AudioView.showTime(positionMs: Int, seconds: Int) {
    val f = messenger().formatter
    // The position is cut to whole seconds, and the total is already in seconds: 65400 ms of a 180
    // s track gives formatDuration(65) and formatDuration(180), joined by " / ".
    binding.musicTimer.text = LayoutUtil.formatNumber(f.formatDuration(positionMs / 1000) + " / " + f.formatDuration(seconds))
}

/**
 * Looks up the message under currentId in the peer's conversation engine. Null when there is no
 * peer, no such message, or content that is not a document.
 */
private fun AudioView.document(): DocumentContent? {
    val p = peer ?: return null
    return (messenger().moduleContext.messagesModule.getConversationEngine(p).getValue(currentId) as Message?)?.content as? DocumentContent
}

/** Back to the file's plain look and its play action. */
private fun AudioView.reset() {
    val p = peer ?: return
    // The pending SeekBarUpdateTask is removed from the handler before both fields are dropped.
    // Clearing the fields alone would leave an already posted run to fire once more.
    updateSeekBarTask?.let { updateSeekBarHandler?.removeCallbacks(it) }
    updateSeekBarHandler = null
    updateSeekBarTask = null
    // The default look needs the document, but the play action is set even when the message no
    // longer resolves.
    document()?.let { setDefaultUi(it) }
    setDefaultMusicAction(p, currentId, pickMode)
}

/**
 * progress runs 0..1 and is shown as a truncated percent, 0.427 becoming 42. In pick mode the
 * view's tap is left untouched; otherwise it cancels this file's download.
 */
internal fun showDownloadingUi(view: AudioView, progress: Float, pickMode: Boolean, remote: FileRemoteSource) {
    view.binding.musicProgressBar.visibility = View.VISIBLE
    view.binding.musicProgressBar.value = (progress * 100).toInt()
    view.binding.musicActionIV.visibility = View.GONE
    if (!pickMode) view.setOnClickListener { messenger().cancelDownloading(remote.fileReference.fileId) }
}

internal fun showDownloadedUi(view: AudioView) {
    view.binding.musicProgressBar.visibility = View.GONE
    view.binding.musicActionIV.setImageResource(R.drawable.ic_play_music)
    view.binding.musicActionIV.visibility = View.VISIBLE
}

/** A downloaded file plays on a tap; if the player already plays it, the view joins the player. */
internal fun startDownloadedPlayback(view: AudioView, peer: Peer, message: Message, pickMode: Boolean, doc: DocumentContent) {
    // The body runs later on the main thread, by which time the view may show another message, so
    // a call for a stale rid does nothing.
    GlobalScope.launch(Dispatchers.Main) {
        if (view.currentId != message.rid) return@launch
        view.setDefaultMusicAction(peer, message.rid, pickMode)
        if (view.serviceConnection == null) {
            view.serviceConnection = EventServiceConnection(view, AudioView.MusicPlay(peer.uniqueId, message.rid))
            // Flags 0 leave out BIND_AUTO_CREATE, so this binding does not start the player;
            // onServiceConnected comes only while the service exists.
            view.context.bindService(Intent(view.context, AudioPlayerService::class.java), view.serviceConnection!!, 0)
        }
    }
}

internal fun showNotUploadedUi(view: AudioView, pickMode: Boolean) {
    view.binding.musicProgressBar.visibility = View.GONE
    view.binding.musicActionIV.visibility = View.GONE
    if (!pickMode) view.setOnClickListener(null)
}

internal fun showUploadingUi(view: AudioView, progress: Float, peer: Peer?, message: Message) {
    view.binding.musicProgressBar.visibility = View.VISIBLE
    view.binding.musicProgressBar.value = (progress * 100).toInt()
    view.binding.musicActionIV.visibility = View.GONE
    // A tap during the upload stops it, and the message goes.
    if (peer != null) view.setOnClickListener { messenger().stopUpload(peer, message.rid) }
}

/** Uploaded: bound again, now through the message's remote source. */
internal fun showUploadedUi(view: AudioView, peer: Peer?, fileId: Long, pickMode: Boolean, isSingleMode: Boolean) {
    if (peer == null || view.currentId != fileId) return
    // Zeroed so that setMusic is entered with a currentId that differs from fileId, although both
    // name the same message.
    view.currentId = 0
    view.setMusic(peer, fileId, pickMode, isSingleMode)
}

/** Moves the seek bar and the timer with the player, four times a second while it plays. */
class SeekBarUpdateTask(private val service: AudioPlayerService, private val view: AudioView) : Runnable {
    override fun run() {
        // With no current model the task returns without reposting, which ends the update loop.
        val model = service.currentAudioModel ?: return
        if (model.messageId != view.currentId) return
        // While the user drags, SeekChangeListener owns the timer, so only these updates are
        // skipped and the loop goes on.
        if (!view.getSeekBarIsTouching()) {
            // service.seek serves as the bar's progress and as the millisecond position for
            // showTime, and the bar's progress goes back to seekTo, so all three share one unit.
            view.binding.musicSB.progress = service.seek
            view.showTime(service.seek, model.duration)
        }
        if (service.isPlaying) view.updateSeekBarHandler?.postDelayed(this, 250)
    }
}

/** Seeking: the timer follows the finger, the player seeks when it lifts. */
class SeekChangeListener(
    private val view: AudioView,
    private val duration: Int,
    private val model: AudioModel,
    private val service: AudioPlayerService
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) view.showTime(progress, duration)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    /**
     * Seeks only when the player still holds this model's message; otherwise releasing the bar
     * changes nothing in the player.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (service.currentAudioModel?.messageId == model.messageId) service.seekTo(seekBar.progress)
    }
}

/** Lists (shared music): the playing row's icon toggles pause and resume, no seek bar. */
internal fun bindListModeCoroutine(
    service: AudioPlayerService, view: AudioView, pickMode: Boolean, model: AudioModel, doc: DocumentContent, peer: Peer
) {
    val icon = view.binding.musicActionIV
    icon.setImageResource(if (service.isPlaying) R.drawable.ic_pause_music else R.drawable.ic_play_music)
    icon.visibility = View.VISIBLE
    val toggle = View.OnClickListener {
        if (!service.isServiceRunning) return@OnClickListener
        val intent = Intent(view.context, AudioPlayerService::class.java)
        // The action is chosen at tap time, so one listener both pauses and resumes, sent to the
        // service as an intent.
        intent.action = if (service.isPlaying) AudioPlayerService.ACTION_PAUSE else AudioPlayerService.ACTION_RESUME
        view.context.startService(intent)
    }
    icon.setOnClickListener(toggle)
    if (!pickMode) view.setOnClickListener(toggle)
    view.binding.musicName.text = model.title
    // Registered under parentName, the key onStopMusic uses to remove it again.
    service.setUpdater(view.parentName, AudioUpdateUi(view))
}

/** Tells the view how the player goes with its message. */
class AudioUpdateUi(private val view: AudioView) : UpdateUi {
    /**
     * False for a null model or another message, which makes every callback below a no-op for
     * other rows.
     */
    private fun mine(audio: AudioModel?) = audio != null && audio.messageId == view.currentId

    override fun onPlayNewMusic(currentAudio: AudioModel?) {
        if (mine(currentAudio)) view.binding.musicActionIV.setImageResource(R.drawable.ic_pause_music)
    }

    override fun onStopService(currentAudio: AudioModel?) {
        if (mine(currentAudio)) view.reset()
    }

    override fun onStopMusic(currentAudio: AudioModel?) {
        if (!mine(currentAudio)) return
        // Removed before the reset, so later player events no longer reach this view.
        view.serviceInstance?.removeUpdater(view.parentName)
        view.reset()
    }

    override fun onPauseMusic(currentAudio: AudioModel?) {
        if (mine(currentAudio)) view.binding.musicActionIV.setImageResource(R.drawable.ic_play_music)
    }

    override fun onResumeMusic(currentAudio: AudioModel?) {
        if (mine(currentAudio)) view.binding.musicActionIV.setImageResource(R.drawable.ic_pause_music)
    }

    override fun onError(currentAudio: AudioModel?) {
        if (mine(currentAudio)) onStopMusic(currentAudio)
    }
}

/** Binds the player for a MusicPlay event that came before the view was bound to it. */
class EventServiceConnection(private val view: AudioView, private val event: Event) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, binder: IBinder) {
        view.isServiceBounded = true
        view.serviceInstance = (binder as? AudioPlayerService.LocalBinder)?.service ?: return
        // Now that serviceInstance is set, the stored event goes to the view's bus handler as if
        // it had just arrived.
        view.BusEvent().onBusEvent(event)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        view.isServiceBounded = false
    }
}
