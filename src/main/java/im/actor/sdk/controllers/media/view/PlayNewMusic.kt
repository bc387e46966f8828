/*
 * Puts a VoiceView into its playing state for the message it shows: it picks the seek bar that
 * matches the content kind, sets the timer to zero over the total length and switches the button
 * to pause.
 */
package im.actor.sdk.controllers.media.view

import im.actor.core.entity.Message
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

internal fun VoiceView.playNewMusic(currentMessage: Message) {

    // Calls for any message other than the one this view shows are ignored.
    if (currentMessage.rid != currentId) return

    if (isOldContent) {
        binding.voiceSB2.visible()
        binding.voiceSB.gone()
    } else {
        binding.voiceSB.visible()
        binding.voiceSB2.gone()
    }

    val seconds = (currentMessage.content as VoiceContent).duration / 1000

    binding.voiceTimer.apply {
        // A duration under 1000 ms gives 0 seconds, so the not-computed text is shown instead of
        // "00:00 / length".
        text = if (seconds != 0) LayoutUtil.formatNumber("${"00:00"} / ${ActorSDKMessenger.messenger().formatter.formatDuration(seconds)}") else this@playNewMusic.context.getString(R.string.media_not_compute)
        visible()
    }

    binding.voiceActionBTN.setImageResource(R.drawable.ic_pause_music)
}
