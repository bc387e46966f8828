package im.actor.sdk.controllers.media.player.voice.entity

import im.actor.core.entity.Message

/**
 * A voice note to play: its message and the downloaded file.
 */
data class BaseVoiceModel(val message: Message, val path: String)
