/*
 * Pairs an audio file name and data string with its message id.
 */
package im.actor.sdk.controllers.media.player.audio.entity

class BaseAudioModel(
    val fileName: String,
    val data: String,
    val messageId: Long
)
