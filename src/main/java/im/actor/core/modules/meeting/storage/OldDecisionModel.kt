/*
 * Room entity for the "decisions" table, keyed by peer, random id and meeting together. create
 * builds a row from a Decision and fills in defaults for missing fields, and toNewModel copies a
 * row into a DecisionModel.
 */
package im.actor.core.modules.meeting.storage

import androidx.room.Entity
import im.actor.core.modules.meeting.entity.Decision

/**
 * Because the key is composite, the same randomId can be stored once per peer and meeting pair.
 */
@Entity(tableName = "decisions", primaryKeys = ["peerId", "randomId", "meetingId"])
data class OldDecisionModel(
        val peerId: Long,
        val randomId: Long,
        val meetingId: Long,
        val agendaId: Long?,
        val title: String,
        val description: String?,
        val status: Int,
        var dueDate: Long?,
        val memberUserIds: List<Long>,
        var guestUserIds: List<Long>,
        val sortKey: Long,
        var pending: Boolean = false
) {

    companion object {
        /**
         * A null status becomes NOT_STARTED's value and null member ids become an empty list;
         * guestUserIds is always empty here, whatever the decision holds.
         */
        fun create(peerId: Long, rid: Long, decision: Decision, pending: Boolean = false): OldDecisionModel {
            return OldDecisionModel(
                    peerId = peerId,
                    randomId = rid,
                    meetingId = decision.meeting_id,
                    agendaId = decision.agenda_id,
                    title = decision.title,
                    description = decision.description,
                    status = decision.status ?: Decision.Status.NOT_STARTED.value,
                    dueDate = decision.due_date,
                    memberUserIds = decision.member_user_ids ?: emptyList(),
                    guestUserIds = emptyList(),
                    sortKey = decision.sort_key,
                    pending = pending
            )
        }
    }

    /**
     * Every field is copied except meetingId, which comes from the argument, so the row's own
     * meetingId is ignored.
     */
    fun toNewModel(meetingId: Long): DecisionModel {
        return DecisionModel(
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
