/*
 * Room entity stored in the note table, with a composite primary key of peer_id and random_id.
 * create maps a Note into a row for a given peer and random id, carrying over text, date and done
 * flag.
 */
package im.actor.core.modules.note.storage

import androidx.room.ColumnInfo
import androidx.room.Entity

import im.actor.core.modules.note.entity.Note

@Entity(
    tableName = "note",
    primaryKeys = ["peer_id", "random_id"]
)
data class NoteModel(
    @ColumnInfo(name = "peer_id") val peerId: Int,
    @ColumnInfo(name = "random_id") val randomId: Long,
    val text: String,
    val date: Long,
    val isDone: Boolean,
    val isPending: Boolean = false
) {

    companion object {
        /**
         * sort_key is not copied because the row has no column for it; pending defaults to false.
         */
        fun create(peerId: Int, rid: Long, note: Note, pending: Boolean = false): NoteModel = NoteModel(
            peerId, rid, note.text, note.date, note.is_done, pending

        )
    }
}
