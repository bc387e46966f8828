/*
 * Holds one audio message's metadata, and decodes its optional cover bytes into a new Bitmap on
 * each call, or returns null.
 */
package im.actor.sdk.controllers.media.controller

import android.graphics.Bitmap
import android.graphics.BitmapFactory

class AudioModel(val messageId: Long, val data: String, val title: String, val album: String, val artist: String, private val cover: ByteArray?, val duration: Int) {

  fun getCoverBitMap(): Bitmap? = cover?.run {
    BitmapFactory.decodeByteArray(cover, 0, cover.size)
  }
}
