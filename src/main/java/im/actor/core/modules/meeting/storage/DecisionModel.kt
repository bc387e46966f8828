/*
 * Room entity for one decision stored under a peer, keyed by peer id plus random id and optionally
 * tied to an agenda item through agendaId. It also acts as a calendar entry that always reports
 * the DECISION kind. toOldModel copies its fields into an OldDecisionModel, the type DecisionDao
 * takes for inserts.
 */
package im.actor.core.modules.meeting.storage

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "decision", primaryKeys = ["peer_id", "random_id"])
data class DecisionModel(
    @ColumnInfo(name = "peer_id")
    val peerId: Long,

    // Decision primary key
    @ColumnInfo(name = "random_id")
    val randomId: Long,

    @ColumnInfo(name = "meeting_id")
    val meetingId: Long,

    @ColumnInfo(name = "agenda_id")
    var agendaId: Long?,

    @ColumnInfo(name = "title")
    var title: String,

    @ColumnInfo(name = "description")
    var description: String?,

    @ColumnInfo(name = "status")
    var status: Int,

    @ColumnInfo(name = "due_date")
    var dueDate: Long?,

    @ColumnInfo(name = "member_user_ids")
    var memberUserIds: List<Long>,

    @ColumnInfo(name = "guest_user_ids")
    var guestUserIds: List<Long>,

    // Sort key
    @ColumnInfo(name = "sort_key")
    var sortKey: Long,

    @ColumnInfo(name = "pending")
    var pending: Boolean = false
) : CalendarMeetingItem {

    override fun getCalendarMeetingItemType(): CalendarMeetingItemType {
        return CalendarMeetingItemType.DECISION
    }

    /**
     * Fields are copied without conversion; a column added here needs a matching argument, or the
     * written copy will not carry it.
     */
    fun toOldModel(): OldDecisionModel {
        return OldDecisionModel(
            peerId = peerId,
            randomId = randomId,
            meetingId = meetingId,
            agendaId = agendaId,
            title = title,
            description = description,
            status = status,
            dueDate = dueDate,
            memberUserIds = memberUserIds,
            guestUserIds = guestUserIds,
            sortKey = sortKey,
            pending = pending
        )
    }
}
