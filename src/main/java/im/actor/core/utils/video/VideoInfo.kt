/*
 * Immutable holder of a video segment's bounds, size, rotation and bitrate.
 */
package im.actor.core.utils.video

data class VideoInfo(
    val start: Long,
    val end: Long,
    val width: Int,
    val height: Int,
    val rotation: Int,
    val bitrate: Int
)
