/*
 * Holds one agenda item of a meeting, built from a stored AgendaModel by the companion's create,
 * which copies each field across.
 */
package im.actor.core.modules.meeting.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.meeting.storage.AgendaModel

class Agenda(
    val meeting_id: Long,
    val title: String,
    val description: String?,
    val duration: Int?,
    var sort_key: Long,
    var member_user_ids: LongArray?,
    val guest_user_ids: List<Long>?
) : EntityModel {

    companion object{
        const val DATA_TYPE = "admin_agenda"

        /**
         * Member IDs become a LongArray through toLongArray, while guest IDs keep their List form,
         * so callers handle the two ID fields differently.
         */
        fun create(agendaModel: AgendaModel): Agenda {
            return Agenda(
                meeting_id = agendaModel.meetingId,
                title = agendaModel.title,
                description = agendaModel.description,
                duration = agendaModel.duration,
                sort_key = agendaModel.sortKey,
                member_user_ids = agendaModel.memberUserIds.toLongArray(),
                guest_user_ids = agendaModel.guestUserIds
            )
        }
    }

}
