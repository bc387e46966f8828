/*
 * Holds one message's audio track metadata; coverBitMap decodes the private cover bytes into a
 * fresh Bitmap on each read, or yields null without them.
 */
package im.actor.sdk.controllers.media.player.audio.entity

import android.graphics.Bitmap
import android.graphics.BitmapFactory

class AudioModel(
    val messageId: Long,
    val data: String,
    val title: String,
    val album: String,
    val artist: String,
    private val cover: ByteArray?,
    val duration: Int,
) {
    val coverBitMap: Bitmap?
        get() = cover?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
}
