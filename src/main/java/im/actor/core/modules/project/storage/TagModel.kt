/*
 * Stores one tag of one peer as a Tags row, built from a Tag entity by create.
 */
package im.actor.core.modules.project.storage

import androidx.room.Entity
import im.actor.core.modules.project.entity.Tag

/**
 * The composite key lets two peers use the same randomId without clashing.
 */
@Entity(tableName = "Tags", primaryKeys = ["peerId", "randomId"])
data class TagModel(
        val peerId: Int,
        val randomId: Long,

        var title: String,
        var color: String?,
        val sortKey: Long

) {

    companion object {
        /**
         * The caller supplies peer and id, since the Tag entity supplies only title, color and
         * sort key.
         */
        fun create(peerId: Int, rid: Long, tag: Tag): TagModel =
                TagModel(
                        peerId,
                        rid,
                        tag.title,
                        tag.color,
                        tag.sort_key
                )
    }
}
