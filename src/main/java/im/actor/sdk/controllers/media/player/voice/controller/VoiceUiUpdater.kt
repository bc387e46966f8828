package im.actor.sdk.controllers.media.player.voice.controller

import im.actor.core.entity.Message

/**
 * Told by VoicePlayerService how playback of the current voice note goes; progress is 0..100.
 */
interface VoiceUiUpdater {
    fun onPlayNewMusic(message: Message)
    fun onStopMusic(message: Message)
    fun onResumeMusic(message: Message)
    fun onPauseMusic(message: Message)
    fun onStopService(message: Message)
    fun onProgress(message: Message, progress: Int)
    fun onError(message: Message)
}
