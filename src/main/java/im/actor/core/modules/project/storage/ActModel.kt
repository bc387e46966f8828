package im.actor.core.modules.project.storage

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One row of the project stream. A group act keeps the sender and the raw before/after values
 * with its target's id in jsonId; any other entry keeps formatted text in description.
 */
@Entity(tableName = "acts", primaryKeys = ["peerId", "randomId"])
data class ActModel(
    val peerId: Int,
    @ColumnInfo(name = "randomId") val rid: Long,
    @ColumnInfo(name = "who") val sender: Int,
    @ColumnInfo(name = "what") val description: String?,
    val before: String?,
    val after: String?,
    @ColumnInfo(name = "where") val jsonId: Long,
    val date: Long
) {
    // Column names, as ActDao_Impl reads them.
    val randomId: Long get() = rid
    val who: Int get() = sender
    val what: String? get() = description
    val where: Long get() = jsonId
}
