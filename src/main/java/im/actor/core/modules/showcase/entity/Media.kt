package im.actor.core.modules.showcase.entity

import im.actor.core.entity.content.FastThumb

/**
 * A video, audio or file of a showcase item: the uploaded file, and for a video its length in
 * seconds, size and preview.
 */
class Media(
    val type: MediaType,
    val file_info: FileInfo,
    val duration: Int?,
    val w: Int?,
    val h: Int?,
    thumb: FastThumb?
) {
    val thumb: Thumb? = thumb?.let { Thumb(it.w, it.h, it.image) }

    /** The preview as it travels in JSON. */
    class Thumb(val w: Int, val h: Int, val image: ByteArray) {
        fun toFastThumb(): FastThumb = FastThumb(w, h, image)
    }
}

enum class MediaType {
    video,
    audio,
    file
}

/** The uploaded file of a media item. */
data class FileInfo(val id: Long, val access_hash: Long, val size: Int, val name: String)
