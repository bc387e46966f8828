/*
 * Ties a VoiceView to VoicePlayerService in both directions. ChatModeUiUpdater receives player
 * callbacks, keeps only those for the message the view shows, and posts icon, seek bar and timer
 * changes to the main thread. The two seek listeners, for the plain SeekBar and for
 * WaveFormSeekBar, move the timer while dragging and call seekTo only if the player still holds
 * the same message. Progress throughout is a percent 0..100 of the note's duration.
 */
package im.actor.sdk.controllers.media.view

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.widget.SeekBar
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.VoiceContent
import im.actor.runtime.Runtime
import im.actor.runtime.eventbus.Event
import im.actor.sdk.R
import im.actor.sdk.controllers.media.player.voice.controller.VoicePlayerService
import im.actor.sdk.controllers.media.player.voice.controller.VoiceUiUpdater
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil

// The VoiceView's ties to the voice player: the updates it shows and the seeks it sends.

private fun VoiceView.showTime(progress: Int, seconds: Int) {
    val f = ActorSDKMessenger.messenger().formatter
    // progress is a percent of the total: 40 on a 90 s note shows formatDuration(36) /
    // formatDuration(90), with integer division truncating.
    binding.voiceTimer.text = LayoutUtil.formatNumber("${f.formatDuration(progress * seconds / 100)} / ${f.formatDuration(seconds)}")
}

/** Shows the playing voice note's state on its VoiceView (chat rows, with the wave form). */
class ChatModeUiUpdater(
    private val view: VoiceView,
    private val voice: VoiceContent,
    private val peer: Peer,
    private val pickMode: Boolean,
    private val service: VoicePlayerService
) : VoiceUiUpdater {

    private fun mine(message: Message) = message.rid == view.currentId

    /**
     * Icon changes are posted to the main thread rather than made on the caller's thread.
     */
    private fun setPlaying(isPlaying: Boolean) = Runtime.postToMainThread {
        view.binding.voiceActionBTN.setImageResource(if (isPlaying) R.drawable.ic_pause_music else R.drawable.ic_play_music)
    }

    override fun onPlayNewMusic(message: Message) {
        // When another message starts, this view falls back to its default action for its own
        // current id.
        if (mine(message)) setPlaying(true) else view.setDefaultVoiceAction(peer, view.currentId, pickMode)
    }

    override fun onStopMusic(message: Message) {
        if (mine(message)) Runtime.postToMainThread { view.setDefaultUi(voice); view.setDefaultVoiceAction(peer, view.currentId, pickMode) }
    }

    override fun onResumeMusic(message: Message) {
        if (mine(message)) setPlaying(true)
    }

    override fun onPauseMusic(message: Message) {
        if (mine(message)) setPlaying(false)
    }

    override fun onStopService(message: Message) = onStopMusic(message)

    override fun onProgress(message: Message, progress: Int) {
        // No update while isTouching is set, so a drag on the wave form is not overwritten.
        if (!mine(message) || view.isTouching) return
        Runtime.postToMainThread {
            if (view.isOldContent) view.binding.voiceSB2.progress = progress else view.binding.voiceSB.progress = progress
            // The duration is divided by 1000 to get whole seconds for showTime.
            view.showTime(progress, voice.duration / 1000)
        }
    }

    override fun onError(message: Message) {
        if (mine(message)) view.onError(message)
    }
}

/** Seeking on the plain seek bar (voice notes without a wave form). */
class ChatModeSeekListener(
    private val view: VoiceView,
    private val seconds: Int,
    private val message: Message,
    private val service: VoicePlayerService
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) view.showTime(progress, seconds)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (service.currentMessage?.rid == message.rid) service.seekTo(seekBar.progress)
    }
}

/** Seeking on the wave form. */
class ChatModeProgressListener(
    private val view: VoiceView,
    private val seconds: Int,
    private val message: Message,
    private val service: VoicePlayerService
) : WaveFormSeekBar.OnProgressChanged {
    override fun onProgressChanged(progress: Int, isFinished: Boolean) {
        // isTouching stays true from the first move until the touch ends, which pauses onProgress
        // updates.
        view.isTouching = !isFinished
        view.showTime(progress, seconds)
        // seekTo gets the percent progress, not a time.
        if (isFinished && service.currentMessage?.rid == message.rid) service.seekTo(progress)
    }
}

/** Voice notes in the order they were sent. */
class LoadAudioComparator : Comparator<Message> {
    /**
     * Ascending sortDate; equal dates compare as 0.
     */
    override fun compare(a: Message, b: Message) = a.sortDate.compareTo(b.sortDate)
}

/** Binds the player for a VoicePlay event that came before the view was bound to it. */
class PlayServiceConnection(private val view: VoiceView, private val event: Event) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, binder: IBinder) {
        view.isServiceBounded = true
        view.serviceInstance = (binder as? VoicePlayerService.VoiceBinder)?.getService() ?: return
        view.BusEvent().onBusEvent(event)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        view.isServiceBounded = false
    }
}

/** A voice note of a list (shared voice): just its play/pause state. */
internal fun bindToServiceForListModeUi(service: VoicePlayerService, view: VoiceView, pickMode: Boolean, voice: VoiceContent, peer: Peer) {
    // The view's previous updater is unregistered before the new one replaces it in
    // currentCallBack.
    service.removeCallBack(view.currentCallBack)
    view.currentCallBack = ChatModeUiUpdater(view, voice, peer, pickMode, service)
    service.registerCallBack(view.currentCallBack)
    // Pause shows only when the player is playing this very message.
    view.binding.voiceActionBTN.setImageResource(if (service.isPlaying() && service.currentMessage?.rid == view.currentId) R.drawable.ic_pause_music else R.drawable.ic_play_music)
}
