package im.actor.core.modules.meeting.storage

/**
 * Lets items of different kinds share one list and be told apart by their type.
 */
interface CalendarMeetingItem {
    fun getCalendarMeetingItemType(): CalendarMeetingItemType
}
