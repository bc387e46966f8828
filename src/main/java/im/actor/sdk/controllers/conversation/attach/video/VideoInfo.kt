/*
 * Holds a video's start and end, frame size, rotation and bitrate.
 */
package im.actor.sdk.controllers.conversation.attach.video

data class VideoInfo(
    val start: Long,
    val end: Long,
    var width: Int,
    var height: Int,
    val rotation: Int,
    val bitrate: Int,
)
