/*
 * Room entity for the "tags" table with a (peerId, randomId) key. A tag's text fields are copied
 * into a row by create.
 */
package im.actor.core.modules.meeting.storage

import androidx.room.Entity
import im.actor.core.modules.meeting.entity.Tag

@Entity(
    tableName = "tags",
    primaryKeys = ["peerId", "randomId"]
)
data class TagModel(
    val peerId: Long,
    val randomId: Long,
    val title: String,
    val color: String,
    val sortKey: Long,
) {

    companion object {

        /**
         * The key comes from the arguments, and title, color and sort_key come from the tag.
         */
        fun create(peerId: Long, rid: Long, tag: Tag): TagModel {
            return TagModel(
                peerId = peerId,
                randomId = rid,
                title = tag.title,
                color = tag.color,
                sortKey = tag.sort_key,
            )
        }
    }
}
