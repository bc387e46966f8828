/*
 * Wraps either a stored event or a day header in one type so both can sit in the same calendar
 * list, told apart by type. The private constructor forces creation through the two factories
 * below.
 */
package im.actor.core.modules.workspace.entity

import im.actor.core.modules.workspace.storage.EventModel
import im.actor.core.modules.workspace.storage.EventType

class CalendarItem private constructor(val type: CalendarItemType,
                                       val title: String,
                                       var desc: String?,
                                       val date: Long,
                                       var isOccasionHoliday: Boolean?,
                                       var isWeekend: Boolean?,
                                       val peerUniqueId: Long?,
                                       val randomId: Long?,
                                       val eventType: EventType?) {

    companion object {
        /**
         * Uses the event's start date as the item date. Holiday and weekend flags stay null
         * because only headers carry them.
         */
        fun event(model: EventModel) = CalendarItem(CalendarItemType.ITEM, model.title, model.description, model.startDate, null, null, model.peerUniqueId, model.randomId, model.type)
        fun header(title: String, desc: String?, date: Long, isOccasionHoliday: Boolean?, isWeekend: Boolean?) = CalendarItem(CalendarItemType.HEADER, title, desc, date, isOccasionHoliday, isWeekend, null, null, null)
    }
}
