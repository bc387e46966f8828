/*
 * Room entity for one agenda item stored under a peer, with a composite key of peer id and random
 * id. The companion factory copies an Agenda into this shape and turns absent member or guest id
 * lists into empty lists, so those non-null columns always get a value.
 */
package im.actor.core.modules.meeting.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import im.actor.core.modules.meeting.entity.Agenda

@Entity(tableName = "agenda", primaryKeys = ["peer_id", "random_id"])
data class AgendaModel(
    @ColumnInfo(name = "peer_id")
    val peerId: Long,

    // Agenda primary key
    @ColumnInfo(name = "random_id")
    val randomId: Long,

    @ColumnInfo(name = "meeting_id")
    val meetingId: Long,

    @ColumnInfo(name = "title")
    var title: String,

    @ColumnInfo(name = "description")
    var description: String?,

    @ColumnInfo(name = "duration")
    var duration: Int?,

    @ColumnInfo(name = "sort_key")
    var sortKey: Long,

    @ColumnInfo(name = "member_user_ids")
    var memberUserIds: List<Long>,

    @ColumnInfo(name = "guest_user_ids")
    var guestUserIds: List<Long>,

    @ColumnInfo(name = "pending")
    var pending: Boolean = false
) {
    companion object {
        /**
         * The row key comes from rid rather than the Agenda, so the caller chooses it, and pending
         * is false unless passed. member_user_ids goes through toList() before the empty-list
         * fallback, while guest_user_ids is used as is; an Agenda with null member_user_ids yields
         * memberUserIds = emptyList().
         */
        fun create(peerId: Long, rid: Long, agenda: Agenda, pending: Boolean = false): AgendaModel {
            return AgendaModel(
                peerId = peerId,
                randomId = rid,
                meetingId = agenda.meeting_id,
                title = agenda.title,
                description = agenda.description,
                duration = agenda.duration,
                sortKey = agenda.sort_key,
                memberUserIds = agenda.member_user_ids?.toList() ?: emptyList<Long>(),
                guestUserIds = agenda.guest_user_ids ?: emptyList<Long>(),
                pending = pending
            )
        }
    }
}
