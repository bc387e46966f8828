/*
 * Converts a server search hit into a local result, picking a content type from the numeric
 * message type and the content type string, and drops hits whose message type is unknown.
 */
package im.actor.core.modules.chats.storage

import im.actor.core.api.ApiSearchItem
import im.actor.core.entity.ContentType
import java.util.Locale

data class ChatSearchResultItem(
    val rid: Long,
    val senderId: Int,
    val parentId: Long?,
    val contentType: ContentType,
    val sortDate: Long,
    val textData: String?
) {

    companion object {

        /**
         * Returns null for any messageType other than 1, 3 or 4, so callers must skip those hits.
         */
        fun from(item: ApiSearchItem): ChatSearchResultItem? {
            val contentType = when (item.messageType) {
                1 -> ContentType.TEXT
                3 -> {
                    when {
                        // Comparison is with the lower-case names, so "photo" gives PHOTO while an
                        // unmatched or differently cased value such as "Photo" falls back to
                        // DOCUMENT.
                        item.contentType == "PHOTO".lowercase(Locale.ROOT) -> ContentType.PHOTO
                        item.contentType == "VIDEO".lowercase(Locale.ROOT) -> ContentType.VIDEO
                        item.contentType == "MUSIC".lowercase(Locale.ROOT) -> ContentType.MUSIC
                        item.contentType == "VOICE".lowercase(Locale.ROOT) -> ContentType.VOICE
                        item.contentType == "ANIMATION".lowercase(Locale.ROOT) -> ContentType.ANIMATION
                        item.contentType == "ALBUM".lowercase(Locale.ROOT) -> ContentType.ALBUM
                        else -> ContentType.DOCUMENT
                    }
                }
                // For type 4 the string mapping is left to ContentType.fromDataType.
                4 -> ContentType.fromDataType(item.contentType)
                else -> return null
            }
            return ChatSearchResultItem(
                rid = item.randomId,
                senderId = item.senderId,
                parentId = item.parentId,
                contentType = contentType,
                sortDate = item.date,
                textData = item.content
            )
        }
    }

}
